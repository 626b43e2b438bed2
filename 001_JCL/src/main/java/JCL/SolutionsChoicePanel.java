/*
 * Lets the user ask for one solution, all solutions or a typed maximum, using three checkboxes in
 * one group, with one solution selected at start. GetChoice turns the selection into a count: 1,
 * -1 for all, or the parsed field text.
 */
package JCL;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * Panel to choose a given number of solutions to find
 *
 */
class SolutionsChoicePanel extends TitledDecoratedPanel {
	
	final static String ONE_SOLUTION = " one solution";
	final static String ALL_SOLUTIONS = " all solutions";
	final static String NUM_SOLUTIONS_1 = "max";
	final static String NUM_SOLUTIONS_2 = " solutions";

	Checkbox one_solution;
	Checkbox all_solutions;
	Checkbox num_solutions;
	
	TextField field;

	public SolutionsChoicePanel () { 
		
		super ("Number of solutions");
		
		GridBagLayout gbl = new GridBagLayout ();
		setLayout (gbl);
		
		GridBagConstraints c = new GridBagConstraints ();
		c.fill = GridBagConstraints.NONE;
		c.gridx = 0;
		c.gridy = GridBagConstraints.RELATIVE;
		c.weightx = 1.0; c.weighty = 0.0;
		c.anchor = GridBagConstraints.WEST;
		
		CheckboxGroup solutions_group = new CheckboxGroup ();
		
		one_solution = new Checkbox (ONE_SOLUTION, solutions_group, true);
		gbl.setConstraints (one_solution, c);
		add (one_solution);
		all_solutions = new Checkbox (ALL_SOLUTIONS, solutions_group, false);
		gbl.setConstraints (all_solutions, c);
		add (all_solutions);
		
		// The third option sits in a one-row GridLayout panel so its checkbox, the number field
		// (starting at "2") and the label line up side by side.
		Panel p = new Panel (); 
		p.setLayout (new GridLayout (1, 0));
		
		num_solutions = new Checkbox (NUM_SOLUTIONS_1, solutions_group, false);
		p.add (num_solutions);
		
		field = new TextField ("2");
		p.add (field);
		p.add (new Label (NUM_SOLUTIONS_2));
		
		// Giving the last row the vertical weight and a north-west anchor keeps all rows at the
		// top when the panel is taller than needed.
		c.weighty = 1.0; 
		c.anchor = GridBagConstraints.NORTHWEST;
		gbl.setConstraints (p, c);
		add (p);
	}
	
	/**
	 * @return 1 for one solution, -1 for all solutions, else the number typed in
	 */
	public int GetChoice () {
		
		if (one_solution.getState() == true) return (1);
		else if (all_solutions.getState() == true) return (-1);
		else if (num_solutions.getState() == true) {
			// The text is parsed as typed, so "-3" returns -3 and " 3" throws. If the result goes
			// to Solver.SetNumberOfSolutionsToFind, any negative becomes -1 (all), and 0 makes
			// Solver.run skip Solve.
			try { return (Integer.parseInt (field.getText())); }
			catch (NumberFormatException nfe) { throw (new RuntimeException ("Bad number format")); }
		}
		else throw (new RuntimeException ("Unconsistent state in GetChoice ()"));
	}

	public boolean action (Event e, Object what) {
		
		return (true);
	}
}
