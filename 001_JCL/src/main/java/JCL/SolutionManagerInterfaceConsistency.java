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
	 * Receives at the end whether the network proved unsatisfiable, along with the network.
	 */
	public void NotifyEnd(boolean unsatisfiable, Network network);
}
