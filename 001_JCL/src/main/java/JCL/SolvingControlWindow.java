package JCL;

import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuContainer;
import java.awt.MenuItem;

/**
 * 
 * Window where the algorithm to solve the problem can be choosen. 
 * Also contains information such as how many solutions to find
 * and how to display them.
 *
 */
class SolvingControlWindow extends Frame
{
    /*
     * Labels, etc
     */

    static final String WINDOW_TITLE = "JCL Solving Control";
    static final String SHOW_CHECKBOX = "show each solution during solving";

    /*
     * Menus, etc
     */
    
    static final String MENU_FILE_TITLE = "  File  ";
    /**
     * action() dispatches by comparing the menu label and the item label with these strings. Each
     * constant is therefore both display text and key, padding spaces included.
     */
    static final String MENU_FILE_UPDATE = "Update";
    static final String MENU_FILE_CLOSE = "Close window";

    static final String MENU_OP_TITLE = "Operations";
    static final String MENU_SOLVE = " Solve ";

    static final String MENU_OPTIONS_TITLE = " Options ";
    static final String MENU_SOLUTION_OPTIONS = "Solution Options...";
    static final String MENU_STEP_BY_STEP_OPTIONS = "Step by Step Options...";
    
    /*
     * Panels
     */
    AlgorithmChoicePanel algo_panel;
    SolutionsChoicePanel sol_panel;
    DisplayOptionsDialog sol_display_dialog;
    DisplayOptionsDialog step_display_dialog;

    /*
     * Menu items
     */
    MenuItem update_menu_item;
    MenuItem close_menu_item;
    MenuItem solve_menu_item;
    MenuItem solution_options_menu_item;
    MenuItem step_by_step_options_menu_item;
    
    /*
     * Network to solve
     */
    LiteralNetwork network;
    
    /*
     * Interface with JCL
     */
    ActionInterface intf;

    /*
     * Solver
     */
    Solver solver;
	Network net;
	

    /** Explicit constructor.
     * Create solving control window to choose solving parameters.
     */
    public SolvingControlWindow(ActionInterface intf)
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
	 * Algorithms choice panel
	 */
	algo_panel = new AlgorithmChoicePanel();
	layout.setConstraints(algo_panel, constraints);
	add(algo_panel);
	/*
	 * Solutions choice panel
	 */
	constraints.gridy = 0;
	constraints.gridx = 1;
	sol_panel = new SolutionsChoicePanel();
	layout.setConstraints(sol_panel, constraints);
	add(sol_panel);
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
	// An AWT MenuItem labelled "-" is drawn as a separator.
	menu_file.add(new MenuItem("-"));
	close_menu_item = new MenuItem(MENU_FILE_CLOSE);
	menu_file.add(close_menu_item);
	// Operations
	Menu menu_op = new Menu(MENU_OP_TITLE);
	menubar.add(menu_op);
	solve_menu_item = new MenuItem(MENU_SOLVE);
	menu_op.add(solve_menu_item);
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
	// intf must be non-null here; its font is applied to the whole window.
	setFont(intf.getFont());
	setResizable(false);
	pack();
    }

    /** Set literal network to use next.
     * @param network the literal network to use.
     */
    public void SetLiteralNetwork(LiteralNetwork network)
    {
	// Initialisations
	this.network = network;
	// Clearing net forces the next solve to rebuild from the new literal network.
	net = null;
	// Set title
	setTitle(WINDOW_TITLE + " - " + this.network.GetName());
	pack();
    }

   
    /** Manage window events.
     */
    public boolean handleEvent(Event evt)
    {
	switch (evt.id)
	    {
	    // Closing the frame only asks the interface to hide it; the window is not disposed.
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
				
				if (name.equals(MENU_SOLVE))
				    {
					SolveAction();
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
	// Every action event returns true and counts as handled, including unrecognised ones.
	return true;
    }

    /** Build network to solve.
     */
    private void BuildNetwork()
    {
	// net is cleared first, so if building fails or no literal network is set it stays null and
	// the next solve tries again.
	net = null;
	if (network != null)
	    {
		System.out.println("Building network...");
		net = network.BuildNetwork();
		System.out.println("Done.");
	    }
	else
	    throw new RuntimeException("Missing literal network in BuildNetwork");
    }

    /** Solve action.
     * Create the chosen solver and run it on the network.
     */
    private void SolveAction(){
    	// The built network is reused across solves until UpdateNetworkAction or SetLiteralNetwork
    	// clears net.
    	int sols = sol_panel.GetChoice();

	// Build network if not already done.
	if (net == null) BuildNetwork();
	// Recover algorithm name and solving parameters
	String solver_name = algo_panel.GetSolverName();
	Class solver_class;
	Class supers;
	try
	    { 
		// solver_name must be a fully qualified class name, such as one in package JCL.
		solver_class = Class.forName(solver_name); 
	    }
	catch (Exception e)
	    {
		throw new RuntimeException("Can't find class " + solver_name);
	    }
	// check if this class implements Solver
	supers = solver_class;
	String super_name = supers.getName();
	// This walks the superclass chain only, stopping at JCL.Solver or java.lang.Object. For
	// example, A extends B extends JCL.Solver is accepted after two steps.
	while (!super_name.equals("java.lang.Object") && !super_name.equals("JCL.Solver"))
	    {
		supers = supers.getSuperclass();
		super_name = supers.getName();
	    }
	if (super_name == null || super_name.equals("java.lang.Object"))
	    throw new RuntimeException(solver_name + " class doesn't implement JCL.Solver");
	// Create solver with the solving algorithm
	solver = null;
	try
	    {
		// This requires an accessible no-argument constructor; any failure becomes a
		// RuntimeException naming the class.
		solver = (Solver) solver_class.newInstance();
	    }
	catch (Exception e)
	    {
		throw new RuntimeException("Couldn't create instance of class " + solver_name);
	    }
	solver.SetNetwork(net);
	solver.SetNumberOfSolutionsToFind(sols);
	// Until a dialog has been opened, the defaults show final results only, in both HTML and
	// console. The four flags follow the dialog's field order: html intermediate, html final,
	// console intermediate, console final.
	if (sol_display_dialog != null)
	    solver.SetSolutionManager(new DefaultSolutionManager(intf, sol_display_dialog.html_display_intermediate, sol_display_dialog.html_display_final, sol_display_dialog.console_display_intermediate, sol_display_dialog.console_display_final));
	else solver.SetSolutionManager(new DefaultSolutionManager(intf, false, true, false, true));
	if (step_display_dialog != null)
	    solver.SetStepByStepManager(new DefaultStepByStepManager(intf, step_display_dialog.html_display_intermediate, step_display_dialog.html_display_final, step_display_dialog.console_display_intermediate, step_display_dialog.console_display_final));
	else solver.SetStepByStepManager(new DefaultStepByStepManager(intf, false, true, false, true));
	// run solver
	if(intf!=null) intf.RunSolver(solver);
    }

    /** Update network action.
     * Update and set up the network.
     */
    private void UpdateNetworkAction(){
		// Clearing net makes the next solve rebuild from the updated network.
		intf.UpdateNetworkSolvingControlWindow();
		net = null;
    }
    
    /** Close window action.
     * Hide the solving control window.
     */
    private void CloseAction(){
    	intf.HideSolvingControlWindow();
    }
    
    /** Solution Options action.
     * Open a dialog with solution options.
     */
    private void SolutionOptionsAction()
    {
	// Dialogs are created once and kept, so the chosen options persist between openings and
	// SolveAction reads them.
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
