package JCL;

/**
 * 
 * Class representing the background thread that solves the problem.
 *
 */
public abstract class SolverConsistency implements Runnable {
    /** Thread in which solving will actually be done.
     * This allows to suspend or abort solving.
     */
    Thread thread;

    /** Network to solve. */
    protected Network net;

    /** Number of variables in the network. */
    protected int size;
    
    /** This value is set to true if the network is Arc Consistency*/
    protected  boolean ac= false;
    
   
    /**Interface which allows access to Solver*/
    ActionInterface intf;

    /** Solving solution manager for solution counting and displaying. */
    SolutionManagerInterfaceConsistency solution_manager;

    /** Solution attributes. */
    SolutionAttributesConsistency attributes;

    /** Solving step by step manager for solving inspection. */
    StepByStepManagerConsistency step_manager;

    /** Is solving currently suspended ? */
    boolean suspended = false;

    /** Empty constructor.
     * Creates a solver with no attached network.
     */
    public SolverConsistency()
    {
	// nothing else to do
    }

    /** Explicit constructor.
     * Creates a solver with an attached network.
     * @param net the network to solve.
     */
    public SolverConsistency(Network net)
    {
	SetNetwork(net);
    }

    /** Attach a network to the solver.
     * @param net the network to solve.
     */
    public void SetNetwork(Network net)
    {
	this.net = net;
	// size is cached when the network is attached. A null network throws here.
	size = net.GetSize();
    }
    
   
    /**Set the interface with Solver.
     * @param intf the interface.
     */
    public void SetInterface(ActionInterface intf){
    	this.intf = intf;
    }

    

    /** Get the number of solutions to find.
     * @return number of solutions to find : 0 for none, -1 for all.
     */
    public int GetNumberOfSolutionsToFind()
    {
	// Always 0, meaning "find no solution".
	return 0;
    }

    /** Attach a solution manager.
     * @param solution_manager the solution manager to attach.
     */
    public void SetSolutionManagerConsistency(SolutionManagerInterfaceConsistency solution_manager)
    {
	this.solution_manager = solution_manager;
    }

    /** Attach a step by step manager.
     * @param step_manager the step by step manager to attach.
     */
    public void SetStepByStepManagerConsistency(StepByStepManagerConsistency step_manager)
    {
	this.step_manager = step_manager;
    }



    /** Get the name of the solving algorithm.
     * @return the name of the algorithm as a String.
     */
    public abstract String GetName();

    /**
     * Main solving method. Called by Thread.run.
     * Notifies the start, calls Solve and notifies the end,
     * also when the thread is stopped.
     *
     */
    public void run()
    {
	// StopSolving kills this thread with Thread.stop, which raises ThreadDeath here. Catching it
	// lets the managers still receive NotifyEnd, and rethrowing it lets the thread terminate as
	// the stop intended.
	try
	    {
		NotifyStart();
		Solve();
		NotifyEnd();
	    }
	catch (ThreadDeath e)
	    {
		NotifyEnd();
		throw e;
	    }
    }

    /** Start the consistency algorithm on the network.
     * Implemented by subclasses.
     */
    public abstract void Solve();

    /** Start solving.
     * In essence, start the solving thread.
     */
    public synchronized void StartSolving()
    {
	// Only one solving thread runs at a time, so repeated calls while thread is set do nothing.
	// Only StopSolving clears thread, so once Solve returns normally a further call starts
	// nothing.
	if (thread == null)
	    {
		thread = new Thread(this, GetName());
		int priority = Thread.currentThread().getPriority();
		// The solver runs one priority step below the caller, clamped at MIN_PRIORITY: a caller at
		// 5 gives 4, and a caller at 1 stays at 1.
		thread.setPriority(Math.max(Thread.MIN_PRIORITY, priority - 1));
		thread.start();
	    }
    }

    /** Suspend solving.
     * In essence, suspend the solving thread.
     */
    public synchronized void SuspendSolving()
    {
	if (thread != null)
	    {
		thread.suspend();
		suspended = true;
	    }
    }

    /** Resume solving.
     * In essence, resume the suspended solving thread.
     */
    public synchronized void ResumeSolving()
    {
	if (thread != null)
	    {
		thread.resume();
		suspended = false;
	    }
    }

    /** Stop solving.
     * In essence, kill the solving thread.
     */
    public synchronized void StopSolving()
    {
	if (thread != null)
	    {
		// A suspended thread is resumed before it is stopped, so it can reach the ThreadDeath
		// handler in run; the flag is cleared to match.
		if (suspended)
		    {
			thread.resume();
			suspended = false;
		    }
		thread.stop();
		thread = null;
	    }
    }

    /** Notify start of solving.
     */
     private void NotifyStart()
    {
	// Attributes are rebuilt at each start from the network and algorithm names, so net must be
	// attached before solving starts.
	attributes = new SolutionAttributesConsistency(net.GetName(), net.GetAuthor(), GetName());
	if (solution_manager != null) solution_manager.NotifyStart(net, this, attributes);
	if (step_manager != null) step_manager.NotifyStart(net);
    }

    
    /** Notify revise of an arc to the step by step manager.
     */
    protected void NotifyRevise(int var1, int var2)
    {
	if (step_manager != null) step_manager.NotifyRevise(var1,var2);
    }
    
    /** Notify value remove to the step by step manager.
     */
    protected void NotifyRemoveValue(int var1, int val1)
    {
	if (step_manager != null) step_manager.NotifyRemoveValue(var1, val1);
    }
    
    
    /**Notify remove of a value of a variable to the solution manager
     */
    protected void NotifyRemoveValue()
    {
	if (solution_manager != null) solution_manager.NotifyRemoveValue();
    }
    
    /** Notify remove of a constraint to the step by step manager.
     */
    protected void NotifyRemoveConstraint(int var1, int val1, int var2, int val2)
    {
	if (step_manager != null) step_manager.NotifyRemoveConstraint(var1, val1, var2, val2);
    }
    
    
    /**Notify remove of a constraint to the solution manager
     */
    protected void NotifyRemoveConstraint()
    {
	if (solution_manager != null) solution_manager.NotifyRemoveConstraint();
    }
    
    

    /** Notify value to the step by step manager.
     */
    protected void NotifyValue(int variable, int value, int count)
    {
	if (step_manager != null) step_manager.NotifyValue(variable, value, count);
    }

    

    /** Notify end of solving.
     */
   
     private void NotifyEnd()
    {
	// ac is reported as it stands when Solve returns or is stopped. It stays false unless a
	// subclass sets it.
	if (solution_manager != null) solution_manager.NotifyEnd(ac,net);
	if (step_manager != null) step_manager.NotifyEnd();
    }
}
