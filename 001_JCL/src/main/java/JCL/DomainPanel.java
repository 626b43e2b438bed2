package JCL;

import java.util.Enumeration;

/**
 * Lists the domain names of a LiteralNetwork and keeps a linked ValuePanel showing the values of
 * the selected domain. Adding, removing and renaming domains and values is forwarded to the
 * network; each call returns false when the network throws LiteralItemsListException and true
 * otherwise. Value edits act on current_domain, which only ItemSelected sets, so a domain must be
 * selected first.
 */
public class DomainPanel extends ListPanel {

	ValuePanel value_panel;
	LiteralNetwork network;
	String current_domain;

	public DomainPanel(String i_title, String i_add_text, String i_remove_text) {
		super(i_title, i_add_text, i_remove_text);
	}

	public void SetValuePanel(ValuePanel i_value_panel) {
		value_panel = i_value_panel;
	}

	/**
	 * SetValuePanel must have been called before this, since both lists are cleared here and only
	 * the domain list is refilled; the value list stays empty until a domain is selected.
	 */
	public void SetLiteralNetwork(LiteralNetwork i_network) {
		// update the current network
		network = i_network;
		RemoveAllItems();
		value_panel.RemoveAllItems();
		// fills the list
		Enumeration e = network.GetDomains();

		while (e.hasMoreElements())
			AddItem((String) e.nextElement());
	}

	public LiteralNetwork GetLiteralNetwork() {
		return network;
	}

	public boolean ItemAdded(String i_domain) {
		return AddDomain(i_domain);
	}

	public boolean ItemRemoved(String i_domain) {
		return RemoveDomain(i_domain);
	}

	public boolean ItemRenamed(String i_old_domain, String i_new_domain) {
		return RenameDomain(i_old_domain, i_new_domain);
	}

	public void ItemSelected(String i_domain) {
		// update the values list panel
		value_panel.RemoveAllItems();
		Enumeration e = network.GetValues(i_domain);
		while (e.hasMoreElements())
                        value_panel.AddItem ((String)e.nextElement());
		current_domain = new String(i_domain);
	}

	private boolean AddDomain(String i_domain) {
		try {
			network.AddDomain(i_domain);
		} catch (LiteralItemsListException e) {
			return false;
		}
		return true;
	}

	private boolean RemoveDomain(String i_domain) {
		try {
			network.RemoveDomain(i_domain);
		} catch (LiteralItemsListException e) {
			return false;
		}
		return true;
	}

	private boolean RenameDomain(String i_old_domain, String i_new_domain) {
		try {
			network.RenameDomain(i_old_domain, i_new_domain);
			// Only the selected domain is expected to be renamed. current_domain follows the new
			// name, and renaming any other domain throws a RuntimeException, which the catch below
			// does not handle.
			if (i_old_domain.equals(current_domain))
				current_domain = new String(i_new_domain);
			else
				throw new RuntimeException(
					"Curious state in DomainPanel.RenameDomain ()");

		} catch (LiteralItemsListException e) {
			return false;
		}
		return true;
	}

	public boolean AddValue(String i_value) {
		try {
			network.AddValue(current_domain, i_value);
		} catch (LiteralItemsListException e) {
			return false;
		}
		return true;
	}

	public boolean RemoveValue(String i_value) {
		try {
			network.RemoveValue(current_domain, i_value);
		} catch (LiteralItemsListException e) {
			return false;
		}
		return true;
	}

	public boolean RenameValue(String i_old_value, String i_new_value) {
		try {
			network.RenameValue(
				current_domain,
				i_old_value,
				i_new_value);
		} catch (LiteralItemsListException e) {
			return false;
		}
		return true;
	}
}
