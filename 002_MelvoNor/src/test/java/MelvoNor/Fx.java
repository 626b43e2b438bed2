package MelvoNor;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Labeled;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Test helper: starts the JavaFX toolkit once per JVM, runs work on the FX thread and finds, clicks
 * and closes what the windows show.
 */
public final class Fx {

    public static void startup() {
	try {
	    Platform.startup(() -> {});
	} catch (IllegalStateException alreadyStarted) {
	}
	Platform.setImplicitExit(false);
    }

    /** Runs job on the FX thread and waits; its exception is rethrown here. */
    public static <T> T call(Callable<T> job) throws Exception {
	CompletableFuture<T> result = new CompletableFuture<T>();
	Platform.runLater(() -> {
	    try {
		result.complete(job.call());
	    } catch (Throwable t) {
		result.completeExceptionally(t);
	    }
	});
	return result.get(30, TimeUnit.SECONDS);
    }

    public static void run(Runnable job) throws Exception {
	call(() -> {
	    job.run();
	    return null;
	});
    }

    /** First node of class c under p, depth first, whose text starts with text (any if null). */
    public static <T extends Node> T find(Parent p, Class<T> c, String text) {
	for (Node n : p.getChildrenUnmodifiable()) {
	    if (c.isInstance(n) && (text == null || ((Labeled) n).getText().startsWith(text)))
		return c.cast(n);
	    T found = n instanceof Parent ? find((Parent) n, c, text) : null;
	    if (found != null)
		return found;
	}
	return null;
    }

    public static void click(Node n) {
	n.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1, false, false, false,
		false, true, false, false, true, false, false, null));
    }

    /** The showing stage with this title, or null. */
    public static Stage stage(String title) {
	for (Window w : Window.getWindows())
	    if (w instanceof Stage && title.equals(((Stage) w).getTitle()))
		return (Stage) w;
	return null;
    }
}
