package JCL;

/**
 * Receives the notifications sent by a solver
 *
 */
public interface SolutionManagerInterfaceConsistancy {
	
	/**
	 * Only the start, solution and end callbacks of SolutionManagerInterface, without the search
	 * steps.
	 */
	public void NotifyStart(Network net, Solver solver, SolutionAttributes attributes);
	public void NotifySolution(Solution solution);
	public void NotifyEnd();
}
