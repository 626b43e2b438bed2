/*
 * Shows the name and author of a LiteralNetwork in two labelled text fields above an OK button.
 * SetLiteralNetwork stores the network and copies its name and author into the fields.
 * GetLiteralNetwork returns that network, or null before any call.
 */
package JCL;

import java.awt.Button;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * GUI showing the name and author of a literal network
 *
 */
class SignaturePanel extends Panel {
	
	Panel panel1 = new DecoratedPanel ();
	GridBagConstraints c1 = new GridBagConstraints ();
	Panel panel2 = new DecoratedPanel ();
	GridBagConstraints c = new GridBagConstraints ();
	LiteralNetwork net;
	GridBagLayout gbl;

	static final String network_name = "Network name :";
	static final String author= "Author :";

	/**
	 * These fields and labels are static, so every SignaturePanel shares the same four components,
	 * and SetLiteralNetwork on any instance changes the text they all show.
	 */
	static final TextField textNetwork = new TextField ("Network name", 20);
	static final TextField textAuthor = new TextField ("Author", 20);
	static final Label labelNetwork = new Label (network_name, Label.RIGHT);
	static final Label labelAuthor = new Label (author, Label.RIGHT);
	Button buttonOK = new Button ("    OK    ");

	public SignaturePanel () {
		gbl = new GridBagLayout ();

		setLayout (gbl);
		GridBagConstraints gbc = new GridBagConstraints ();
		gbc.insets = new Insets (3, 3, 3, 3);
		
		gbc.gridx = GridBagConstraints.RELATIVE;
		// Constraints are registered per component on the layout before the components are added.
		// RELATIVE for a label and REMAINDER for its field put each label and field together on
		// one row.
		gbl.setConstraints (labelNetwork, gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints (textNetwork, gbc);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.anchor = GridBagConstraints.EAST;
		gbl.setConstraints (labelAuthor, gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints (textAuthor, gbc);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets (1, 1, 1, 1);
		gbl.setConstraints (buttonOK, gbc);


		GridBagConstraints gbc1 = new GridBagConstraints ();
		gbc1.gridx = 0;
		gbc1.gridy = 0;
		gbc1.weightx = 1.0;
		gbc1.weighty = 1.0;
		gbc1.insets = new Insets (3, 3, 3, 3);

		// One GridBagLayout lays out this panel, panel1 and panel2; this works because it keeps
		// its constraints per component.
		panel1.setLayout (gbl);
		gbl.setConstraints (panel1, gbc1);
		add (panel1);
		
		gbc1.gridx = 0;
		gbc1.gridy = 1;
		panel2.setLayout (gbl);
		gbl.setConstraints (panel2, gbc1);
		add (panel2);


		panel1.add (labelNetwork);
		panel1.add (textNetwork);
		panel1.add (labelAuthor);
		panel1.add (textAuthor);
		panel2.add (buttonOK);
		
	}
	
	public void Update () {
		
		
		
	}
	
	/**
	 * Loads a literal network for information display
	 * @param n the network to load
	 */
	public void SetLiteralNetwork (LiteralNetwork n) {
		
		net = n;
		// n must not be null, since its name and author are read at once.
		textNetwork.setText (net.GetName());
		textAuthor.setText (net.GetAuthor());
	}
	
	/**
	 * To get the literal network
	 * @return the network
	 */
	public LiteralNetwork GetLiteralNetwork () {
		
		return (net);
	}
	
	/**
	 * Handles the events occuring on the panel
	 */ 
	public boolean handleEvent (Event e) {
		
		// flag is never set, so every event goes on to Panel's default handling.
		boolean flag = false;
		
		if (flag) return (true);
		else return (super.handleEvent (e));
	}
}
