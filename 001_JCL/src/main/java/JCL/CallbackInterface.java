package JCL;

import java.util.Vector;

/**
 * The calls the applet passes on to its page.
 *
 * @see JCL.JCLApplet
 */
public interface CallbackInterface {

    public void MainWindowHiddenCallback();
    public void DisplaySolutionCallback(Solution solution, Network network);
    public void DisplaySolutionCallbackConsistency(SolutionConsistency solutionConsistency);
    public void DisplayStepByStepCallback(String description);
    public void DisplayStepByStepCallbackConsistency(String description);
    public void DisplayAllSolutionsCallback(Vector solutions, Network network);
}
