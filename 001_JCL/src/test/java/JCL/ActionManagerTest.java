/*
 * Drives an ActionManager through its windows the way a user would, by posting AWT action events
 * to buttons and menu items, and checks what each step leaves in the network and the results. Each
 * test builds its manager on a PageApplet, whose overridden callbacks record what would otherwise
 * go to the page, then submits the shared example network as CSP text. The solving test runs on
 * the solver's own thread, so it waits for the recorded solutions before asserting.
 */
package JCL;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.MenuItem;
import java.util.Collections;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ActionManagerTest {

    /**
     * Three variables whose constraints allow exactly four solutions: plane-air-fast,
     * boat-water-slow, train-rail-fast and car-road-fast, each v1 value having one v2 partner that
     * also agrees on v3.
     */
    static final String EXAMPLE = "Network\n    Name : Test network\n    Author : Alex Sample\n"
        + "Domains\n    d1 : train, boat, car, plane\n    d2 : rail, road, air, water\n    d3 : fast, slow\n"
        + "Variables\n    v1 : d1\n    v2 : d2\n    v3 : d3\n"
        + "Constraints\n    v1, v2 : (plane, air), (boat, water), (train, rail), (car, road)\n"
        + "    v1, v3 : (plane, fast), (boat, slow), (train, fast), (car, fast)\n"
        + "    v2, v3 : (rail, fast), (road, fast), (road, slow), (air, fast), (air, slow), (water, slow)\n";

    /** The page: records what the applet passes on. */
    static class PageApplet extends JCLApplet {
        boolean hidden;
        /**
         * Volatile because the solver thread writes it while the test thread polls it.
         */
        volatile Vector solutions;
        public void MainWindowHiddenCallback() { hidden = true; }
        public void DisplayAllSolutionsCallback(Vector solutions, Network network) { this.solutions = solutions; }
    }

    static void choose(java.awt.Frame w, MenuItem item) {
        // Sends the ACTION_EVENT that a user's menu choice would send, with the item's label as
        // the argument.
        w.action(new Event(item, Event.ACTION_EVENT, item.getLabel()), item.getLabel());
    }

    @Test
    void editorUpdatesMainWindow() {
        ActionManager manager = new ActionManager(new PageApplet(), true);
        manager.SubmitCSP(EXAMPLE);
        manager.main_window.action(new Event(manager.main_window.edit_button, Event.ACTION_EVENT, null), null);
        EditNetworkWindow editor = manager.text_edit_window;
        editor.networkText.setText(editor.networkText.getText().replace("plane", "jet"));
        choose(editor, editor.to_mw_menu_item);
        assertTrue(Collections.list(manager.main_window.network.GetValues("d1")).contains("jet"));
    }

    @Test
    void solvesAllSolutionsWithChosenAlgorithm() throws InterruptedException {
        PageApplet applet = new PageApplet();
        ActionManager manager = new ActionManager(applet, true);
        manager.SubmitCSP(EXAMPLE);
        choose(manager.main_window, manager.main_window.solve_menu_item);
        SolvingControlWindow control = manager.solving_control_window;
        control.sol_panel.all_solutions.setState(true);
        for (Checkbox c : control.algo_panel.algorithms)
            if (c.getLabel().equals("Forward Checking & Conflict-Directed Backjumping")) c.setState(true);
        choose(control, control.solve_menu_item);
        // Polls at most 100 times, 50 ms apart, so if the solver never reports, the next line
        // fails after about five seconds.
        for (int i = 0; i < 100 && applet.solutions == null; i++) Thread.sleep(50);
        assertEquals(4, applet.solutions.size());
        assertEquals(4, manager.solving_window.number);
        assertEquals("Forward Checking & Conflict-Directed Backjumping", manager.solving_window.algorithm);
    }

    @Test
    void quitHidesMainWindowAndTellsPage() {
        PageApplet applet = new PageApplet();
        ActionManager manager = new ActionManager(applet, true);
        manager.Start();
        choose(manager.main_window, manager.main_window.quit_menu_item);
        assertFalse(manager.main_window.isVisible());
        assertTrue(applet.hidden);
    }

    @Test
    void displayPanelOffersIntermediateHtmlFirst() {
        DisplayChoicePanel panel = new DisplayChoicePanel("Solutions displaying options ");
        assertSame(panel.html_display_intermediate, panel.getComponent(0));
    }
}
