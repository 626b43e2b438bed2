/*
 * Callbacks from a Solver: NotifyStart before solving, NotifySolution for each solution found,
 * step counters during the search, and NotifyEnd when the run finishes or is stopped.
 */
package JCL;

/**
 * Receives the notifications sent by a solver
 *
 */
public interface SolutionManagerInterface {
	
	public void NotifyStart(Network net, Solver solver, SolutionAttributes attributes);
	public void NotifySolution(Solution solution);
	public void NotifyConsistencyCheck ();
	public void NotifyEnterLevel ();
	public void NotifyLeaveLevel ();
	public void NotifyBackjump ();
	public void NotifyInstanciation ();
	public void NotifyEnd();
}
