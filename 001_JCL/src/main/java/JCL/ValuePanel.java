package JCL;

/**
 * List of the values of the domain selected in the domain panel beside it
 *
 */
public class ValuePanel extends ListPanel {

	DomainPanel domain_panel;

	public ValuePanel(String i_title, String i_add_text, String i_remove_text) {
		super(i_title, i_add_text, i_remove_text);
	}

	public void SetDomainPanel(DomainPanel i_domain_panel) {
		domain_panel = i_domain_panel;
	}

	/**
	 * The domain panel changes the values of its selected domain in the network; a false return
	 * means the network refused the change.
	 */
	public boolean ItemAdded(String i_value) {
		return domain_panel.AddValue(i_value);
	}

	public boolean ItemRemoved(String i_value) {
		return domain_panel.RemoveValue(i_value);
	}

	public boolean ItemRenamed(String i_old_value, String i_new_value) {
		return domain_panel.RenameValue(i_old_value, i_new_value);
	}
}
