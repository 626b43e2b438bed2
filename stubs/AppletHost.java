/*
 * Stand-in for the browser page that hosts the applet: the browser's part and no more.
 *
 *   java AppletHost CLASS [NAME=VALUE ...]   (WIDTH and HEIGHT size the frame, as in an applet tag)
 *
 * gives the applet of class CLASS an AppletStub answering getParameter from the NAME=VALUE
 * parameters, puts it in a Frame, calls init() and start(), then reads the page's calls from
 * standard input, one a line: "SubmitCSP FILE" (passes the file's text), "ShowMainWindow",
 * "HideMainWindow". Closing the Frame leaves the page.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;

public class AppletHost {

	public static void main(String args[]) throws Exception {
		final Hashtable parameters = new Hashtable();
		for (int i = 1; i < args.length; i++) {
			int equal = args[i].indexOf('=');
			parameters.put(args[i].substring(0, equal), args[i].substring(equal + 1));
		}
		final Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return (String) parameters.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		Frame frame = new Frame(args[0]);
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		applet.init();
		// the size an <applet> tag gives with WIDTH and HEIGHT
		frame.setSize(Integer.parseInt((String) parameters.getOrDefault("WIDTH", "300")),
				Integer.parseInt((String) parameters.getOrDefault("HEIGHT", "100")));
		frame.setVisible(true);
		applet.start();
		// The page calls the applet's public methods by name.
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			String words[] = line.trim().split(" ", 2);
			if (words.length == 2)
				applet.getClass().getMethod(words[0], String.class).invoke(applet, new String(Files.readAllBytes(Paths.get(words[1]))));
			else if (words[0].length() > 0)
				applet.getClass().getMethod(words[0]).invoke(applet);
		}
	}
}
