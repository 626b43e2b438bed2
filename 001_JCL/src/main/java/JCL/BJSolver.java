package JCL;

/**
 *  Class for solving CSPs using the Backjumping algorithm.
 *  Only supports binary networks.
 */
public class BJSolver extends Solver{

// array that will indicate where to jump in case of failure
	int jump_place[];

	static final String NAME = "Backjumping";

/**
 *  Constructor with a network.
 *
 *  @param  network Network to be solved
 */
	public BJSolver(){
		super();
	}

	public BJSolver(Network network){
		super();
		SetNetwork(network);
	}

    public String GetName(){
		return new String(NAME);
	}

/**
 *  Method that searches for a solution to the network using the Backjumping algorithm
 */
	public void Solve(){

		// jump_place[level] is the deepest earlier level to return to once level runs out of
		// values; -1 means none is known yet.
		jump_place = new int[size];

// get size of the first domain
		Domain dom = net.GetVariable(0).GetDomain();

// call recursive method
		try{
			RecursiveSolve(0, dom.GetSize());
		}catch(SolutionFoundException e){
		}

	}

/**
 *  Method that implements a recursive backjumping algorithm.
 *  Returns the level the search goes back to.
 *
 *  @param   level       level of variable to be instanciated
 *  @param   domain_size
 */
	private int RecursiveSolve(int level, int domain_size){

		int new_domain_size = 0;

		NotifyEnterLevel(level);

// if level greater than size of the network, then we have an instanciation of all variables.
		if (level >= size){
			NotifySolution();
			if (FindMoreSolutions()){
				NotifyLeaveLevel(level);
				return size-1; // simulate a jump the lowest level
			}
			else
				throw new SolutionFoundException();
		}
		else
			jump_place[level] = -1;

// for all elements in the domain of the current level
		for(int i = 0; i < domain_size; i++){

// check node consistency
			if (net.GetConstraint(level, level).GetConstraint(i, i)){

				indexes[level] = i;

				NotifyInstanciation(level, i);

// test if instanciation is consistent with the instantiated variables
				int res = IsConsistent(level, indexes[level]);
				if (res == -1){
// a value that fits means the level may be revisited chronologically
					jump_place[level] = level - 1;
// if all levels have not been instantiated
// then call recursive method with next element
					if (level < (size - 1))
						new_domain_size = net.GetVariable(level + 1).GetDomain().GetSize();
					int jump_to = RecursiveSolve(level + 1, new_domain_size);
// if we are jumping to somewhere, then leave this level and return to continue jumping
					if (jump_to != level){
						NotifyLeaveLevel(level);
						return jump_to;
					}
				}
// update jump place with the variable in conflict
				else if (jump_place[level] < res)
					jump_place[level] = res;
			}
	   } // loop

// if we got here, then a solution was not found,
// return and jump to the deepest variable in conflict

	   NotifyLeaveLevel(level);

	   int place = jump_place[level];

	   if (place < level - 1)
			NotifyBackjump();

// return place where to jump to
		return place;
	}

/**
 *	Method that determins if the instanciation of index in the domain of
 * the level variable is consistent with all instantiated variables.
 * Returns the first past variable in conflict, or -1 if consistent.
 */
	private int IsConsistent(int level, int index){

// for all past levels
		for (int i = 0; i < level; i++){

			NotifyConsistencyCheck();
			if (!net.GetConstraint(i, level).GetConstraint(indexes[i], index))
				return i;
		}
// if we got here, then the instanciation is consistent
		return -1;
	}
}
