package JCL;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Panel to choose the solving algorithm
 *
 */
class AlgorithmChoicePanel extends TitledDecoratedPanel {

	// One solver of each class, asked for its name
	Solver solvers [] = { new BTSolver (), new FCSolver (), new BJSolver (), new CBJSolver (), new FC_DVOSolver (),
		new FC_ARCSolver (), new FC_ARC_DVOSolver (), new FC_BJSolver (), new FC_CBJSolver (), new MAC_DVOSolver () };

	Checkbox algorithms [] = new Checkbox [solvers.length];

	public AlgorithmChoicePanel () {

		super ("Algorithm");

		GridBagLayout gbl = new GridBagLayout ();
		setLayout (gbl);

		GridBagConstraints c = new GridBagConstraints ();
		c.fill = GridBagConstraints.NONE;
		c.gridx = 0;
		c.gridy = GridBagConstraints.RELATIVE;
		c.weightx = 1.0; c.weighty = 0.0;
		c.anchor = GridBagConstraints.WEST;

		// The group makes the boxes mutually exclusive; the first starts selected.
		CheckboxGroup algorithms_group = new CheckboxGroup ();

		for (int i = 0 ; i < solvers.length ; i++) {

			algorithms [i] = new Checkbox (solvers [i].GetName (), algorithms_group, i == 0);
			gbl.setConstraints (algorithms [i], c);
			add (algorithms [i]);
		}
	}

	/**
	 * @return the class name of the chosen solver, e.g. "JCL.FC_CBJSolver"
	 */
	public String GetSolverName () {

		int i = 0;
		while (!algorithms [i].getState()) i++;
		return (solvers [i].getClass().getName());
	}

	public boolean action (Event e, Object what) {

		// Returning true marks action events handled, so they are not passed to the parent.
		return (true);
	}
}
