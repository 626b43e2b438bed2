/*
 * Edits a MainWindow's network through its cards as a user would, by typing in list panels and
 * pressing buttons, and checks both the visible lists and the LiteralNetwork behind them. The
 * helpers build each event by hand because setText and select change a component without posting
 * an event, so a panel only reacts once handleEvent or action receives it. Each test starts from a
 * new window.
 */
package JCL;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.Menu;
import java.awt.MenuItem;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class MainWindowCardsTest {

    static void press(Component panel, Button button) {
        panel.handleEvent(new Event(button, Event.ACTION_EVENT, button.getLabel()));
    }

    /** Types the text in the list panel's field and presses Enter. */
    static void enter(ListPanel panel, String text) {
        panel.text_field.setText(text);
        panel.handleEvent(new Event(panel.text_field, Event.ACTION_EVENT, text));
    }

    static void showCard(MainWindow w, String card) {
        // The card selector is taken to be the window's first component; the test selects the card
        // and then posts the action, which switches the card shown.
        Choice choice = (Choice) w.getComponent(0);
        choice.select(card);
        w.action(new Event(choice, Event.ACTION_EVENT, card), card);
    }

    static List items(java.awt.List list) {
        return List.of(list.getItems());
    }

    @Test
    void domainsCardDefinesDomainAndValue() {
        MainWindow w = new MainWindow(null);
        DomainPanel domains = w.domains_card.domain_panel;
        ValuePanel values = w.domains_card.value_panel;
        press(domains, domains.new_button);
        enter(domains, "d1");
        press(values, values.new_button);
        enter(values, "a");
        assertEquals(List.of("d1"), Collections.list(w.network.GetDomains()));
        assertEquals(List.of("a"), Collections.list(w.network.GetValues("d1")));
        assertEquals(List.of("a"), items(values.list));
    }

    @Test
    void secondDomainWithFirstNameIsRefused() {
        MainWindow w = new MainWindow(null);
        DomainPanel domains = w.domains_card.domain_panel;
        press(domains, domains.new_button);
        enter(domains, "d1");
        press(domains, domains.new_button);
        enter(domains, "d1");
        // The second d1 is refused: the new entry keeps its placeholder name in both the list and
        // the network, so names stay unique.
        assertEquals(List.of("d1", "New item"), items(domains.list));
        assertEquals(List.of("d1", "New item"), Collections.list(w.network.GetDomains()));
    }

    @Test
    void variablesCardGivesSelectedVariableADomain() {
        MainWindow w = new MainWindow(null);
        w.network.AddDomain("d1");
        w.network.AddDomain("d2");
        showCard(w, MainWindow.VARIABLES);
        VariablesPanel variables = w.variables_card;
        press(variables, variables.new_button);
        enter(variables, "v1");
        variables.domain_list.select(1);
        // select alone posts no event, so the LIST_SELECT is sent by hand; index 1 is d2, the
        // second domain added.
        variables.handleEvent(new Event(variables.domain_list, Event.LIST_SELECT, Integer.valueOf(1)));
        assertEquals(List.of("v1"), Collections.list(w.network.GetVariables()));
        assertEquals("d2", w.network.GetVariableDomain("v1"));
    }

    @Test
    void constraintsCardAddsAndRemovesCouples() {
        MainWindow w = new MainWindow(null);
        w.network.AddDomain("d");
        w.network.AddValue("d", "a");
        w.network.AddValue("d", "b");
        for (String v : new String[] {"v1", "v2"}) {
            w.network.AddVariable(v);
            w.network.SetVariableDomain(v, "d");
        }
        showCard(w, MainWindow.CONSTRAINTS);
        ConstraintsPanel constraints = w.constraints_card;
        // Value 1 stays at its first item, a, so the couple added for the default variable pair
        // reads (a, b).
        constraints.value2_choice.select("b");
        press(constraints, constraints.add_button);
        assertEquals(List.of("(a, b)"), items(constraints.couples_list));
        // The network keeps the couple mirrored, so read from v2 to v1 it is (b, a).
        assertArrayEquals(new String[] {"b", "a"}, (String[]) w.network.GetCouples("v2", "v1").nextElement());
        constraints.couples_list.select(0);
        press(constraints, constraints.remove_button);
        // Removing the last couple empties the constraint but keeps it, and the label then shows a
        // count of 0.
        assertTrue(w.network.HasConstraint("v1", "v2"));
        assertFalse(w.network.GetCouples("v1", "v2").hasMoreElements());
        assertEquals(ConstraintsPanel.CONSTRAINT + 0, constraints.state_label.getText());
    }

    @Test
    void closeFromFileMenuThenYesInstallsEmptyNetwork() {
        MainWindow w = new MainWindow(null);
        w.network.AddVariable("v1");
        Menu file = w.getMenuBar().getMenu(0);
        MenuItem close = null;
        for (int i = 0; i < file.getItemCount(); i++)
            if (file.getItem(i).getLabel().equals(MainWindow.MENU_FILE_CLOSE)) close = file.getItem(i);
        w.action(new Event(close, Event.ACTION_EVENT, close.getLabel()), close.getLabel());
        assertTrue(w.close_dialog.isVisible());
        // Yes closes the dialog and installs an empty network, whose default name and author give
        // the title checked below.
        press(w.close_dialog, w.close_dialog.yes_button);
        assertFalse(w.close_dialog.isVisible());
        assertTrue(w.network.Empty());
        assertEquals("JCL Main Window : Empty network by JCL", w.getTitle());
        w.dispose();
    }
}
