/*
 * Stand-in for the browser's LiveConnect bridge: JDK 17's jdk.jsobject module has no getWindow,
 * and no browser page is there to receive the calls. The page window it gives prints on the
 * console what the page receives, with its arguments.
 */
package netscape.javascript;

import java.applet.Applet;
import java.util.Arrays;

public class JSObject {

	/**
	 * @return the window of the page that holds the applet.
	 */
	public static JSObject getWindow(Applet applet) {
		return new JSObject();
	}

	/**
	 * Calls a JavaScript function of the page, e.g. "page call : DisplayStepByStepCallback [text]".
	 */
	public Object call(String name, Object args[]) {
		System.out.println("page call : " + name + " " + Arrays.deepToString(args));
		return null;
	}

	/**
	 * Evaluates a JavaScript expression in the page.
	 */
	public Object eval(String expression) {
		System.out.println("page eval : " + expression);
		return null;
	}
}
