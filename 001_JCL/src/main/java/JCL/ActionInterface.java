package JCL;

import java.awt.Font;
import java.util.Vector;

/**
 * The actions the JCL windows ask of the application: showing, hiding and updating the windows,
 * running a solver, and passing results on to the applet's page.
 *
 * @see JCL.ActionManager
 */
public interface ActionInterface {

    /**
     * @return the font every JCL window uses.
     */
    public Font getFont();

    /**
     * Hides the main window and tells the page.
     */
    public void HideMainWindow();

    /**
     * Shows the text editor with a network.
     * @param network the network to edit.
     */
    public void ShowTextEditWindow(LiteralNetwork network);
    public void HideTextEditWindow();

    /**
     * Gives the text editor the main window's current network.
     */
    public void UpdateTextEditWindow();

    /**
     * Gives the main window a network.
     * @param network the network to show.
     */
    public void UpdateNetworkMainWindow(LiteralNetwork network);

    public void ShowHelpCSPDLWindow();
    public void HideHelpCSPDLWindow();

    /**
     * Shows the solving control window with a network.
     * @param network the network to solve.
     */
    public void ShowSolvingControlWindow(LiteralNetwork network);
    public void HideSolvingControlWindow();

    /**
     * Gives the solving control window the main window's current network.
     */
    public void UpdateNetworkSolvingControlWindow();

    /**
     * Opens a solving window for the solver and starts it.
     * @param solver the solver, with its network and managers set.
     */
    public void RunSolver(Solver solver);

    /**
     * @return the solving window of the solver run last, or null before any run.
     */
    public SolvingInProgressWindow GetSolvingInProgressWindow();

    /**
     * Shows the consistency control window with a network.
     * @param network the network to check.
     */
    public void ShowConsistencyControlWindow(LiteralNetwork network);
    public void HideConsistencyControlWindow();

    /**
     * Gives the consistency control window the main window's current network.
     */
    public void UpdateNetworkConsistencyControlWindow();

    /**
     * Opens a consistency window for the consistency algorithm and starts it.
     * @param solver the consistency algorithm, with its network and managers set.
     */
    public void RunSolverConsistency(SolverConsistency solver);

    /**
     * @return the consistency window of the consistency algorithm run last, or null before any run.
     */
    public SolvingInProgressWindowConsistency GetSolvingInProgressWindowConsistency();

    public void DisplaySolutionCallback(Solution solution, Network network);
    public void DisplaySolutionCallbackConsistency(SolutionConsistency solution);
    public void DisplayAllSolutionsCallback(Vector solutions, Network network);
    public void DisplayStepByStepCallback(String description);
    public void DisplayStepByStepCallbackConsistency(String description);
}
