package JCL;

/**
 *  Class for solving CSPs using the Forward Checking (FC) algorithm.
 *  Only supports binary networks.
 */
public class FCSolver extends Solver{

// array with domain values
// indexed by variable and domain value
// if a domain element has value -1, it is not pruned
// otherwise the corresponding value represents the variable that restricted the domain.
	int domains[][];

// matrix that indicate if domains were restricted between variables and "checking other"
// it is indexed by [checking][checked] variables.
	boolean checking[][];

	static final String NAME = "Forward Checking";

/**
 *  Constructor with a network.
 *
 *  @param  net Network to be solved
 */
	public FCSolver(){
		super();
	}

	public FCSolver(Network net){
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

// initializing structures
		domains = new int[size][MAX_DOMAIN];
		checking = new boolean[size][size];

		ClearSetup(size, MAX_DOMAIN);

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
			if (net.GetConstraint(level, level).GetConstraint(dom_elem, dom_elem) && domains[level][dom_elem] == -1){

				indexes[level] = dom_elem;

				NotifyInstanciation(level, dom_elem);

// test if instanciation is consistent with the unassigned variables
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
// restore domains of all future variables
				Restore(level);
			}
		}

		NotifyLeaveLevel(level);
// if we got here, then no solution was found
		return false;

	}

/**
 *  Method that says if current instantiation is consistent with all future variables.
 *  It will make a projection of the chosen instansiation on the domains of all future
 *  variables, and fails as soon as one of them becomes empty.
 *
 *  @param    level    level of variable to be instantiated
 *  @param    instance an instance of the variable to be tested
 */
	private boolean IsConsistent(int level, int instance){

		for (int future_level = level + 1; future_level < size; future_level++){

			if (CheckForward(level, future_level, instance) == 0)
				return false;
		}
// if we got here, then the instanciation is consistent
		return true;
	}

/**
 *  Method that checks if the current instantiation is consistent with a future
 *  level variable, pruning the values of its domain that are not.
 *  Returns the number of elements left in the domain of f_level.
 *
 *  @param   level
 *  @param   f_level
 *  @param   instance
 */
	private int CheckForward(int level, int f_level, int instance){

		int count = 0,
			pruned = 0;
// get size of new instanciation
		int new_domain_size = net.GetVariable(f_level).GetDomain().GetSize();
// get restrictive constraint
		for (int dom_elem = 0; dom_elem < new_domain_size; dom_elem++){

			if (net.GetConstraint(f_level, f_level).GetConstraint(dom_elem, dom_elem) && domains[f_level][dom_elem] == -1){
				count++;
				NotifyConsistencyCheck();
// check if instanciation instance with level is consistent
				if (!net.GetConstraint(level, f_level).GetConstraint(instance, dom_elem)){
					domains[f_level][dom_elem] = level;
					pruned ++;
				}
			}

		}

		if (pruned > 0){ // only have to do something if elements of domains[f_level] have been pruned.
			checking[level][f_level] = true; // indicate that level restricted f_level
			NotifyDomainRestriction(level, f_level, domains[f_level], count, pruned);
		}

		return count - pruned; // return remaining elements

	}

/**
 *  Method that restores the domains of the future variables. After recovering them
 *  it alters the boolean array checking.
 *
 *  @param   level   level of variable to recover
 */
	private void Restore(int level){

// for every variable that was pruned
		for(int future_level = level + 1; future_level < size; future_level++){
			if (checking[level][future_level]){
// make restrictions false
				checking[level][future_level] = false;
// restore domain
				int dom_size = net.GetVariable(future_level).GetDomain().GetSize();
				int pruned = 0;
				for (int dom_elem = 0; dom_elem < dom_size; dom_elem++){
					if (domains[future_level][dom_elem] == level){
						domains[future_level][dom_elem] = -1;
						pruned++;
					}
				}
				NotifyDomainRestoration(level, future_level, domains[future_level], pruned);
			}
		}
	}

/**
 *  Method that initiallizes the domains and checking arrays so they can be used
 *
 *  @param    size    	network size (number of variables)
 *  @param    dom_size  domain size (number of elements)
 */
	private void ClearSetup(int size, int dom_size){

		for(int i = 0; i < size; i++){
// set all domain elements as not pruned
			for(int j = 0; j < dom_size; j++){
				domains[i][j] = -1;
			}
			for(int k = 0; k < size; k++)
				checking[i][k] = false;
		}
	}
}
