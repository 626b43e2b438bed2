package JCL;

/**
 *  Class for solving a CSP using the forward checking (FC) algorithm with additional
 *  full arc consistency. The ac-3 algorithm is used for arc consistency checking.
 */
public class FC_ARC_DVOSolver extends Solver{

// array with domain values
// indexed by variable and domain value
// if a domain element has value -1, it is not pruned
// otherwise the corresponding value represents the variable that restricted the domain.
	int domains[][];

// matrix that indicate if domains were restricted between variables and "checking other"
// it is indexed by [checking][checked] variables.
	boolean checking[][];

// stack for arc consistency algorithm. Indicates places in the stack.
	int stack[];

	/**
	 * Marks the variables on the stack so Push skips duplicates. Pop clears the mark.
	 */
	boolean on_stack[];

	/**
	 * Last filled slot; 0 means empty. At most the size - 1 future variables are ever stacked at
	 * once, so the array is large enough.
	 */
	int top;

// current domain size
	int current_domain_size;

	static final String NAME = "Forward Checking with Full Arc Consistency with Dynamic Variable Ordering";

/**
 *  Constructor with a network.
 *
 *  @param  net Network to be solved
 */
	public FC_ARC_DVOSolver(){
		super();
	}

	public FC_ARC_DVOSolver(Network net){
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
		// State is rebuilt on every Solve call. Domains must fit in MAX_DOMAIN columns.
		checking = new boolean[size][size];
		stack = new int[size];
		on_stack = new boolean[size];

		ClearSetup(size, MAX_DOMAIN);

// get size of the first domain
		Domain dom = net.GetVariable(0).GetDomain();

// call recursive method
		try{
			// Needs at least one variable. The exception stops the search once a solution is
			// accepted, leaving that assignment in indexes.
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

		// Left at 0 for the last level, whose child call only reports the solution.
		int new_domain_size = 0;

		NotifyEnterLevel(level);

// if level greater than size of the network, then we have an instanciation of all variables.
		if (level >= size){
			// Returning false acts as a backtrack so further solutions are found. Throwing unwinds
			// the whole recursion.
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
				
				// Values pruned by an earlier level or rejected by the unary constraint never get
				// here.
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

		// Restore ran after each value, so leaving restores the future domains seen on entry.
		NotifyLeaveLevel(level);
// if we got here, then no solution was found
		return false;

	}

/**
 *  Method that says if current instantiation is consistent with all future variables.
*   It will make a projection of the chosen instansiation on the domains of all future
*   variables.
 *
 *  @param    level    level of variable to be instantiated
 *  @param    instance an instance of the variable to be tested
 */
	private boolean IsConsistent(int level, int instance){

		// Forward checking prunes by the chosen value, then AC-3 propagates from the stacked
		// variables. A single empty future domain rejects the value.
		boolean fail = false;

// check forward consistency first
		for (int future_level = level + 1; future_level < size && !fail; future_level++){

			// On wipe-out the prunes are already recorded in checking, so the caller's Restore
			// removes them.
			if (CheckForward(level, future_level, instance) == 0){
				fail = true;
				break;
			}
		}

// do arc consistency
		if (!fail){
// while the stack is not empty
			while(!StackEmpty() && !fail){
// get variable
				int x = Pop();
				// The current and past variables are excluded, since their values are fixed.
				for (int new_level = level + 1; new_level < size && !fail; new_level++){
					if (new_level != x && !fail){
// revise domain and verify if it has been revised
						int res = Revise(new_level, x, level);
						// 0 is a wipe-out, -1 is no change, and any other value is the new size. A
						// changed variable goes back on the stack because its neighbours may have
						// lost support.
						if (res == 0){
							fail = true;
							break;
						}
						else if (res != -1){
// add the ones that were changed to the stack
// pushing the variable will add it to the stack.
							Push(new_level);
						}
					}
				}
			}

			// If the check fails, the stack is emptied below so later calls see an empty stack
			// with all on_stack marks cleared.
			if (!fail) // if we got here, then everything is right => it is consistent
				return true;
		}

// if fail, then no solution was found, return false.
		while (!StackEmpty())
			Pop();

		return false;
	}

/**
 * Method that will revise a specific domain, enforcing arc consistency
 */
	private int Revise(int xi, int xj, int var){

		// Prunes values of xi left without support in xj, tagging them with var so they are undone
		// when var's value is restored.
		int count = 0,
			pruned = 0;

		int new_domain_size = net.GetVariable(xi).GetDomain().GetSize();

		for (int dom_elem = 0; dom_elem < new_domain_size; dom_elem++){
			if (domains[xi][dom_elem] == -1){
				count++;
				Constraint c = net.GetConstraint(xi, xj);
				if (!Exists(c, xj, dom_elem)){
					domains[xi][dom_elem] = var;
					pruned++;
				}
			}
		}

		// Needed so Restore(var) scans xi.
		if (pruned > 0) // domain has been pruned
			checking[var][xi] = true;

		if (pruned > 0)
			return count - pruned; // return number of remaining elements of the variable
		else
			return -1; // if no elements were pruned return -1
	}

/**
 *  Method that verifies if there is at least one element in the domain of var that is consistent
 *  with the "other" instantiation. Used to de arc-consistency checking (ac-3).
 *
 *  @param    c
 *  @param    var
 *  @param    other
 */
	private boolean Exists(Constraint c, int var, int other){

	 // True if some unpruned value i of var satisfies c.GetConstraint(other, i).
	 int domain_size = net.GetVariable(var).GetDomain().GetSize();

	 for (int i = 0; i < domain_size; i++){
		 if (domains[var][i] == -1){
			NotifyConsistencyCheck();
			if (c.GetConstraint(other, i)) return true;
		}
	}
	
	return false;
	}


/**
 *  Method that checks if the current instantiation is consistent with a future
 *  level variable. If the check goes according to plan, the domain of the variable
 *  is projected.
 *
 *  @param   level
 *  @param   f_level
 *  @param   instance
 */
	private int CheckForward(int level, int f_level, int instance){

		// Counts live values before and after the check. Example: 5 live and 2 pruned returns 3; 0
		// live on entry also returns 0.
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
					// The level tag is what Restore matches on.
					domains[f_level][dom_elem] = level;
					pruned ++;
				}
			}

		}

		if (pruned > 0){ // only have to do something if elements of domains[future_level] have been pruned.
// add its variable to the stack
			if (count > pruned){
				Push(f_level);
			}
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
			// Only entries tagged with this level are reset; prunes from earlier levels stay.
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

// initialize stack
		InitStack(size);

// initialize arrays
		for(int i = 0; i < size; i++){
// set all domain elements as not pruned
			for(int j = 0; j < dom_size; j++){
				domains[i][j] = -1;
			}
			for(int k = 0; k < size; k++)
				checking[i][k] = false;
		}
	}

	private void Push(int var){
		if (!on_stack[var]){
			// Slot 0 stays unused so top == 0 can mean empty.
			top++;
			stack[top] = var;
			on_stack[var] = true;
		}
	}

	private int Pop(){
		int var = stack[top];
		on_stack[var] = false;
		top--;
		return var;
			
	}

	private void InitStack(int size){
		top = 0;

		for (int i = 0; i < size; i++)
			on_stack[i] = false;
		
	}

	private boolean StackEmpty(){
		if (top == 0)
			return true;
		else
			return false;			
	}
}
