package JCL;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * Dialog making a new network, empty or random, and installing it in the main window
 *
 */
public class NewNetworkDialog extends Dialog {

	static final String WINDOW_TITLE = "New network";
	static final String EMPTY = " empty network";
	static final String RANDOM = " random network";
	static final String COLOURING = " random graph colouring";
	static final String OK_BUTTON = "  OK  ";
	static final String CANCEL_BUTTON = " Cancel ";
	static final String TITLE_NUMBER_ERROR = " Number Error ! ";

	MainWindow main_window;
	TextField name_field;
	TextField author_field;
	Checkbox empty_box;
	Checkbox random_box;
	Checkbox colouring_box;
	TextField variables_field;
	TextField domain_field;
	TextField constraints_field;
	TextField tuples_field;
	TextField nodes_field;
	TextField colours_field;
	TextField percent_field;
	Button ok_button;
	Button cancel_button;

	public NewNetworkDialog(MainWindow main_window) {
		// False leaves the dialog modeless: show() returns at once, and OK or Cancel hides it.
		super(main_window, WINDOW_TITLE, false);
		this.main_window = main_window;
		GridBagLayout gb = new GridBagLayout();
		setLayout(gb);
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = GridBagConstraints.RELATIVE;
		c.weightx = 1.0;
		c.insets = new Insets(3, 3, 3, 3);
// NAME AND AUTHOR
		Panel signature_panel = new TitledDecoratedPanel("Network");
		signature_panel.setLayout(new GridLayout(0, 2, 6, 6));
		name_field = AddField(signature_panel, "Name :", "New network");
		author_field = AddField(signature_panel, "Author :", "JCL");
		gb.setConstraints(signature_panel, c);
		add(signature_panel);
// KIND OF NETWORK
		Panel kind_panel = new TitledDecoratedPanel("Kind of network");
		GridBagLayout kind_layout = new GridBagLayout();
		kind_panel.setLayout(kind_layout);
		// One box a row, kept at the left.
		GridBagConstraints k = new GridBagConstraints();
		k.gridx = 0;
		k.weightx = 1.0;
		k.anchor = GridBagConstraints.WEST;
		CheckboxGroup kind_group = new CheckboxGroup();
		empty_box = new Checkbox(EMPTY, kind_group, true);
		kind_layout.setConstraints(empty_box, k);
		kind_panel.add(empty_box);
		random_box = new Checkbox(RANDOM, kind_group, false);
		kind_layout.setConstraints(random_box, k);
		kind_panel.add(random_box);
		colouring_box = new Checkbox(COLOURING, kind_group, false);
		kind_layout.setConstraints(colouring_box, k);
		kind_panel.add(colouring_box);
		gb.setConstraints(kind_panel, c);
		add(kind_panel);
// RANDOM NETWORK
		Panel random_panel = new TitledDecoratedPanel("Random network");
		random_panel.setLayout(new GridLayout(0, 2, 6, 6));
		variables_field = AddField(random_panel, "Variables :", "5");
		domain_field = AddField(random_panel, "Domain size :", "3");
		constraints_field = AddField(random_panel, "Constraints :", "4");
		tuples_field = AddField(random_panel, "Tuples :", "6");
		gb.setConstraints(random_panel, c);
		add(random_panel);
// RANDOM GRAPH COLOURING
		Panel colouring_panel = new TitledDecoratedPanel("Random graph colouring");
		colouring_panel.setLayout(new GridLayout(0, 2, 6, 6));
		nodes_field = AddField(colouring_panel, "Nodes :", "4");
		colours_field = AddField(colouring_panel, "Colours :", "3");
		percent_field = AddField(colouring_panel, "Percentage :", "50");
		gb.setConstraints(colouring_panel, c);
		add(colouring_panel);
// BUTTONS
		Panel button_panel = new DecoratedPanel();
		ok_button = new Button(OK_BUTTON);
		button_panel.add(ok_button);
		cancel_button = new Button(CANCEL_BUTTON);
		button_panel.add(cancel_button);
		gb.setConstraints(button_panel, c);
		add(button_panel);
		setResizable(false);
		pack();
	}

	private TextField AddField(Panel panel, String label, String text) {
		TextField field = new TextField(text, 12);
		panel.add(new Label(label, Label.RIGHT));
		panel.add(field);
		return field;
	}

	/**
	 * OK hides the dialog once the new network is installed; on a bad number it shows a message
	 * and stays, leaving the current network in place.
	 */
	public boolean action(Event evt, Object arg) {
		if (evt.target == ok_button) {
			try {
				if (NewNetwork())
					hide();
			} catch (NumberFormatException e) {
				new MessageDialog(TITLE_NUMBER_ERROR, " \"" + e.getMessage() + "\" is not a whole number. ");
			}
		} else if (evt.target == cancel_button) {
			hide();
		}
		return true;
	}

	/**
	 * Makes the chosen network and installs it; false, after a message, when there are more
	 * constraints than pairs of variables.
	 */
	private boolean NewNetwork() {
		String name = name_field.getText();
		String author = author_field.getText();
		LiteralNetwork n;
		if (random_box.getState()) {
			int variables = GetNumber(variables_field);
			int constraints = GetNumber(constraints_field);
			// The builder draws the constrained pairs among the N(N-1)/2 pairs of variables.
			int pairs = variables * (variables - 1) / 2;
			if (constraints > pairs) {
				new MessageDialog(TITLE_NUMBER_ERROR, " " + constraints + " constraints are more than the \n " + pairs + " pairs of " + variables + " variables. ");
				return false;
			}
			n = new RandomNetworkBuilder(name, author, variables, GetNumber(domain_field), constraints, GetNumber(tuples_field)).Build();
		} else if (colouring_box.getState()) {
			n = new RandomGraphColoringBuilder(name, author, GetNumber(nodes_field), GetNumber(colours_field), GetNumber(percent_field)).Build();
		} else {
			n = new LiteralNetwork();
			n.SetName(name);
			n.SetAuthor(author);
		}
		main_window.SetLiteralNetwork(n);
		return true;
	}

	/**
	 * A whole number here has one to nine digits and no sign, so it fits an int; any other text
	 * raises a NumberFormatException whose message is the text.
	 */
	private int GetNumber(TextField field) {
		String text = field.getText().trim();
		if (!text.matches("[0-9]{1,9}"))
			throw new NumberFormatException(text);
		return Integer.parseInt(text);
	}
}
