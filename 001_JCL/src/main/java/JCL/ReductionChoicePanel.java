/*
 * Shows two mutually exclusive checkboxes, Check and Achieve, stacked in one left-aligned column,
 * with Check selected at start. GetChoice and GetAchieve read which one is on.
 */
package JCL;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Panel to choose between 'check' or 'achieve' 2-reductionnability
 *
 */
class ReductionChoicePanel extends TitledDecoratedPanel {
	
	final static String CHECK = " Check        ";
	final static String ACHIEVE = " Achieve      ";

	Checkbox check;
	Checkbox achieve;
	
	public ReductionChoicePanel () { 

		super ("Algorithm Options");
		
		GridBagLayout gbl = new GridBagLayout ();
		setLayout (gbl);
				
		GridBagConstraints c = new GridBagConstraints ();
		c.fill = GridBagConstraints.NONE;
		c.gridx = 0;
		c.gridy = GridBagConstraints.RELATIVE;
		c.weightx = 1.0; c.weighty = 0.0;
		c.anchor = GridBagConstraints.WEST;
				
		CheckboxGroup step_group = new CheckboxGroup ();
		
		check = new Checkbox (CHECK, step_group, true);
		gbl.setConstraints (check, c);
		add (check);
		achieve = new Checkbox (ACHIEVE, step_group, false);
		gbl.setConstraints (achieve, c);
		add (achieve);
	}
	
	/**
	 * @return 1 for check, 2 for achieve, 0 if nothing is selected
	 */
	public int GetChoice () {
	
	// Check is tested first. The shared CheckboxGroup allows at most one box on, so 0 comes back
	// only when neither is selected.
	if (check.getState() == true) return (1);
	else if (achieve.getState() == true) return (2);
	else return (0);
	
	}
	
	public boolean GetAchieve () {
	
	// Returns true whenever Check is off, including when neither box is selected.
	if (check.getState() == true) return (false);
	else return (true);
	
	}

	/**
	 * Returning true marks every action event as handled, so it is not passed on to the parent
	 * container.
	 */
	public boolean action (Event e, Object what) {
		
		return (true);
	}
}
