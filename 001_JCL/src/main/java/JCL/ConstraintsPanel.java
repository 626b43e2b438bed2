package JCL;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Card where a pair of variables is chosen and the couples of values it allows are added and
 * removed
 *
 */
class ConstraintsPanel extends Panel {

	static final String SAME_VARIABLE = "Choose two different variables";
	static final String NO_CONSTRAINT = "No constraint : every couple is allowed";
	static final String CONSTRAINT = "Allowed couples : ";

	LiteralNetwork network;
	Choice variable1_choice;
	Choice variable2_choice;
	Label state_label;
	List couples_list;
	/**
	 * The couples (String[2]) shown in couples_list, at the same indexes.
	 */
	Vector couples = new Vector();
	Choice value1_choice;
	Choice value2_choice;
	Button add_button;
	Button remove_button;

	public ConstraintsPanel() {
		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = GridBagConstraints.RELATIVE;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.insets = new Insets(3, 3, 3, 3);
// PAIR OF VARIABLES
		Panel pair_panel = new TitledDecoratedPanel("Pair of variables");
		pair_panel.setLayout(new GridLayout(1, 0, 6, 6));
		variable1_choice = new Choice();
		pair_panel.add(variable1_choice);
		variable2_choice = new Choice();
		pair_panel.add(variable2_choice);
		layout.setConstraints(pair_panel, c);
		add(pair_panel);
// COUPLES
		Panel couples_panel = new TitledDecoratedPanel("Constraint");
		GridBagLayout couples_layout = new GridBagLayout();
		couples_panel.setLayout(couples_layout);
		GridBagConstraints cc = new GridBagConstraints();
		cc.fill = GridBagConstraints.BOTH;
		cc.gridx = 0;
		cc.gridy = 0;
		cc.gridwidth = 2;
		cc.weightx = 1.0;
		cc.insets = new Insets(3, 3, 3, 3);
		state_label = new Label(NO_CONSTRAINT);
		couples_layout.setConstraints(state_label, cc);
		couples_panel.add(state_label);
		cc.gridy = 1;
		cc.gridwidth = 1;
		cc.weighty = 1.0;
		couples_list = new List(6, false);
		couples_layout.setConstraints(couples_list, cc);
		couples_panel.add(couples_list);
		// The value choices and buttons keep their height at the top of the right column, as in
		// ListPanel.
		cc.gridx = 1;
		cc.weighty = 0.0;
		Panel right_panel = new Panel();
		right_panel.setLayout(new BorderLayout());
		couples_layout.setConstraints(right_panel, cc);
		couples_panel.add(right_panel);
		Panel buttons_panel = new Panel();
		buttons_panel.setLayout(new GridLayout(4, 1, 6, 6));
		right_panel.add("North", buttons_panel);
		value1_choice = new Choice();
		buttons_panel.add(value1_choice);
		value2_choice = new Choice();
		buttons_panel.add(value2_choice);
		add_button = new Button("Add couple");
		buttons_panel.add(add_button);
		remove_button = new Button("Remove couple");
		buttons_panel.add(remove_button);
		c.weighty = 1.0;
		layout.setConstraints(couples_panel, c);
		add(couples_panel);
	}

	public void SetLiteralNetwork(LiteralNetwork i_network) {
		network = i_network;
		Update();
	}

	/**
	 * Offers the network's variables again, since the variables card may have changed them. The
	 * pair shown before stays chosen when its variables are still there; otherwise the first two
	 * variables are.
	 */
	public void Update() {
		String variable1 = variable1_choice.getSelectedItem();
		String variable2 = variable2_choice.getSelectedItem();
		variable1_choice.removeAll();
		variable2_choice.removeAll();
		Enumeration e = network.GetVariables();
		while (e.hasMoreElements()) {
			String variable = (String) e.nextElement();
			variable1_choice.addItem(variable);
			variable2_choice.addItem(variable);
		}
		if (variable2_choice.countItems() > 1)
			variable2_choice.select(1);
		// select(String) leaves the selection alone for a name no longer offered, or null.
		variable1_choice.select(variable1);
		variable2_choice.select(variable2);
		ShowPair();
	}

	/**
	 * Offers the values of each variable's domain and lists the couples the pair allows.
	 */
	private void ShowPair() {
		FillValues(value1_choice, variable1_choice.getSelectedItem());
		FillValues(value2_choice, variable2_choice.getSelectedItem());
		ShowCouples();
	}

	private void FillValues(Choice choice, String variable) {
		choice.removeAll();
		if (variable != null && network.GetVariableDomain(variable) != null) {
			Enumeration e = network.GetValues(network.GetVariableDomain(variable));
			while (e.hasMoreElements())
				choice.addItem((String) e.nextElement());
		}
	}

	private void ShowCouples() {
		String variable1 = variable1_choice.getSelectedItem();
		String variable2 = variable2_choice.getSelectedItem();
		couples_list.removeAll();
		couples.removeAllElements();
		// A variable with itself is no pair: nothing is listed or can be added.
		boolean pair = variable1 != null && variable2 != null && !variable1.equals(variable2);
		if (!pair) {
			state_label.setText(SAME_VARIABLE);
		} else if (network.HasConstraint(variable1, variable2)) {
			Enumeration e = network.GetCouples(variable1, variable2);
			while (e.hasMoreElements()) {
				String[] couple = (String[]) e.nextElement();
				couples.addElement(couple);
				couples_list.addItem("(" + couple[0] + ", " + couple[1] + ")");
			}
			state_label.setText(CONSTRAINT + couples.size());
		} else {
			state_label.setText(NO_CONSTRAINT);
		}
		add_button.enable(pair && value1_choice.countItems() > 0 && value2_choice.countItems() > 0);
		remove_button.enable(couples.size() > 0);
	}

	private void AddCouple() {
		network.SetConstraint(variable1_choice.getSelectedItem(), variable2_choice.getSelectedItem(), value1_choice.getSelectedItem(), value2_choice.getSelectedItem());
		ShowCouples();
	}

	/**
	 * Removes the selected couple; the pair stays constrained, even with no couple left.
	 */
	private void RemoveCouple() {
		int selected = couples_list.getSelectedIndex();
		if (selected != -1) {
			String[] couple = (String[]) couples.elementAt(selected);
			network.RemoveConstraint(variable1_choice.getSelectedItem(), variable2_choice.getSelectedItem(), couple[0], couple[1]);
			ShowCouples();
		}
	}

	/**
	 * Returns true for every action, so that the choices' events do not reach MainWindow, which
	 * takes any Choice event for its card choice.
	 */
	public boolean action(Event evt, Object arg) {
		if (evt.target == variable1_choice || evt.target == variable2_choice) {
			ShowPair();
		} else if (evt.target == add_button) {
			AddCouple();
		} else if (evt.target == remove_button) {
			RemoveCouple();
		}
		return true;
	}
}
