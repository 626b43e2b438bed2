package JCL;

/**
 * Used to solve a given network
 *
 */
public abstract class Solver implements Runnable {
	
	Thread thread;
	protected Network net;
	protected int [] indexes; // store the values assigned to variables 
	protected int size;
	protected int MAX_DOMAIN; // size of the largest domain
	/**
	 * Set through SetNumberOfSolutionsToFind; 0 makes run skip Solve.
	 */
	int find = 1; // number of solutions to find, -1 for all
	boolean found = false;
	int count;
	SolutionManagerInterface solution_manager;
	StepByStepManager step_manager;
	SolutionAttributes attributes;
	boolean suspended = false;
	
	/* use a default constructor to allow derived class to defined a constructor
	 without creating automaticly the second object
	 */

	public Solver () { ; }

	/**
	 * Allows to set a network to be solved
	 * @param network the network to solve
	 */
	public Solver (Network network) {
		
		SetNetwork (network);
	}

	/**
	 * Allows to set a network to solve
	 * @param network the network to solve
	 */
	public void SetNetwork (Network network) {
		
		net = network;
		size = net.GetSize();
		indexes = new int [size];
		// Largest domain over all variables: sizes 3, 5 and 2 give 5.
		for (int i = 0 ; i < size ; i++) {
			
			int v = net.GetVariable (i).GetDomain().GetSize();
			if (v > MAX_DOMAIN) MAX_DOMAIN = v;
		}
	}
	
	/**
	 * To view the solving steps
	 * @param manager solution manager
	 */
	public void SetSolutionManager (SolutionManagerInterface manager) {
		
		solution_manager = manager;
	}
	
	/**
	 * To allow to the solving steps to be displayed
	 * @param manager step by step manager
	 */
	public void SetStepByStepManager (StepByStepManager manager) {
		
		step_manager = manager;
	}

	/**
	 * @return a string in order to identify the solver
	 */
	public abstract String GetName ();

	/**
	 * Allows to define the number of solutions to find
	 * @param n number of solutions to find
	 */
	public void SetNumberOfSolutionsToFind (int n) {

		// Any negative n becomes -1, meaning all solutions; 0 means none are searched for.
		find = (n >= 0) ? n : -1;
	}

	/**
	 * Allows to get the number of solution to be found
	 * @return number of solutions to find
	 */
	public int GetNumberOfSolutionsToFind () {

		return (find);
	}


	/**
	 * With find = 3, returns false once three solutions were reported; -1 never stops the search.
	 */
	protected boolean FindMoreSolutions () {
		
		if ((find != -1) &&
				(count >= find)) return (false);
		return (true);
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	public void run () {
		
		try {
			NotifyStart();
			// NotifyStart and NotifyEnd are sent even when find is 0.
			if (find != 0) Solve ();
			NotifyEnd();
		}
		catch (ThreadDeath td) {
			NotifyEnd();
			throw (td);
		}
	}
	
	/**
	 * The solving method called to find a solution or all solutions
	 */
	public abstract void Solve ();

	public synchronized void StartSolving () {
		
		// Only StopSolving clears thread, so after a run ends on its own, later calls start
		// nothing.
		if (thread == null) {

			thread = new Thread (this, this.GetName());
			// One below the caller's priority, but not under MIN_PRIORITY, so solving yields to
			// the calling thread.
			int new_priority = Thread.currentThread().getPriority() - 1;
			thread.setPriority (Math.max (Thread.MIN_PRIORITY, new_priority));
			thread.start();
		}
	}
	
	public synchronized void SuspendSolving () {
		
		if (thread != null) {
			thread.suspend();
			suspended=true;
		}	
	}
	
	public synchronized void ResumeSolving () {
		
		if (thread != null) {
			thread.resume();
			suspended =false;
		}
	}
	
	public synchronized void StopSolving () {
		
		if (thread != null) {
			// A suspended thread is resumed first so it can run its ThreadDeath handler.
			if (suspended == true) {
				thread.resume();
				suspended = false;
			}

			thread.stop();

			thread = null;
		}
	}
	
	private void NotifyStart () {
		
		count = 0;
		found = false;
		attributes = new SolutionAttributes (net.GetName(), net.GetAuthor(), GetName ());

		if (solution_manager != null) {
			solution_manager.NotifyStart(net, this, attributes);
		}
		if (step_manager != null) {
			step_manager.NotifyStart(net);
		}
	}

	protected void NotifySolution () {
		
		found = true;
		// count grows before the solution is passed on, so FindMoreSolutions already sees it.
		count++;
		if (solution_manager != null) {
			// The Solution copies indexes, so later assignments do not alter it.
			Solution s = new Solution(net.GetSize(), indexes, attributes);
			solution_manager.NotifySolution(s);
		}
	}

	private void NotifyEnd () {
		
		if (solution_manager != null) {
			solution_manager.NotifyEnd();
		}
		if (step_manager != null) {
			step_manager.NotifyEnd();
		}
	}

	
	
	protected void NotifyEnterLevel (int p) {

		if (solution_manager != null) {
			solution_manager.NotifyEnterLevel();
		}
		if (step_manager != null) {
			step_manager.NotifyEnterLevel(p);
		}
	}
	
	protected void NotifyLeaveLevel (int p) {
		
		if (solution_manager != null) {
			solution_manager.NotifyLeaveLevel();
		}
		if (step_manager != null) {
			step_manager.NotifyLeaveLevel(p);
		}
	}
	
	/**
	 * Only the step manager hears this; SolutionManagerInterface has no matching callback.
	 */
	protected void NotifyLeaveLevelAux (int p) {
		
		if (step_manager == null) return;
		step_manager.NotifyLeaveLevelAux(p);
	}
	
	protected void NotifyBackjump () {
		if (solution_manager != null) {
			solution_manager.NotifyBackjump();
		}
		if (step_manager != null) {
			step_manager.NotifyBackjump();
		}
	}

	protected void NotifyConsistencyCheck () {
		
		if (solution_manager != null) {
			solution_manager.NotifyConsistencyCheck();
		}
		if (step_manager != null) {
			step_manager.NotifyConsistencyCheck();
		}
	}
	
	protected void NotifyInstanciation (int var, int val) {

		if (solution_manager != null) {
			solution_manager.NotifyInstanciation();
		}
		if (step_manager != null) {
			step_manager.NotifyInstanciation(var, val);
		}
	}
	
	/**
	 * Domain changes go to the step manager only.
	 */
	protected void NotifyDomainRestriction (int var, int other_var, int [] support, int support_size, int removed) {

		if (step_manager == null) return;
		step_manager.NotifyDomainRestriction(var, other_var, support, support_size, removed);
	}

	protected void NotifyDomainRestoration (int var, int other_var, int [] support, int restored) {

		if (step_manager == null) return;
		step_manager.NotifyDomainRestoration(var, other_var, support, restored);
	}

}
