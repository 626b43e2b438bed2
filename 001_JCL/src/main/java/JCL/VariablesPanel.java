package JCL;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;
import java.util.Enumeration;

/**
 * Card where variables are added, renamed and removed, and the selected variable is given one
 * of the network's domains
 *
 */
class VariablesPanel extends ListPanel {

	LiteralNetwork network;
	/**
	 * The variable whose domain the domain list shows and sets; null when none is selected.
	 */
	String current_variable;
	List domain_list;

	public VariablesPanel() {
		super("Variables", "New variable", "Remove variable");
		// The domain list takes a third column of the list panel's own layout, beside the buttons.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 2;
		c.gridy = 0;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.insets = new Insets(3, 3, 3, 3);
		Panel domain_panel = new TitledDecoratedPanel("Domain of the variable");
		domain_panel.setLayout(new GridLayout(1, 0));
		domain_list = new List(6, false);
		domain_panel.add(domain_list);
		((GridBagLayout) getLayout()).setConstraints(domain_panel, c);
		add(domain_panel);
	}

	public void SetLiteralNetwork(LiteralNetwork i_network) {
		network = i_network;
		current_variable = null;
		RemoveAllItems();
		Enumeration e = network.GetVariables();
		while (e.hasMoreElements())
			AddItem((String) e.nextElement());
		Update();
	}

	/**
	 * Lists the network's domains again, since the domains card may have changed them.
	 */
	public void Update() {
		domain_list.removeAll();
		Enumeration e = network.GetDomains();
		while (e.hasMoreElements())
			domain_list.addItem((String) e.nextElement());
		ShowDomain();
	}

	/**
	 * Selects the current variable's domain in the domain list, or nothing when there is no
	 * current variable or it has no domain yet.
	 */
	private void ShowDomain() {
		String domain = null;
		if (current_variable != null)
			domain = network.GetVariableDomain(current_variable);
		for (int i = 0; i < domain_list.countItems(); i++) {
			if (domain_list.getItem(i).equals(domain))
				domain_list.select(i);
			else
				domain_list.deselect(i);
		}
	}

	/**
	 * A false return means the network rejected the change with a LiteralItemsListException and
	 * nothing was updated.
	 */
	public boolean ItemAdded(String i_variable) {
		try {
			network.AddVariable(i_variable);
		} catch (LiteralItemsListException e) {
			return false;
		}
		return true;
	}

	public boolean ItemRemoved(String i_variable) {
		try {
			network.RemoveVariable(i_variable);
		} catch (LiteralItemsListException e) {
			return false;
		}
		// ListPanel selects a neighbour next, if one is left.
		current_variable = null;
		ShowDomain();
		return true;
	}

	public boolean ItemRenamed(String i_old_variable, String i_new_variable) {
		try {
			network.RenameVariable(i_old_variable, i_new_variable);
		} catch (LiteralItemsListException e) {
			return false;
		}
		current_variable = i_new_variable;
		return true;
	}

	public void ItemSelected(String i_variable) {
		current_variable = i_variable;
		ShowDomain();
	}

	/**
	 * ListPanel takes every List event for its own list, so a selection in the domain list is
	 * caught first.
	 */
	public boolean handleEvent(Event evt) {
		if (evt.target == domain_list && evt.id == Event.LIST_SELECT) {
			if (current_variable != null)
				network.SetVariableDomain(current_variable, domain_list.getItem(((Integer) evt.arg).intValue()));
			else
				ShowDomain();
			return true;
		}
		return super.handleEvent(evt);
	}
}
