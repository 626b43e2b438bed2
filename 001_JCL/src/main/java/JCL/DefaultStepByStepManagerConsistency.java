package JCL;

/**
 * A class implementing the <i>StepByStepManagerConsistency</i> interface creating descriptions from step-by-step consistency actions on a <i>Network</i>. The descriptions are written to the console and, at the end, sent in HTML to the <i>ActionInterface</i>.
 *
 * @see JCL.StepByStepManagerConsistency 
 */
public class DefaultStepByStepManagerConsistency implements StepByStepManagerConsistency {

    Network net;
    /**
     * Set to false here and never changed in this class.
     */
    boolean check_arc = false;
    int checks, removes, constraints_removes, revises;
    ActionInterface intf;
    String str; // for the html display
    String algorithm;
    boolean int_html, final_html;
    boolean int_console, final_console;

    /**
     * Creates a new instance of the default StepByStepManagerConsistency.
     *
     * @param	intf	the main window sending the request
     */

    public DefaultStepByStepManagerConsistency(ActionInterface intf, boolean int_html, boolean final_html, boolean int_console, boolean final_console) {
        this.intf = intf;
        this.int_html = int_html;
        this.final_html = final_html;
        this.int_console = int_console;
        this.final_console = final_console;

    }

    /**
     * This method is called when the step-by-step iterator is started.
     *
     * @param	net	the <i>Network</i> the <i>StepByStepManagerConsistency</i> can access during it's life.
     */
    public void NotifyStart(Network net) {
        this.net = net;
        System.out.println("Starting step-by-step for consistency");
    }

    /**
     * This method is called when there is a revision to be made.
     *
     * @param	u	the variable which the method is trying to eliminate some values.
     * @param   v	the variable which is trying to eliminate values of u's domain.
     */
    public void NotifyRevise(int u, int v) {
        // In the message, u is the variable being revised and v is the other end of the edge.
        if (int_console)
            System.out.println("Revising the domain values for variable " + u + " that could be eliminated considering the edge between " + u + " and " + v);
        revises++;
    }

    /**
     * This method is called when a value is removed from the domain of u.
     *
     * @param	u	the variable whose domain loses a value.
     * @param   value	the value which is eliminated.
     */
    public void NotifyRemoveValue(int u, int value) {
        if (int_console)
            System.out.println("Removing value " + value + " from domain of the variable " + u);
        removes++;
    }

    /**
     * This method is called when a label between x,y and valuex,valuey should be removed.
     *
     * @param	x	the first variable
     * @param   valuex 	the value of x
     * @param   y	the second variable
     * @param   valuey	the value of y
     */
    public void NotifyRemoveConstraint(int x, int valuex, int y, int valuey) {
        if (int_console)
            System.out.println("Removing compbound label between " + x + " and " + y + " and values " + "(" + valuex + " , " + valuey + ")");
        constraints_removes++;
    }

    /**
     * This method is called when a value is checked
     *
     * @param	variable	the variable whose value is checked
     * @param   value	the value checked
     * @param   count 	the number of checks made so far in the current revision
     */
    public void NotifyValue(int variable, int value, int count) {
        if (int_console)
            System.out.println("Checking...");
        checks++;
    }

    /**
     * This method is called when the step-by-step iterator ends. It prints
     * the counters and sends them in HTML to the interface.
     */
    public void NotifyEnd() {

        // Either console flag prints the summary.
        if (final_console || int_console) {
            System.out.println("Ending step-by-step for consistency");
            System.out.println();
            System.out.println("Checks : " + checks);
            System.out.println("Removed Values : " + removes);
            System.out.println("Removed Compound labels : " + constraints_removes);
            System.out.println("Domain Revising : " + revises);
            System.out.println();
        }
        // The HTML summary is sent only when an interface exists and final HTML output was chosen.
        if (intf != null && this.final_html) {
            // The HTML copy uses the same four counters as the console lines, each split by "<br>
            // <hr>".
            str = new String("Ending step-by-step for consistency");
            str += "<br> <hr>Checks : " + checks;
            str += "<br> <hr>Removed Values : " + removes;
            str += "<br> <hr>Removed Compound labels : " + constraints_removes;
            str += "<br> <hr>Domain Revising : " + revises;
            intf.DisplayStepByStepCallbackConsistency(str);
        }
    }
}
