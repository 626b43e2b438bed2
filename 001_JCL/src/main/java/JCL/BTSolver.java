package JCL;

/**
 *  Class for solving CSPs using the chronological Backtracking algorithm.
 *  Only supports binary networks.
 */
public class BTSolver extends Solver{

	static final String NAME = "Backtracking";

/**
 *  Constructor with a network.
 *
 *  @param  net Network to be solved
 */
	public BTSolver(){
		super();
	}

	public BTSolver(Network net){
		super();
		SetNetwork(net);
	}

    public String GetName(){
		return new String(NAME);
	}

/**
 *  Method that makes the actual search.
 *
 */
	public void Solve(){

// get size of the first domain
		Domain dom = net.GetVariable(0).GetDomain();

// call recursive method
		try{
			RecursiveSolve(0, dom.GetSize());
		}catch(SolutionFoundException e){
		}

	}

/**
 *  Recursive procedure that will search for a solution
 *
 *  @param    level          level of variable to be instantiated
 *  @param    domain_size    size of the domain
 */
	private boolean RecursiveSolve(int level, int domain_size){

		int new_domain_size = 0;

		NotifyEnterLevel(level);

// if level greater than size of the network, then we have an instanciation of all variables.
		if (level >= size){
			NotifySolution();
			if (FindMoreSolutions()){
				NotifyLeaveLevel(level);
				return false; // simulate a backtrack
			}
			else
				throw new SolutionFoundException();
		}

// for all elements in the domain of the current level
		for(int dom_elem = 0; dom_elem < domain_size; dom_elem++){

// check node consistency
			if (net.GetConstraint(level, level).GetConstraint(dom_elem, dom_elem)){

				indexes[level] = dom_elem;

				NotifyInstanciation(level, dom_elem);

// test if instanciation is consistent with the instantiated variables
				if (IsConsistent(level, indexes[level])){
// if all levels have not been instantiated then get domain size of next variable and recursive call
					if (level < (size - 1))
						new_domain_size = net.GetVariable(level + 1).GetDomain().GetSize();
// recursive call with next level of tree
					if (RecursiveSolve(level + 1, new_domain_size)){
						NotifyLeaveLevel(level);
						return true;
					}
				}
			}
		}

		NotifyLeaveLevel(level);
// if we got here, then no solution was found
		return false;

	}

/**
 *  Method that says if current instantiation is consistent with the values of all
 *  past variables.
 *
 *  @param    level    level of variable to be instantiated
 *  @param    instance an instance of the variable to be tested
 */
	private boolean IsConsistent(int level, int instance){

// for all past levels
		for (int past_level = 0; past_level < level; past_level++){

			NotifyConsistencyCheck();
			if (!net.GetConstraint(past_level, level).GetConstraint(indexes[past_level], instance))
				return false;
		}
// if we got here, then the instanciation is consistent
		return true;
	}
}
