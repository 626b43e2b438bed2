package JCL;

import java.util.Vector;

/**
 * 
 * Arc consistency with the AC-3 algorithm.
 * Check says whether every value of every variable has a support on every constraint and
 * changes nothing; Achieve removes each value with no support, and its compound labels,
 * until none is left.
 *
 */
public class AC3Solver extends SolverConsistency
{
    static final String NAME = "Arc Consistency (AC-3)";

    /** Achieve (true) or only check (false) arc consistency. */
    boolean achieve = false;

    /** Empty constructor.
     * Creates a solver with no attached network.
     */
    public AC3Solver()
    {
	super();
    }

    /** Get the name of the algorithm.
     * @return the name of the algorithm as a String.
     */
    public String GetName()
    {
	return new String(NAME);
    }

    /** Choose between checking and achieving arc consistency.
     * @param achieve true to remove the values with no support, false to only check.
     */
    public void SetAchieve(boolean achieve)
    {
	this.achieve = achieve;
    }

    /** Revise every arc (i, j) of the network, and when achieving, revise again the arcs
     * (k, i) towards each variable i that lost a value, until no value is removed or a domain
     * is emptied.
     */
    public void Solve()
    {
	// ac is set only at the end, so a run that is stopped, or that empties a domain, reports
	// the network as not arc consistent.
	boolean consistent = true;
	Vector queue = new Vector();
	boolean queued[][] = new boolean[size][size];
	for (int i = 0; i < size; i++)
	    for (int j = 0; j < size; j++)
		if (i != j)
		    {
			queue.addElement(new int[] {i, j});
			queued[i][j] = true;
		    }
	while (!queue.isEmpty())
	    {
		int arc[] = (int[]) queue.elementAt(0);
		queue.removeElementAt(0);
		queued[arc[0]][arc[1]] = false;
		int res = Revise(arc[0], arc[1]);
		// -1 means every value of arc[0] has a support.
		if (res == -1) continue;
		if (!achieve)
		    {
			consistent = false;
			continue;
		    }
		// A domain was emptied: the network can't be made arc consistent.
		if (res == 0) return;
		for (int k = 0; k < size; k++)
		    if (k != arc[0] && k != arc[1] && !queued[k][arc[0]])
			{
			    queue.addElement(new int[] {k, arc[0]});
			    queued[k][arc[0]] = true;
			}
	    }
	ac = consistent;
    }

    /** Look for a support in the domain of j for each value in the domain of i; when
     * achieving, remove each value with none.
     * @return -1 if every value has a support, else the number of values with a support.
     */
    private int Revise(int i, int j)
    {
	NotifyRevise(i, j);
	Constraint constraint = net.GetConstraint(i, j);
	Constraint domain_i = net.GetConstraint(i, i);
	Constraint domain_j = net.GetConstraint(j, j);
	int size_i = net.GetVariable(i).GetDomain().GetSize();
	int size_j = net.GetVariable(j).GetDomain().GetSize();
	boolean revised = false;
	int left = 0;
	int count = 0;
	for (int a = 0; a < size_i; a++)
	    if (domain_i.GetConstraint(a, a))
		{
		    boolean supported = false;
		    for (int b = 0; b < size_j && !supported; b++)
			if (domain_j.GetConstraint(b, b))
			    {
				NotifyValue(i, a, ++count);
				supported = constraint.GetConstraint(a, b);
			    }
		    if (supported) left++;
		    if (!supported)
			{
			    revised = true;
			    if (achieve) RemoveValue(i, a);
			}
		}
	return revised ? left : -1;
    }

    /** Remove value a from the domain of i, and the compound labels holding it from the
     * constraints.
     */
    private void RemoveValue(int i, int a)
    {
	net.GetConstraint(i, i).SetConstraint(a, a, false);
	NotifyRemoveValue(i, a);
	NotifyRemoveValue();
	for (int j = 0; j < size; j++)
	    if (j != i)
		for (int b = 0; b < net.GetVariable(j).GetDomain().GetSize(); b++)
		    if (net.GetConstraint(i, j).GetConstraint(a, b))
			{
			    net.GetConstraint(i, j).SetConstraint(a, b, false);
			    net.GetConstraint(j, i).SetConstraint(b, a, false);
			    NotifyRemoveConstraint(i, a, j, b);
			    NotifyRemoveConstraint();
			}
    }
}
