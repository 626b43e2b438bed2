/*
 * Creates and drives the JCL windows for the applet and relays their results to it. The main
 * window is built in the constructor, sized from the applet's fields or packed. The text editor,
 * help, solving control and consistency control windows are built on their first Show call and
 * reused after that, so their Hide and Update calls need that Show first. Each run builds a fresh
 * progress window before starting the solver. Result and step callbacks go straight to the applet.
 */
package JCL;

import java.awt.Font;
import java.util.Vector;

/**
 * Makes and drives the JCL windows for the applet. The main window is made at once, the other
 * windows when first asked for.
 */
public class ActionManager implements ActionInterface {

    /**
     * Receives MainWindowHiddenCallback and every Display callback below.
     */
    JCLApplet applet;
    /**
     * Read only by Start; ShowMainWindow shows the window whatever this holds.
     */
    boolean show_main_window;

    MainWindow main_window;
    /**
     * These window fields stay null until their Show method first runs.
     */
    EditNetworkWindow text_edit_window;
    HelpCSPDLWindow help_window;
    SolvingControlWindow solving_control_window;
    /**
     * Replaced on every RunSolver, so the getter returns the window of the latest run only.
     */
    SolvingInProgressWindow solving_window;
    ConsistencyControlWindow consistency_control_window;
    SolvingInProgressWindowConsistency consistency_window;

    /**
     * @param applet the applet whose page receives the callbacks.
     * @param show_main_window whether Start shows the main window.
     */
    public ActionManager(JCLApplet applet, boolean show_main_window)
    {
	this.applet = applet;
	this.show_main_window = show_main_window;
	main_window = new MainWindow(this);
	// The applet's WINDOWWIDTH and WINDOWHEIGHT size the main window only when both are given.
	if (applet.main_window_width > 0 && applet.main_window_height > 0)
	    main_window.setSize(applet.main_window_width, applet.main_window_height);
	else main_window.pack();
    }

    public void Start()
    {
	if (show_main_window) main_window.show();
    }

    public void SubmitCSP(String csp)
    {
	main_window.SubmitCSP(csp);
    }

    public void ShowMainWindow()
    {
	main_window.show();
    }

    public void HideMainWindow()
    {
	main_window.hide();
	// The window is hidden before the applet is told, so the page hears of it after the fact.
	applet.MainWindowHiddenCallback();
    }

    public Font getFont()
    {
	return main_window.getFont();
    }

    public void ShowTextEditWindow(LiteralNetwork network)
    {
	// Later calls reuse the same window and only swap its network.
	if (text_edit_window == null) text_edit_window = new EditNetworkWindow(this);
	text_edit_window.SetLiteralNetwork(network);
	text_edit_window.show();
    }

    public void HideTextEditWindow()
    {
	// Throws NullPointerException if ShowTextEditWindow has never run, since the field is still
	// null.
	text_edit_window.hide();
    }

    public void UpdateTextEditWindow()
    {
	// Hands over the main window's own network object rather than a copy made here.
	text_edit_window.SetLiteralNetwork(main_window.network);
    }

    public void UpdateNetworkMainWindow(LiteralNetwork network)
    {
	main_window.SetLiteralNetwork(network);
    }

    public void ShowHelpCSPDLWindow()
    {
	if (help_window == null) help_window = new HelpCSPDLWindow(this);
	help_window.show();
    }

    public void HideHelpCSPDLWindow()
    {
	help_window.hide();
    }

    public void ShowSolvingControlWindow(LiteralNetwork network)
    {
	if (solving_control_window == null) solving_control_window = new SolvingControlWindow(this);
	solving_control_window.SetLiteralNetwork(network);
	solving_control_window.show();
    }

    public void HideSolvingControlWindow()
    {
	solving_control_window.hide();
    }

    public void UpdateNetworkSolvingControlWindow()
    {
	solving_control_window.SetLiteralNetwork(main_window.network);
    }

    public void RunSolver(Solver solver)
    {
	// The window exists before StartSolving runs, so GetSolvingInProgressWindow already returns it
	// once the solver starts.
	solving_window = new SolvingInProgressWindow(this, solver.net, solver);
	solving_window.show();
	solver.StartSolving();
    }

    public SolvingInProgressWindow GetSolvingInProgressWindow()
    {
	return solving_window;
    }

    public void ShowConsistencyControlWindow(LiteralNetwork network)
    {
	if (consistency_control_window == null) consistency_control_window = new ConsistencyControlWindow(this);
	consistency_control_window.SetLiteralNetwork(network);
	consistency_control_window.show();
    }

    public void HideConsistencyControlWindow()
    {
	consistency_control_window.hide();
    }

    public void UpdateNetworkConsistencyControlWindow()
    {
	consistency_control_window.SetLiteralNetwork(main_window.network);
    }

    public void RunSolverConsistency(SolverConsistency solver)
    {
	// As in RunSolver, the consistency window is made first and replaces any earlier one.
	consistency_window = new SolvingInProgressWindowConsistency(this, solver.net, solver);
	consistency_window.show();
	solver.StartSolving();
    }

    public SolvingInProgressWindowConsistency GetSolvingInProgressWindowConsistency()
    {
	return consistency_window;
    }

    /**
     * Passes the call on to the applet unchanged.
     */
    public void DisplaySolutionCallback(Solution solution, Network network)
    {
	applet.DisplaySolutionCallback(solution, network);
    }

    public void DisplaySolutionCallbackConsistency(SolutionConsistency solution)
    {
	applet.DisplaySolutionCallbackConsistency(solution);
    }

    public void DisplayAllSolutionsCallback(Vector solutions, Network network)
    {
	applet.DisplayAllSolutionsCallback(solutions, network);
    }

    public void DisplayStepByStepCallback(String description)
    {
	applet.DisplayStepByStepCallback(description);
    }

    public void DisplayStepByStepCallbackConsistency(String description)
    {
	applet.DisplayStepByStepCallbackConsistency(description);
    }
}
