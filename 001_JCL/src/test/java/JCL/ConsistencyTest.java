/*
 * Runs arc-consistency checking and achieving through the consistency control window on tiny
 * networks, and checks the verdict, the count of removed values and what reaches the main window
 * or the page. The run helpers submit the text, open the window from the main menu, choose Check
 * or Achieve, start the run and join the solver's thread, so every assertion sees a finished run.
 * The last two tests capture System.out, where the applet with live_connect set writes its page
 * calls.
 */
package JCL;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import java.awt.MenuItem;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConsistencyTest {

    /**
     * v1's value a has no couple with v2's only value, so the network is not arc-consistent, and
     * achieving removes exactly that one value, leaving v1 with b.
     */
    static final String ONE_SUPPORT = "Network\n    Name : n\n    Author : a\n"
        + "Domains\n    d1 : a, b\n    d2 : a\n"
        + "Variables\n    v1 : d1\n    v2 : d2\n"
        + "Constraints\n    v1, v2 : (b, a)\n";

    /**
     * The constraint lists no couple, so achieving consistency empties a domain and must report
     * the network as not arc-consistent.
     */
    static final String NO_COUPLE = "Network\n    Name : n\n    Author : a\n"
        + "Domains\n    d1 : a\n"
        + "Variables\n    v1 : d1\n    v2 : d1\n"
        + "Constraints\n    v1, v2 :\n";

    static void choose(java.awt.Frame w, MenuItem item) {
        w.action(new Event(item, Event.ACTION_EVENT, item.getLabel()), item.getLabel());
    }

    /** Opens Operations > Consistency... on the network, picks Check or Achieve and runs it to its end. */
    static ActionManager run(String csp, boolean achieve) throws InterruptedException {
        return run(new JCLApplet(), csp, achieve, null);
    }

    /** As above, for this applet, with these step-by-step display options if not null. */
    static ActionManager run(JCLApplet applet, String csp, boolean achieve, DisplayOptionsDialog steps) throws InterruptedException {
        ActionManager manager = new ActionManager(applet, true);
        manager.SubmitCSP(csp);
        choose(manager.main_window, manager.main_window.ac_menu_item);
        ConsistencyControlWindow control = manager.consistency_control_window;
        // Setting the field before the run lets a caller supply step display options; the plain
        // helper passes null.
        control.step_display_dialog = steps;
        (achieve ? control.reduction_panel.achieve : control.reduction_panel.check).setState(true);
        choose(control, control.run_menu_item);
        // The run goes on a separate thread, and joining it makes the results final before the
        // caller reads them.
        control.solver.thread.join();
        return manager;
    }

    @Test
    void checkSaysNotArcConsistentAndRemovesNothing() throws InterruptedException {
        ActionManager manager = run(ONE_SUPPORT, false);
        assertEquals(SolvingInProgressWindowConsistency.NOT_AC, manager.consistency_window.result_ac.getText());
        assertEquals(0, manager.consistency_window.number);
        // The diagonal of a variable's self-constraint marks the values still in its domain, so a
        // true cell shows that Check left value a in v1.
        assertTrue(manager.consistency_control_window.solver.net.GetConstraint(0, 0).GetConstraint(0, 0));
    }

    @Test
    void achieveRemovesUnsupportedValueAndYesSetsMainWindow() throws InterruptedException {
        ActionManager manager = run(ONE_SUPPORT, true);
        SolvingInProgressWindowConsistency window = manager.consistency_window;
        assertEquals(SolvingInProgressWindowConsistency.AC, window.result_ac.getText());
        assertEquals(1, window.number);
        // Pressing stop hands the reduced network to the main window, as the next assertion
        // checks.
        window.action(new Event(window.stop, Event.ACTION_EVENT, window.stop.getLabel()), window.stop.getLabel());
        LiteralNetwork result = manager.main_window.network;
        assertEquals(List.of("b"), Collections.list(result.GetValues(result.GetVariableDomain("v1"))));
    }

    @Test
    void achieveEmptyingDomainIsNotArcConsistent() throws InterruptedException {
        ActionManager manager = run(NO_COUPLE, true);
        assertEquals(SolvingInProgressWindowConsistency.NOT_AC, manager.consistency_window.result_ac.getText());
    }

    @Test
    void stepSummaryReachesPageWithRealCountsWhenConsolesAreOff() throws InterruptedException {
        JCLApplet applet = new JCLApplet();
        applet.live_connect = true;
        DisplayOptionsDialog steps = new DisplayOptionsDialog(new java.awt.Frame(), "Steps");
        steps.console_display_final = false;
        PrintStream out = System.out;
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        System.setOut(new PrintStream(page, true));
        try {
            run(applet, ONE_SUPPORT, true, steps);
        } finally {
            System.setOut(out);
        }
        // The step summary carries the real count of one removed value, even with the final
        // console display turned off.
        assertTrue(page.toString().contains("<br> <hr>Removed Values : 1<br>"), page.toString());
    }

    @Test
    void resultingDomainsReachPageWithLiveConnect() {
        JCLApplet applet = new JCLApplet();
        applet.live_connect = true;
        PrintStream out = System.out;
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        System.setOut(new PrintStream(page, true));
        try {
            applet.DisplaySolutionCallbackConsistency(new SolutionConsistency(new String[] {"v1"}, new String[] {"b"}, new SolutionAttributesConsistency("n", "a", "AC-3")));
        } finally {
            System.setOut(out);
        }
        assertTrue(page.toString().contains("page call : DisplaySolutionCallbackConsistency [  v1 : b\n]"));
    }
}
