/*
 * Builds a fixed-size AWT frame that reports on a running Solver: the network's name and author,
 * the algorithm, the target solution count and a running count of solutions found. It also offers
 * Pause/Resume and Stop buttons. The constructor reads the network and solver details once and
 * starts the counter at zero; after that, the counter changes through UpdateSolutionsNumber.
 * Button presses arrive through the AWT action callback and go to the solver's SuspendSolving,
 * ResumeSolving or StopSolving. The paused flag decides which of the first two the toggle button
 * calls next.
 */
package JCL;

import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;

/**
 * 
 * Window displayed when a problem is solved.
 * It contains information such as the algorithm used.
 *
 */
public class SolvingInProgressWindow extends Frame
{
    /*
     * Attributes
     */

    static final String WINDOW_TITLE = "JCL Solving Window";
    /**
     * PAUSE and RESUME are the two labels that one toggle button alternates between, and the
     * action handler swaps them on each press.
     */
    static final String PAUSE =  "  Pause  ";
    static final String RESUME = "  Resume  ";
    static final String STOP = "  Stop  ";
    static final String SOL_NUM = "Number of solutions found : ";

    /** interface with JCL */
    ActionInterface intf;
    
    /** Network to solve. */
    Network net;

    /** Solver. */
    Solver solver;

    /** Solving algorithm. */
    String algorithm;

    /** Number of solutions display */
    Label sol_num;

    /** Pause/Resume button */
    Button toggle;

    /** Stop button */
    Button stop;
    
    /** Number of solutions found. */
    int number;

    /** is current data suspended ? */
    boolean paused = false;

    /** Explicit constructor.
     * Create window to display solving parameters.
     * @param intf ActionInterface with JCL.
     * @param net Network to solve
     * @param solver Solver that is currently solving the nework.
     */
    public SolvingInProgressWindow(ActionInterface intf, Network net, Solver solver)
    {
    this.intf = intf;
	this.net = net;
	this.solver = solver;
	// The algorithm name is read from the solver once here, and the label built below shows this
	// stored copy.
	algorithm = solver.GetName();
	/*
	 * Layout managers for frame
	 */
	GridBagLayout layout = new GridBagLayout();
	setLayout(layout);
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridx = 0;
	// With gridx fixed at 0 and gridy RELATIVE, each added component goes in a new row, so the
	// information panel sits above the button panel.
	constraints.gridy = GridBagConstraints.RELATIVE;
	constraints.weightx = 0.0;
	constraints.weighty = 0.0;
	constraints.insets = new Insets(3, 3, 3, 3);
	/*
	 * Solving parameters. 
	 */
	constraints.anchor = GridBagConstraints.WEST;
	Container net_panel = new DecoratedPanel();
	GridBagLayout sub_layout = new GridBagLayout();
	net_panel.setLayout(sub_layout);
	GridBagConstraints sub_constraints = new GridBagConstraints();
	sub_constraints.fill = GridBagConstraints.HORIZONTAL;
	sub_constraints.gridx = 0;
	sub_constraints.gridy = GridBagConstraints.RELATIVE;
	sub_constraints.weightx = 0.0;
	sub_constraints.weighty = 0.0;
	sub_constraints.anchor = GridBagConstraints.WEST;
	Label net_name = new Label("Solving \"" + net.GetName() + "\"...");
	sub_layout.setConstraints(net_name, sub_constraints);
	net_panel.add(net_name);
	Label net_author = new Label("Network author : " + net.GetAuthor());
	sub_layout.setConstraints(net_author, sub_constraints);
	net_panel.add(net_author);
	Label algo_label = new Label("Algorithm : " + algorithm);  
	sub_layout.setConstraints(algo_label, sub_constraints);
	net_panel.add(algo_label);
	// A target of 0 gives "Find no solution", 1 gives "Find only one solution" and -1 gives "Find
	// all solutions". Any other value, such as 5, gives "Find 5 solutions".
	int s = solver.GetNumberOfSolutionsToFind();
	String sol_str;
	if (s == 0) sol_str = new String("Find no solution");
	else if (s == 1) sol_str = new String("Find only one solution");
	else if (s == -1) sol_str = new String("Find all solutions");
	else sol_str = new String("Find " + Integer.toString(s) + " solutions");
	Label sol_label = new Label(sol_str);
	sub_layout.setConstraints(sol_label, sub_constraints);
	net_panel.add(sol_label);
	sol_num = new Label();
	sub_layout.setConstraints(sol_num, sub_constraints);
	net_panel.add(sol_num);
    // This call must come after sol_num is created, because UpdateSolutionsNumber writes into that
    // label; it makes the label read "Number of solutions found : 0".
    UpdateSolutionsNumber(0);
	layout.setConstraints(net_panel, constraints);
	add(net_panel);
	/*
	 * Pause/stop buttons.
	 */
	Container solving_panel = new DecoratedPanel();
	sub_layout = new GridBagLayout();
	solving_panel.setLayout(sub_layout);
	sub_constraints = new GridBagConstraints();
	sub_constraints.fill = GridBagConstraints.NONE;
	sub_constraints.gridy = 0;
	// Here the axes swap: gridy fixed at 0 and gridx RELATIVE put the buttons side by side in one
	// row, and weightx 1.0 shares the spare width between them.
	sub_constraints.gridx = GridBagConstraints.RELATIVE;
	sub_constraints.weightx = 1.0;
	sub_constraints.weighty = 0.0;
	sub_constraints.insets = new Insets(3, 3, 3, 3);
	toggle = new Button(PAUSE);
	sub_layout.setConstraints(toggle, sub_constraints);
	solving_panel.add(toggle);
	stop = new Button(STOP);
	sub_layout.setConstraints(stop, sub_constraints);
	solving_panel.add(stop);
	layout.setConstraints(solving_panel, constraints);
	add(solving_panel);
	/*
	 * Finish up generic GUI initialisation
	 */
	setTitle(WINDOW_TITLE);
	setFont(intf.getFont());
	setResizable(false);
	// pack sizes the frame to the preferred sizes of its panels, and because the frame is not
	// resizable, it keeps that size.
	pack();
    }

    /** Update number of solutions found.
     * @param number number of solutions found.
     */
    public void UpdateSolutionsNumber(int number)
    {
		this.number = number;
		// No bound is checked, so any int passed in is stored and shown as given.
		sol_num.setText(SOL_NUM + Integer.toString(number));
    }

   

    /** Manage buttons.
     */
    public boolean action(Event evt, java.lang.Object arg)
    {
		if (evt.target instanceof Button)
		    {
			if (evt.target == toggle)
			    {
				// paused flips on each press, so presses alternate: the first suspends the solver
				// and relabels the button Resume, and the next resumes it and relabels it Pause.
				if (!paused)
				    {
					System.err.println("Will suspend");
					solver.SuspendSolving();
					toggle.setLabel(RESUME);
					paused = true;
				    }
				else
				    {
					System.err.println("Will resume");
					solver.ResumeSolving();
					toggle.setLabel(PAUSE);
					paused = false;
				    }
			    }
			else if (evt.target == stop)
			    {
				System.err.println("Will stop");
				// Stopping does not reset paused or the toggle label in this window.
				solver.StopSolving();
			    }
		    }
		// Returning true marks every action event as handled, including ones that don't come from
		// a button, so none is passed on.
		return true;
    }
}
