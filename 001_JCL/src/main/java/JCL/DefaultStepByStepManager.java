package JCL;

/**
 * A class implementing the <i>StepByStepManager</i> interface creating
 * descriptions from step-by-step actions on a <i>Network</i>. The
 * descriptions are written to the console and, at the end, sent in HTML
 * to the <i>ActionInterface</i>.
 *
 * @see JCL.StepByStepManager
 */
public class DefaultStepByStepManager implements StepByStepManager {

    /**
     * Set by NotifyStart and held for the manager's life; nothing in this class reads it.
     */
    Network net;
    ActionInterface intf;
    String str; // for the html display

    /**
     * These counters are never reset, so one instance reused across runs adds each run's totals to
     * the last.
     */
    int enters, leaves, insts, checks;
    int backjumps;
    boolean int_html, final_html;
    boolean int_console, final_console;

    /**
     * Creates a new instance of the default StepByStepManager.
     *
     * @param	intf	the main window sending the request
     * @param   int_html boolean indicates if you want step-by-step output on html intermediate sol
     * @param   final_html boolean indicates if you want step-by-step output on html final sol
     * @param   int_console boolean indicates if you want step-by-step output on console intermediate sol
     * @param   final_console boolean indicates if you want step-by-step output on console final sol
     */
    public DefaultStepByStepManager(ActionInterface intf, boolean int_html, boolean final_html, boolean int_console, boolean final_console) {
        super();
        this.int_html = int_html;
        this.final_html = final_html;
        this.int_console = int_console;
        this.final_console = final_console;
        this.intf = intf;
    }

    /**
     * This method is called when the step-by-step iterator is started.
     *
     * @param	net	the <i>Network</i> the <i>StepByStepManager</i> can access during it's life.
     */
    public void NotifyStart(Network net) {
        this.net = net;
        System.out.println("Starting step-by-step");
    }

    /**
     * This method is called when the step-by-step iterator enters a next level.
     *
     * @param	level	the level the iterator entered.
     */
    public void NotifyEnterLevel(int level) {
        // Counted whether or not console output is on, so the end summary is right even with
        // intermediate output off.
        enters++;
        if (int_console)
            System.out.println("Entering level " + Integer.toString(level));
    }

    /**
     * This method is called when the step-by-step iterator leaves some level.
     *
     * @param	level	the level the iterator leaves.
     */
    public void NotifyLeaveLevel(int level) {
        leaves++;
        if (int_console)
            System.out.println("Leaving level " + Integer.toString(level));
    }

    /**
     * This method is called when the step-by-step iterator leaves some level,
     * auxiliary variant; it is counted with the other leaves.
     *
     * @param	level	the level the iterator leaves.
     */
    public void NotifyLeaveLevelAux(int level) {
        leaves++;
        if (int_console)
            System.out.println("Leaving level " + Integer.toString(level) + " (aux)");
    }

    /**
     * This method is called when the step-by-step iterator jumps back over
     * some levels.
     */
    public void NotifyBackjump() {
        backjumps++;
        if (int_console)
            System.out.println("Backjumping");
    }

    /**
     * This method is called when the step-by-step iterator labels a variable.
     *
     * @param	variable	the variable which gets a value assigned to him by the iterator.
     * @param   value		the value being assigned to the variable by the iterator.
     */
    public void NotifyInstanciation(int variable, int value) {
        insts++;
        if (int_console)
            System.out.println("Instanciating variable " + Integer.toString(variable) + ", value " + Integer.toString(value));
    }

    /**
     * This method is called when a variable assigning a value
     * forces other variable's domain to be restricted.
     *
     * @param	variable	the variable whose assignation triggered domain restriction.
     * @param   otherVariable	the variable whose domain gets restricted.
     * @param	domain			the current values in variable's domain.
     * @param	size			the size of the domain before restriction.
     * @param	removed			the number of values removed from the domain.
     */
    public void NotifyDomainRestriction(int variable, int otherVariable, int[] domain, int size, int removed) {
        // Restrictions are printed but not counted. With size 5 and removed 2 the line reads
        // "containing 5 values to 3 values".
        if (int_console)
            System.out.println("Variable " + Integer.toString(variable) + " shrinks variable " + Integer.toString(otherVariable) + " domain containing " + Integer.toString(size) + " values to " + Integer.toString(size - removed) + " values.");
    }

    /**
     * This method is called when a domain restriction of a variable is restored.
     *
     * @param	variable	the variable which caused the restriction.
     * @param   otherVariable	the variable whose domain gets restored.
     * @param	domain			the values which are again considered in variable's domain.
     * @param	count			the number of values the domain is restored with.
     */
    public void NotifyDomainRestoration(int variable, int otherVariable, int[] domain, int count) {
        // Restorations are printed only and add to no counter.
        if (int_console)
            System.out.println("Variable " + Integer.toString(otherVariable) + " domain restriction caused by variable " + Integer.toString(variable) + " is restored with " + Integer.toString(count) + " values.");
    }

    /**
     * This method is called when the iterator checks consistency.
     */
    public void NotifyConsistencyCheck() {
        checks++;
        if (int_console)
            System.out.println("Checking");
    }

    /**
     * This method is called when the step-by-step iterator ends. It prints
     * the counters and sends them in HTML to the interface.
     */
    public void NotifyEnd() {

        // Console summary and HTML summary are chosen separately, so either can be produced
        // without the other.
        if (final_console) {
            System.out.println("Ending step-by-step");
            System.out.println("  Number of enters : " + Integer.toString(enters));
            System.out.println("  Number of leaves : " + Integer.toString(leaves));
            System.out.println("  Number of insts  : " + Integer.toString(insts));
            System.out.println("  Number of checks : " + Integer.toString(checks));
            System.out.println("  Number of backjumps : " + Integer.toString(backjumps));
        }
        // Without an interface the HTML summary is skipped and the counters go only to the
        // console, if asked for.
        if (intf != null) {
            if (final_html) {
                // str is rebuilt from scratch on each end, so nothing from an earlier run's HTML
                // is carried over.
                str = new String("Ending step-by-step");
                str += "<br> <hr>  Number of enters : " + Integer.toString(enters);
                str += "<br> <hr>  Number of leaves : " + Integer.toString(leaves);
                str += "<br> <hr>  Number of insts  : " + Integer.toString(insts);
                str += "<br> <hr>  Number of checks : " + Integer.toString(checks);
                str += "<br> <hr>  Number of backjumps : " + Integer.toString(backjumps);
                intf.DisplayStepByStepCallback(str);
            }
        }
    }
}
