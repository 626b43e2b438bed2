package JCL;

/**
 * A class implementing the <i>SolutionManagerInterfaceConsistency</i> counting the values and
 * compound labels a consistency algorithm removes and showing the counts in the consistency
 * window. At the end the resulting domains are written to the console and sent to the
 * <i>ActionInterface</i>.
 *
 * @see JCL.SolutionManagerInterfaceConsistency
 */
public class DefaultSolutionManagerConsistency implements SolutionManagerInterfaceConsistency {

    ActionInterface intf;
    SolvingInProgressWindowConsistency window;
    SolutionAttributesConsistency attributes;
    int removed_values, removed_labels;
    boolean final_html, final_console;

    /**
     * @param	intf	the interface receiving the resulting domains
     * @param   final_html sends the resulting domains in HTML at the end
     * @param   final_console prints the resulting domains to the console at the end
     */
    public DefaultSolutionManagerConsistency(ActionInterface intf, boolean final_html, boolean final_console) {
        this.intf = intf;
        this.final_html = final_html;
        this.final_console = final_console;
    }

    /**
     * The consistency window is the one opened for this solver just before it started.
     */
    public void NotifyStart(Network net, SolverConsistency solver, SolutionAttributesConsistency attributes) {
        this.attributes = attributes;
        window = intf.GetSolvingInProgressWindowConsistency();
    }

    public void NotifyRemoveValue() {
        removed_values++;
        window.UpdateValuesNumber(removed_values);
    }

    public void NotifyRemoveConstraint() {
        removed_labels++;
        window.UpdateConstraintsNumber(removed_labels);
    }

    /**
     * Shows the result in the consistency window, then gives the resulting domains, each
     * variable with its values, e.g. "  v1 : b, c".
     * @param ac true if the network is arc consistent.
     * @param net the resulting network.
     */
    public void NotifyEnd(boolean ac, Network net) {
        window.End(ac, net);
        String variables[] = new String[net.GetSize()];
        String values[] = new String[net.GetSize()];
        for (int i = 0; i < net.GetSize(); i++) {
            Domain domain = net.GetVariable(i).GetDomain();
            variables[i] = net.GetVariable(i).GetName();
            values[i] = "";
            for (int k = 0; k < domain.GetSize(); k++)
                if (net.GetConstraint(i, i).GetConstraint(k, k))
                    values[i] += (values[i].length() == 0 ? "" : ", ") + domain.GetValueName(k);
        }
        SolutionConsistency solution = new SolutionConsistency(variables, values, attributes);
        if (final_console) {
            System.out.println("Resulting domains :");
            solution.Display();
        }
        if (final_html)
            intf.DisplaySolutionCallbackConsistency(solution);
    }
}
