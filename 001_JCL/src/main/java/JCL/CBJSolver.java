package JCL;

/**
 *  Class for solving CSPs using the Conflict-Directed Backjumping algorithm.
 *  Only supports binary networks.
 */
public class CBJSolver extends Solver{

// conflict set of each variable, indexed by [variable] [earlier variable in conflict with it]
	boolean conflicts[][];

	static final String NAME = "Conflict-Directed Backjumping";

/**
 *  Constructor with a network.
 *
 *  @param  net Network to be solved
 */
	public CBJSolver(){
		super();
	}

	public CBJSolver(Network net){
		super();
		SetNetwork(net);
	}

    public String GetName(){
		return new String(NAME);
	}

/**
 *  Method that searches for a solution to the network using the Conflict-Directed Backjumping algorithm
 */
	public void Solve(){

		conflicts = new boolean[size][size];

// get size of the first domain
		Domain dom = net.GetVariable(0).GetDomain();

// call recursive method
		try{
			RecursiveSolve(0, dom.GetSize());
		}catch(SolutionFoundException e){
		}

	}

/**
 *  Method that implements a recursive conflict-directed backjumping algorithm.
 *  Returns the level the search goes back to.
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
				return size-1; // simulate a jump the lowest level
			}
			else
				throw new SolutionFoundException();
		}

// the conflict set of a level is emptied each time the level is entered
		for (int i = 0; i < level; i++)
			conflicts[level][i] = false;

// for all elements in the domain of the current level
		for(int i = 0; i < domain_size; i++){

// check node consistency
			if (net.GetConstraint(level, level).GetConstraint(i, i)){

				indexes[level] = i;

				NotifyInstanciation(level, i);

// test if instanciation is consistent with the instantiated variables
				int res = IsConsistent(level, indexes[level]);
				if (res == -1){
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
// update conflict set
				else
					conflicts[level][res] = true;
			}
	   } // loop

// if we got here, then a solution was not found,
// return and jump to the deepest variable of the conflict set

	   NotifyLeaveLevel(level);

	   int place = -1;

	   if (count_aux == count){
			for (int i = 0; i < level; i++)
				if (conflicts[level][i]) place = i;
	   }
	   else
		   place = level - 1;

// the conflict set of level, but place, joins the one of place
	   for (int i = 0; i < place; i++)
			if (conflicts[level][i]) conflicts[place][i] = true;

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
