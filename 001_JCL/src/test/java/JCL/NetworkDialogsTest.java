/*
 * Checks that NewNetworkDialog and CloseDialog replace a MainWindow's network only on a valid
 * choice. Pressing OK builds the network from the checked kind and the dialog's number fields; the
 * random and colouring tests keep the default fields, so their counts follow from those defaults.
 * A field that is not a whole number leaves the window's network as it was and shows a
 * MessageDialog instead.
 */
package JCL;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class NetworkDialogsTest {

    static void ok(NewNetworkDialog d) {
        MainWindowCardsTest.press(d, d.ok_button);
    }

    @Test
    void emptyChoiceInstallsNamedEmptyNetwork() {
        MainWindow w = new MainWindow(null);
        w.network.AddVariable("v1");
        NewNetworkDialog d = new NewNetworkDialog(w);
        d.name_field.setText("N");
        d.author_field.setText("A");
        ok(d);
        assertTrue(w.network.Empty());
        assertEquals("JCL Main Window : N by A", w.getTitle());
    }

    @Test
    void randomChoiceBuildsFromItsFields() {
        MainWindow w = new MainWindow(null);
        NewNetworkDialog d = new NewNetworkDialog(w);
        d.random_box.setState(true);
        ok(d);
        List variables = Collections.list(w.network.GetVariables());
        // The default fields give 5 variables of 3 values, with 4 of the 10 possible pairs
        // constrained.
        assertEquals(5, variables.size());
        String domain = (String) Collections.list(w.network.GetDomains()).get(0);
        assertEquals(3, Collections.list(w.network.GetValues(domain)).size());
        int constrained = 0;
        for (int i = 0; i < 5; i++)
            for (int j = i + 1; j < 5; j++)
                if (w.network.HasConstraint((String) variables.get(i), (String) variables.get(j))) constrained++;
        assertEquals(4, constrained);
    }

    @Test
    void colouringChoiceBuildsFromItsFields() {
        MainWindow w = new MainWindow(null);
        NewNetworkDialog d = new NewNetworkDialog(w);
        d.colouring_box.setState(true);
        ok(d);
        assertEquals(4, Collections.list(w.network.GetVariables()).size());
        assertEquals(3, Collections.list(w.network.GetValues(w.network.GetVariableDomain("Variable_0"))).size());
        // a percentage of 100 joins every pair of nodes
        d.percent_field.setText("100");
        // The same dialog is pressed again, so the other fields keep the values used above and
        // only the percentage changes.
        ok(d);
        List variables = Collections.list(w.network.GetVariables());
        for (int i = 0; i < 4; i++)
            for (int j = i + 1; j < 4; j++)
                assertTrue(w.network.HasConstraint((String) variables.get(i), (String) variables.get(j)));
    }

    @Test
    void letterInANumberFieldShowsMessageAndKeepsNetwork() {
        MainWindow w = new MainWindow(null);
        LiteralNetwork before = w.network;
        NewNetworkDialog d = new NewNetworkDialog(w);
        d.random_box.setState(true);
        d.tuples_field.setText("6a");
        ok(d);
        // assertSame shows that the old network object is still installed, not just an equal one.
        assertSame(before, w.network);
        MessageDialog message = null;
        // The message is found among all frames by its type and visibility, then disposed so it
        // does not linger into other tests.
        for (Frame f : Frame.getFrames())
            if (f instanceof MessageDialog && f.isVisible()) message = (MessageDialog) f;
        assertTrue(message.message.getText().contains("\"6a\" is not a whole number"));
        message.dispose();
    }

    @Test
    void closeNoKeepsNetwork() {
        MainWindow w = new MainWindow(null);
        LiteralNetwork before = w.network;
        CloseDialog d = new CloseDialog(w);
        MainWindowCardsTest.press(d, d.no_button);
        assertSame(before, w.network);
    }
}
