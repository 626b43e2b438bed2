/*
 * Reads its page parameters in init and fills the applet with one centred label, then on the first
 * start creates and starts an ActionManager. Calls coming from the page (SubmitCSP,
 * ShowMainWindow, HideMainWindow) are passed to that manager, and the callback methods pass solver
 * results back to page JavaScript functions of the same name through JSObject. Both directions
 * work only when LIVECONNECT is "true", and the manager exists only after start has run.
 */
package JCL;

import java.applet.Applet;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.util.Vector;

import netscape.javascript.JSObject;

public class JCLApplet extends Applet implements CallbackInterface, AppletInterface {
  /**
   * Gates every JavaScript call and every call forwarded to the manager.
   */
  boolean live_connect = false;

  /**
   * Both sizes stay 0 if the parameter is missing or is not an integer.
   */
  int main_window_height;
  int main_window_width;

  /**
   * Replaced only when BGCOLOR parses, and only then is the background set.
   */
  Color bgcolor = new Color (0xffffff);

  Label label;

  ActionManager manager;

  public void init () {
    String str = getParameter ("WINDOWHEIGHT");

    if (str != null)
      try {
        main_window_height = Integer.parseInt (str);
      } catch (NumberFormatException e) {}

    str = getParameter ("WINDOWWIDTH");

    if (str != null)
      try {
        main_window_width = Integer.parseInt (str);
      } catch (NumberFormatException e) {}

    str = getParameter ("BGCOLOR");

    if (str != null)
      try {
	// Parsed as hexadecimal RGB, so "ff0000" gives 0xff0000, which is red.
	bgcolor = new Color (Integer.parseInt (str, 16));

        setBackground (bgcolor);
      } catch (NumberFormatException e) {}

    str = getParameter ("LIVECONNECT");

    // Only the exact lowercase string "true" turns it on; "TRUE" leaves it off.
    if (str != null && str.equals ("true"))
      live_connect = true;

    // Construct the applet
    setLayout (new GridLayout (1, 1));

    // The one-cell GridLayout makes this label fill the whole applet.
    add (label = new Label ("", Label.CENTER));
  }

  public void start () {
    // Starts the action manager
    if (manager == null) {
      // The manager receives the inverse of live_connect.
      manager = new ActionManager (this, !live_connect);
      manager.Start ();
    }
  }

  public void stop () {}

  public void destroy () {}

  private JSObject getWindow() {
    // Looks up the browser window object of the page that holds this applet.
    return JSObject.getWindow (this);
  }

  public void MainWindowHiddenCallback () {
    if (live_connect) {
      System.err.println ("MainWindowHiddenCallbackAction");

      getWindow().eval ("MainWindowHiddenCallback ()");
    }
  }

  public void DisplaySolutionCallback (Solution solution, Network network) {
    if (live_connect) {
      System.err.println ("DisplaySolutionCallbackAction");

      // The order of the array matches the positional parameters of the page function.
      Object args[] = new Object [2];

      args [0] = solution;
      args [1] = network;

      getWindow().call ("DisplaySolutionCallback", args);
    }
  }

  public void DisplaySolutionCallbackConsistency(SolutionConsistency solutionConsistency) {
    if (live_connect) {
      System.err.println ("DisplaySolutionCallbackConsistency");

      Object args[] = new Object [1];

      args [0] = solutionConsistency;

      getWindow().call ("DisplaySolutionCallbackConsistency", args);
    }
  }

  public void DisplayStepByStepCallbackConsistency (String description) {
    if (live_connect) {
      System.err.println ("DisplayStepByStepCallbackConsistency");

      Object args[] = new Object [1];

      args [0] = description;

      getWindow().call ("DisplayStepByStepCallbackConsistency", args);
    }
  }

  public void DisplayStepByStepCallback (String description) {
    if (live_connect) {
      System.err.println ("DisplayStepByStepCallback");

      Object args[] = new Object [1];

      args [0] = description;

      getWindow().call ("DisplayStepByStepCallback", args);
    }
  }

  public void DisplayAllSolutionsCallback (Vector solutions, Network network) {
    if (live_connect) {
      System.err.println ("DisplayAllSolutionCallbackAction");

      Object args[] = new Object [2];

      args [0] = solutions;
      args [1] = network;

      getWindow().call ("DisplayAllSolutionsCallback", args);
    }
  }

  public void SubmitCSP (String csp) {
    if (live_connect) {
      System.err.println ("SubmitCSP");
      manager.SubmitCSP (csp);
    }
  }

  public void ShowMainWindow () {
    if (live_connect) {
      System.err.println ("ShowMainWindow");
      manager.ShowMainWindow ();
    }
  }

  public void HideMainWindow () {
    if (live_connect) {
      System.err.println ("HideMainWindow");
      manager.HideMainWindow ();
    }
  }
}
