package JCL;

/**
 * Receives the notifications sent by a consistency solver
 *
 */
public interface SolutionManagerInterfaceConsistency {
	
	public void NotifyStart(Network net, SolverConsistency solver, SolutionAttributesConsistency attributes);
	
	public void NotifyRemoveValue ();
	public void NotifyRemoveConstraint ();
	/**
	 * Receives at the end whether the network is arc consistent, along with the network.
	 */
	public void NotifyEnd(boolean arc_consistent, Network network);
}
