package JCL;

import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuContainer;
import java.awt.MenuItem;

/**
 * 
 * Window where arc consistency of the problem can be checked or achieved.
 * Also contains information such as how to display the results.
 *
 */
class ConsistencyControlWindow extends Frame
{
    /*
     * Labels, etc
     */

    static final String WINDOW_TITLE = "JCL Consistency Control";
    static final String ALGORITHM = "Algorithm : ";

    /*
     * Menus, etc
     */
    
    static final String MENU_FILE_TITLE = "  File  ";
    /**
     * action() dispatches by comparing the menu label and the item label with these strings.
     */
    static final String MENU_FILE_UPDATE = "Update";
    static final String MENU_FILE_CLOSE = "Close window";

    static final String MENU_OP_TITLE = "Operations";
    static final String MENU_RUN = " Run ";

    static final String MENU_OPTIONS_TITLE = " Options ";
    static final String MENU_SOLUTION_OPTIONS = "Solution Options...";
    static final String MENU_STEP_BY_STEP_OPTIONS = "Step by Step Options...";
    
    /*
     * Panels
     */
    ReductionChoicePanel reduction_panel;
    DisplayOptionsDialog sol_display_dialog;
    DisplayOptionsDialog step_display_dialog;

    /*
     * Menu items
     */
    MenuItem update_menu_item;
    MenuItem close_menu_item;
    MenuItem run_menu_item;
    MenuItem solution_options_menu_item;
    MenuItem step_by_step_options_menu_item;
    
    /*
     * Network to check
     */
    LiteralNetwork network;
    
    /*
     * Interface with JCL
     */
    ActionInterface intf;

    /*
     * Consistency algorithm
     */
    AC3Solver solver;
	

    /** Explicit constructor.
     * Create consistency control window to choose the consistency parameters.
     */
    public ConsistencyControlWindow(ActionInterface intf)
    {
    this.intf = intf;
	/*
	 * Layout managers for frame
	 */
	GridBagLayout layout = new GridBagLayout();
	setLayout(layout);
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.fill = GridBagConstraints.BOTH;
	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.weightx = 1.0;
	constraints.weighty = 1.0;
	constraints.insets = new Insets(3, 3, 3, 3);
	/*
	 * Algorithm name, which also makes the window wide enough for its menus
	 */
	Label algo_label = new Label(ALGORITHM + AC3Solver.NAME);
	layout.setConstraints(algo_label, constraints);
	add(algo_label);
	/*
	 * Check or achieve choice panel
	 */
	constraints.gridy = 1;
	reduction_panel = new ReductionChoicePanel();
	layout.setConstraints(reduction_panel, constraints);
	add(reduction_panel);
	/*
	 * Setup menus
	 */
	MenuBar menubar = new MenuBar();
	setMenuBar(menubar);
	// File
	Menu menu_file = new Menu(MENU_FILE_TITLE);
	menubar.add(menu_file);
	update_menu_item = new MenuItem(MENU_FILE_UPDATE);
	menu_file.add(update_menu_item);
	menu_file.add(new MenuItem("-"));
	close_menu_item = new MenuItem(MENU_FILE_CLOSE);
	menu_file.add(close_menu_item);
	// Operations
	Menu menu_op = new Menu(MENU_OP_TITLE);
	menubar.add(menu_op);
	run_menu_item = new MenuItem(MENU_RUN);
	menu_op.add(run_menu_item);
	// Options
	Menu menu_options = new Menu(MENU_OPTIONS_TITLE);
	menubar.add(menu_options);
	solution_options_menu_item = new MenuItem(MENU_SOLUTION_OPTIONS);
	menu_options.add(solution_options_menu_item);
	step_by_step_options_menu_item = new MenuItem(MENU_STEP_BY_STEP_OPTIONS);
	menu_options.add(step_by_step_options_menu_item);
	/*
	 * Finish up generic GUI initialisation
	 */
	setTitle(WINDOW_TITLE);
	setFont(intf.getFont());
	setResizable(false);
	pack();
    }

    /** Set literal network to use next.
     * @param network the literal network to use.
     */
    public void SetLiteralNetwork(LiteralNetwork network)
    {
	this.network = network;
	setTitle(WINDOW_TITLE + " - " + this.network.GetName());
	pack();
    }

   
    /** Manage window events.
     */
    public boolean handleEvent(Event evt)
    {
	switch (evt.id)
	    {
	    case Event.WINDOW_DESTROY:
		CloseAction();
		return true;
	    default:
		return super.handleEvent(evt);
	    }
    }
	
    /** Manage GUI actions.
     */
    public boolean action(Event evt, java.lang.Object arg)
    {
	if (evt.target instanceof MenuItem)
	    {
		MenuContainer menu_item_container = ((MenuItem) evt.target).getParent();
		if (menu_item_container instanceof Menu)
		    {
			Menu menu = (Menu) menu_item_container;
			String menu_name = menu.getLabel();
			String name = (String) arg;
			if (menu_name.equals(MENU_FILE_TITLE))
			    {
				if (name.equals(MENU_FILE_UPDATE))
				    {
					UpdateNetworkAction();
				    }
				else if (name.equals(MENU_FILE_CLOSE))
				    {
					CloseAction();
				    }
			    }
			else if (menu_name.equals(MENU_OP_TITLE))
			    {
				if (name.equals(MENU_RUN))
				    {
					RunAction();
				    }
			    }
			else if (menu_name.equals(MENU_OPTIONS_TITLE))
			    {
				if (name.equals(MENU_SOLUTION_OPTIONS))
				    {
					SolutionOptionsAction();
				    }
				else if (name.equals(MENU_STEP_BY_STEP_OPTIONS))
				    {
					StepByStepOptionsAction();
				    }
			    }
		    }
	    }
	return true;
    }

    /** Run action.
     * Check or achieve arc consistency of the network, as the reduction panel says.
     */
    private void RunAction()
    {
	// The network is built again for each run, since achieving arc consistency changes it.
	System.out.println("Building network...");
	Network net = network.BuildNetwork();
	System.out.println("Done.");
	solver = new AC3Solver();
	solver.SetNetwork(net);
	solver.SetAchieve(reduction_panel.GetAchieve());
	// Until a dialog has been opened, the defaults show final results only, in both HTML and
	// console. The resulting domains are a final result only.
	if (sol_display_dialog != null)
	    solver.SetSolutionManagerConsistency(new DefaultSolutionManagerConsistency(intf, sol_display_dialog.html_display_final, sol_display_dialog.console_display_final));
	else solver.SetSolutionManagerConsistency(new DefaultSolutionManagerConsistency(intf, true, true));
	if (step_display_dialog != null)
	    solver.SetStepByStepManagerConsistency(new DefaultStepByStepManagerConsistency(intf, step_display_dialog.html_display_intermediate, step_display_dialog.html_display_final, step_display_dialog.console_display_intermediate, step_display_dialog.console_display_final));
	else solver.SetStepByStepManagerConsistency(new DefaultStepByStepManagerConsistency(intf, false, true, false, true));
	intf.RunSolverConsistency(solver);
    }

    /** Update network action.
     * Take the main window's current network.
     */
    private void UpdateNetworkAction()
    {
	intf.UpdateNetworkConsistencyControlWindow();
    }
    
    /** Close window action.
     * Hide the consistency control window.
     */
    private void CloseAction()
    {
	intf.HideConsistencyControlWindow();
    }
    
    /** Solution Options action.
     * Open a dialog with solution options.
     */
    private void SolutionOptionsAction()
    {
	if (sol_display_dialog == null) sol_display_dialog = new DisplayOptionsDialog(this,  "Solutions displaying options ");
	sol_display_dialog.show();
    }

    /** Step by Step Options action.
     * Open a dialog with step by step options.
     */
    private void StepByStepOptionsAction()
    {
	if (step_display_dialog == null) step_display_dialog = new DisplayOptionsDialog(this, "Step by Step displaying options ");
	step_display_dialog.show();
    }
}
