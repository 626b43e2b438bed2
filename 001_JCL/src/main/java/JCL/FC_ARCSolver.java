package JCL;

/**
 *  Class for solving a CSP using the forward checking (FC) algorithm with additional
 *  full arc consistency. The ac-3 algorithm is used for arc consistency checking.
 */
public class FC_ARCSolver extends Solver{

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
	 * Marks the variables now on the stack, so Push never adds a variable twice. Pop clears the
	 * mark.
	 */
	boolean on_stack[];

	/**
	 * Index of the last filled slot, where 0 means the stack is empty, so slot 0 is never used.
	 * Only future variables are pushed, each at most once, so top never passes size - 1.
	 */
	int top;

// current domain size
	int current_domain_size;

	static final String NAME = "Forward Checking with Full Arc Consistency";

/**
 *  Constructor with a network.
 *
 *  @param  net Network to be solved
 */
	public FC_ARCSolver(){
		super();
	}

	public FC_ARCSolver(Network net){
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
		// All search state is allocated and cleared again on every Solve call. Every domain must
		// fit in MAX_DOMAIN columns.
		checking = new boolean[size][size];
		stack = new int[size];
		on_stack = new boolean[size];

		ClearSetup(size, MAX_DOMAIN);

// get size of the first domain
		Domain dom = net.GetVariable(0).GetDomain();

// call recursive method
		try{
			// Variable 0 must exist. A SolutionFoundException ends the search early and is
			// swallowed here; indexes keeps the full assignment that was found.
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

		// Stays 0 at the last level. The next call then only reports the solution and never reads
		// it.
		int new_domain_size = 0;

		NotifyEnterLevel(level);

// if level greater than size of the network, then we have an instanciation of all variables.
		if (level >= size){
			// When more solutions are wanted, returning false makes the caller undo its prunes and
			// try its next value. Otherwise the exception unwinds every level at once.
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
				
				// Only reached for values that pass the unary constraint on the diagonal and were
				// not pruned by an earlier level.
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

		// Every tried value, failed or not, was undone by Restore above, so future domains are
		// back to their state on entry.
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

		// Forward checking first prunes each future domain by the new value and stacks the changed
		// variables. AC-3 then revises the other future domains against each stacked variable
		// until nothing changes or a domain empties.
		boolean fail = false;

// check forward consistency first
		for (int future_level = level + 1; future_level < size && !fail; future_level++){

			// 0 means this future domain became empty. checking is already set, so Restore(level)
			// still undoes the prunes made so far.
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
				// Only future variables are revised; past ones are fixed and the current one holds
				// a single value.
				for (int new_level = level + 1; new_level < size && !fail; new_level++){
					if (new_level != x && !fail){
// revise domain and verify if it has been revised
						int res = Revise(new_level, x, level);
						// Revise returns 0 on wipe-out, -1 when nothing changed, or else the
						// remaining count. A shrunk domain may remove support from others, so its
						// variable is pushed again.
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

			// On failure control falls through to drain the stack, so the next call starts with it
			// empty and every on_stack mark cleared.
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

		// Removes from xi each value with no remaining support in xj. Prunes are tagged with var,
		// the current level, not with xj, so Restore(var) undoes them along with the
		// forward-checking prunes.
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

		if (pruned > 0){ // domain has been pruned
			// Without this flag Restore(var) would skip xi and leave these prunes in place.
			checking[var][xi] = true;
			NotifyDomainRestriction(xj, xi, domains[xi], count, pruned);
		}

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

	 // Looks for an unpruned value i of var with c.GetConstraint(other, i) true; other is a value
	 // of the variable being revised.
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

		// count is the number of live values on entry, pruned the number the new value rules out.
		// Example: 4 live and 3 pruned returns 1 and pushes f_level; 4 and 4 returns 0 and pushes
		// nothing, since the search fails anyway.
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
					// Tagging with level lets Restore(level) undo exactly these prunes.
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
			// Only domains flagged in checking[level] are scanned, and only entries tagged with
			// level are reset, so prunes by earlier levels survive.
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
			// Pre-increment keeps slot 0 empty, which matches the top == 0 test in StackEmpty.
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
