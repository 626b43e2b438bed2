/*
 * Checks that each menu button hides the menu while its window shows, and that a close request on
 * that window brings the menu back. Every action runs on the FX thread through Fx, so each
 * assertion sees its finished effect.
 */
package MelvoNor;

import static MelvoNor.Fx.*;
import static org.junit.jupiter.api.Assertions.*;

import javafx.scene.control.Button;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MenuTest {

    @BeforeAll
    static void toolkit() {
	startup();
    }

    @Test
    void eachButtonOpensItsWindowAndClosingItShowsTheMenu() throws Exception {
	Stage menu = call(() -> new Stage());
	run(() -> new Menu().start(menu));
	// Each pair holds a button text prefix and the title of the window that button must open.
	String[][] windows = { { "Résolution", "Searching paths in a graph" },
		{ "Satisfaction", "Search algorithms for constraint satisfaction" } };
	for (String[] w : windows) {
	    run(() -> find(menu.getScene().getRoot(), Button.class, w[0]).fire());
	    Stage opened = call(() -> stage(w[1]));
	    assertNotNull(opened, w[1]);
	    assertFalse(menu.isShowing());
	    // A close request event, unlike close(), goes through the window's close handlers, which
	    // must show the menu again.
	    run(() -> opened.fireEvent(new WindowEvent(opened, WindowEvent.WINDOW_CLOSE_REQUEST)));
	    assertFalse(opened.isShowing());
	    assertTrue(menu.isShowing());
	}
	run(() -> menu.close());
    }
}
