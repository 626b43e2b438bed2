package JCL;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Places a DomainPanel and a ValuePanel side by side in equal-weight cells and links each to the
 * other, so selecting a domain fills the value list. A network given to SetLiteralNetwork passes
 * to the domain panel, which refills both lists.
 */
class DomainsPanel extends Panel {
	DomainPanel domain_panel;
	ValuePanel value_panel;
        public DomainsPanel() 
        {
		super ();
		setLayout(layout);
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1;
		c.weighty = 1;
                c.insets = new Insets (3, 3, 3, 3);
                domain_panel = new DomainPanel ("Domains", "New domain", "Remove domain");
                 
                layout.setConstraints (domain_panel, c);
                add (domain_panel);

                c.gridx = 1;
                c.gridy = 0;
                value_panel = new ValuePanel ("Values", "New value", "Remove value");
                layout.setConstraints (value_panel, c);
		add(value_panel);

                // bind the two panels
                domain_panel.SetValuePanel (value_panel);
                value_panel.SetDomainPanel (domain_panel);
	}
        /**
         * As a field initializer this runs before the constructor body, so layout is already set
         * when the constructor uses it, even though it is declared below.
         */
        GridBagLayout layout = new GridBagLayout ();
        public void SetLiteralNetwork (LiteralNetwork i_network)
        {
                domain_panel.SetLiteralNetwork (i_network);
        }
}
