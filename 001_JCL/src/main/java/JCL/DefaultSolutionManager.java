package JCL;

import java.util.Vector;

/**
 * A class implementing the <i>SolutionManagerInterface</i> counting the solutions a solver finds
 * and showing the count in the solving window. The solutions are written to the console and sent
 * to the <i>ActionInterface</i>, as they come or at the end.
 *
 * @see JCL.SolutionManagerInterface
 */
public class DefaultSolutionManager implements SolutionManagerInterface {

    ActionInterface intf;
    Network net;
    SolvingInProgressWindow window;
    Vector solutions = new Vector();
    boolean int_html, final_html;
    boolean int_console, final_console;

    /**
     * @param	intf	the interface receiving the solutions
     * @param   int_html sends each solution in HTML as it is found
     * @param   final_html sends all the solutions in HTML at the end
     * @param   int_console prints each solution to the console as it is found
     * @param   final_console prints all the solutions to the console at the end
     */
    public DefaultSolutionManager(ActionInterface intf, boolean int_html, boolean final_html, boolean int_console, boolean final_console) {
        this.intf = intf;
        this.int_html = int_html;
        this.final_html = final_html;
        this.int_console = int_console;
        this.final_console = final_console;
    }

    /**
     * The solving window is the one opened for this solver just before it started.
     */
    public void NotifyStart(Network net, Solver solver, SolutionAttributes attributes) {
        this.net = net;
        window = intf.GetSolvingInProgressWindow();
    }

    public void NotifySolution(Solution solution) {
        solutions.addElement(solution);
        window.UpdateSolutionsNumber(solutions.size());
        if (int_console)
            Print(solution, solutions.size());
        if (int_html)
            intf.DisplaySolutionCallback(solution, net);
    }

    public void NotifyConsistencyCheck() {}
    public void NotifyEnterLevel() {}
    public void NotifyLeaveLevel() {}
    public void NotifyBackjump() {}
    public void NotifyInstanciation() {}

    public void NotifyEnd() {
        if (final_console) {
            if (solutions.size() == 0)
                System.out.println("No solution found");
            else {
                System.out.println("Solutions found : " + Integer.toString(solutions.size()));
                for (int i = 0; i < solutions.size(); i++)
                    Print((Solution) solutions.elementAt(i), i + 1);
            }
        }
        if (final_html)
            intf.DisplayAllSolutionsCallback(solutions, net);
    }

    /**
     * Prints a solution as its variables' and values' names, e.g. "  v1 = plane".
     */
    private void Print(Solution solution, int number) {
        System.out.println("Solution " + Integer.toString(number) + " :");
        for (int i = 0; i < net.GetSize(); i++) {
            Variable v = net.GetVariable(i);
            System.out.println("  " + v.GetName() + " = " + v.GetDomain().GetValueName(solution.GetValue(i)));
        }
    }
}
