package JCL;

/**
 *  Class for solving CSPs using the Forward Checking, Conflict-Directed Backjumping algorithm.
 *  Only supports binary networks.
 */
public class FC_CBJSolver extends Solver{

// vector to keep consistent values for each pair
// indexed by variable then domain element, gives the restriction
	int domains[][];

// keeps which variables have restricted or conflict with which variables
// it is a cummalative matrix. It is indexed by [variable to restrict or conflict] [current variable]
// if the field is -1 then it means there is no conflict and it has the same meaning as "checking"
// in other solvers. If the value is >= 0 then it means the it conflicts with that variable
	int conflicts[][];

// indexed by [checking][checked] variables, true if the first restricted the domain of the second
	boolean checking[][];

	/**
	 * Counts solutions reached while more are wanted. RecursiveSolve compares it with its value on
	 * entry.
	 */
	int count;

// indicates domain size of current place
	int current_domain_size;

	static final String NAME = "Forward Checking & Conflict-Directed Backjumping";

/**
 *  Constructor with a network.
 *
 *  @param  net Network to be solved
 */
	public FC_CBJSolver(){
		super();
	}

	public FC_CBJSolver(Network net){
		super();
		SetNetwork(net);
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
		conflicts = new int[size][size];

// initialize arrays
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
 *  Method that implements a recursive backjumping algorithm.
 *
 *  @param   level       level of variable to be instanciated
 *  @param   domain_size
 */
	private int RecursiveSolve(int level, int domain_size){

		int new_domain_size = 0;

		// If count changes during this call a solution was found below, so this level backtracks
		// chronologically instead of jumping.
		int count_aux = count;

		NotifyEnterLevel(level);

// if level greater than size of the network, then we have an instanciation of all variables.
		if (level >= size){
			NotifySolution();
			if (FindMoreSolutions()){
				NotifyLeaveLevel(level);
				count++;
				// Returning size - 1 lets the last variable go on with its next value.
				return size-1; // simulate a jump the lowest level
			}
			else
				throw new SolutionFoundException();
		}

// for all elements in the domain of the current level
		for(int i = 0; i < domain_size; i++){

// check node consistency
			if (net.GetConstraint(level, level).GetConstraint(i, i) && domains[level][i] == -1){

				indexes[level] = i;

				NotifyInstanciation(level, i);

// test if instanciation is consistent with the unassigned variables
				int res = IsConsistent(level, indexes[level]);
				if (res == 0){
// if all levels have not been instantiated
// then call recursive method with next element
					if (level < (size - 1))
						new_domain_size = net.GetVariable(level + 1).GetDomain().GetSize();
					int jump_to = RecursiveSolve(level + 1, new_domain_size);
// if we are jumping to somewhere, then return to continue jumping
					if (jump_to != level)
						return jump_to;
				}
// update conflict set
				if (res != 0){
					// Adds to this level's conflict set every earlier variable that pruned res,
					// the variable this value emptied.
					UnionChecking(level, res);
				}
// restore values for next time
				Restore(level);

			}
	   } // loop

// if we got here, then a solution was not found,
// return and adjust to previous level

	   NotifyLeaveLevel(level);

// backjump procedure
	   int place = 0;

	   // The target is the deepest earlier variable that is in the conflict set or pruned this
	   // level's domain, or 0 if there is none. After a solution it is simply level - 1.
	   if (count_aux == count){
			for (int i = 0; i < level; i++)
				 if (conflicts[level][i] != -1) place = i;

			 for (int i = place + 1; i < level; i++)
				  if (checking[i][level]) place = i;
	   }
	   else
		   place = level-1;

// union of checking with current level because it will be used in the next level
	   UnionChecking(level, level);

// place where to jump to
	   UnionConflicts(place, level);

	   // Merging first hands this level's conflicts to place, so if place also fails it jumps on
	   // their account. Levels in between are cleared, and place is restored because its caller
	   // tries its next value.
	   for (int i = level; i > place; i--){
			EmptyConflicts(i);
			Restore(i);
	   }
	   if (level != 0)
			Restore(place);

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

		// This local count shadows the field, so the solution counter is untouched.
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
				int dom_size = net.GetVariable(i).GetDomain().GetSize();
				for (int j = 0; j < dom_size; j++){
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
			for(int j = 0; j < dom_size; j++){
				domains[i][j] = -1;
			}
			for(int k = 0; k < size; k++){
				checking[i][k] = false;
				conflicts[i][k] = -1;
			}
		}
	}

// merges into the conflict set of level the variables that restricted pos
	private void UnionChecking(int level, int pos){

		for(int i = 0; i < level; i++){
			// 0 marks a conflict and -1 none. An entry that is already 0 stays 0.
			conflicts[level][i] = (conflicts[level][i] <= -1 && !checking[i][pos]) ? -1:0;
		}
	}

// merges the conflict set of pos into the one of level, keeping the deepest conflict in conflicts[level][level]
	private void UnionConflicts(int level, int pos){

		for(int i = 0; i < level; i++){
			// Example: row 3 is {-1, 0, -1} and row 5 is {0, -1, -1, ...}. Merging 5 into 3 gives
			// {0, 0, -1} and conflicts[3][3] = 1.
			conflicts[level][i] = (conflicts[level][i] <= -1 && conflicts[pos][i] <= -1) ? -1:0;
			if (conflicts[level][i] > -1)
				if (conflicts[level][level] < i) 
					conflicts[level][level] = i;
		}
	}

	private void EmptyConflicts(int level){
		// Clears the row through the diagonal, so the deepest-conflict entry is reset too.
		for(int i = 0; i <= level; i++)
			conflicts[level][i] = -1;
	}
}
