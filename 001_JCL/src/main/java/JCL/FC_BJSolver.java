package JCL;

/**
 *  Class for solving CSPs using the Forward Checking, Backjumping algorithm.
 *  Only supports binary networks.
 */
public class FC_BJSolver extends Solver{

// vector to keep consistent values for each pair
// indexed by variable then domain element, gives the restriction
	int domains[][];

// keeps if existing an element of the first dimension that restricted an element of the second dimension
	boolean checking[][];

// array that will indicate where to jump in case of failure
	int jump_place[];

// indicates domain size of current place
	int current_domain_size;

	static final String NAME = "Forward Checking & Backjumping hibrid";

/**
 *  Constructor with a network.
 *
 *  @param  network Network to be solved
 */
	public FC_BJSolver(){
		super();
	}

	public FC_BJSolver(Network network){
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

		domains = new int[size][MAX_DOMAIN];
		checking = new boolean[size][size];
		// jump_place[level] is the deepest earlier level to return to once level runs out of
		// values; -1 means none is known yet.
		jump_place = new int[size]; // initializing jump place array

// initialize arrays
		ClearSetup(size, MAX_DOMAIN);

// get size of the first domain
		Domain dom = net.GetVariable(0).GetDomain();

// call recursive method
		try{
			// Variable 0 must exist. The search ends on a SolutionFoundException or when level 0
			// returns.
			RecursiveSolve(0, dom.GetSize());
		}catch(SolutionFoundException e){
		}

	}

/**
 *  Method that implements a recursive backjumping algorithm.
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
				// The frame for size - 1 sees its own level and goes on with its next value, a
				// plain backtrack.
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
			if (net.GetConstraint(level, level).GetConstraint(i, i) && 
				(domains[level][i] == -1)){ 
				
				indexes[level] = i;

				NotifyInstanciation(level, i);

// test if instanciation is consistent with the unassigned variables
				int res = IsConsistent(level, indexes[level]);
				// A value that passes forward checking means level may be revisited
				// chronologically, so the target becomes at least level - 1.
				if (res == 0){
// set place to jump main to the level above
					jump_place[level] = level - 1;
// if all levels have not been instantiated
// then call recursive method with next element
					if (level < (size - 1))
						new_domain_size = net.GetVariable(level + 1).GetDomain().GetSize();
					// Any other result means a deeper frame is jumping past this level, so no more
					// values are tried here.
					int jump_to = RecursiveSolve(level + 1, new_domain_size);
// if we are jumping to somewhere, then return to continue jumping
					if (jump_to != level)
						return jump_to;
				}
// restore values for next time
				Restore(level);

				// Restore above has already cleared checking[level], so only earlier variables
				// that pruned res count. Example: if levels 1 and 3 pruned res, jump_place becomes
				// 3.
				if (res != 0){
// update jump place
					for (int j = 0; j < res; j++){
						if (checking[j][res] &&
							(jump_place[level] < j)){
							jump_place[level] = j;
						}
					}
				}
			}
	   } // loop

// if we got here, then a solution was not found,
// return and adjust to previous level

	   NotifyLeaveLevel(level);

// back jump procedure
	   int place = jump_place[level];

	   // Variables that pruned this level's own domain also caused its failure, so place rises to
	   // the deepest one. At level 0 place stays -1.
	   if (level != 0){
			for (int i = 0; i < level; i++){
				if (checking[i][level] && (place < i)){
					place = i;
				}
			}
			// Undoes the prunes of every level from here down to place inclusive, since the caller
			// at place will try its next value. A place of -1 (no earlier variable to blame) ends the
			// search, so the levels down to 0 are undone.
			for (int i = level; i >= place && i >= 0; i--){
				Restore(i);
			}
	   }
// return place where to jump to
		return place;
	}

/**
 *	Method that determins if the instanciation of index in the domain of
 * the level variable is consistent with all unassigned variables.
 * Returns the first future variable whose domain becomes empty, or 0 if consistent.
 */
	private int IsConsistent(int level, int index){

// for all future levels
		for (int i = level + 1; i < size; i++){

			// Future variables are always above level, so a wiped-out index is never 0 and 0 can
			// mean consistent. Checking stops at the first wipe-out.
			if (CheckForward(level, i, index) == 0)
				return i;
		}
// if we got here, then the instanciation is consistent
		return 0;
	}

/**
 *  Method that will use the contraint between previous and the index chosen
 *  to temporarily restrict the values that future levels can take.
 *  Returns the number of elements left in the domain of the future_level after restricting.
 */
	private int CheckForward(int level, int future_level, int instance){

		int count = 0,
			pruned = 0;
// get size of new instanciation
		int new_domain_size = net.GetVariable(future_level).GetDomain().GetSize();
// get restrictive constraint
		for (int i = 0; i < new_domain_size; i++){

			if (net.GetConstraint(future_level, future_level).GetConstraint(i, i) && 
			    domains[future_level][i] == -1){
				count++;
				NotifyConsistencyCheck();
// check if instanciation instance with level is consistent
				if (!net.GetConstraint(level, future_level).GetConstraint(instance, i)){
					domains[future_level][i] = level;
					pruned ++;
				}
			}

		}

		if (pruned > 0){ // only have to do something if elements of domains[future_level] have been pruned.
				checking[level][future_level] = true; // indicate that level restricted future_level
				NotifyDomainRestriction(level, future_level, domains[future_level], count, pruned);
		}
		
		return count - pruned; // if remaining elements == 0 not consistent

	}

/**
 *  Method that restores the domains of the future variables to -1 (unpruned)
 *  so other verifications may be done
 */
	private void Restore(int level){

// for every variable that was pruned
		for(int i = level + 1; i < size; i++){
// can avoid searching for level_j because, we will always search linearly
			if (checking[level][i]){
// i prefer to do this because it avoids me having to create new boolean matrix
// and passing it around between recursive calls.
				checking[level][i] = false;
// restore domain
				int pruned = 0;
				for (int j = 0; j < MAX_DOMAIN; j++){
					// All MAX_DOMAIN slots are scanned. Unused slots stay -1 and never match a
					// level.
					if (domains[i][j] == level){
						domains[i][j] = -1;
						pruned++;
					}
				}
				NotifyDomainRestoration(level, i, domains[i], pruned);
			}
		}
	}

	/**
	 * Method that clears initial values (-1)
	 */
	private void ClearSetup(int size, int dom_size){

// initialize arrays
		for(int i = 0; i < size; i++){
// set all domain elements unrestricted
			jump_place[i] = -1;
			for(int j = 0; j < dom_size; j++){
				domains[i][j] = -1;
			}
			for(int k = 0; k < size; k++)
				checking[i][k] = false;
		}
	}
}
