package JCL;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

/**
 * Dialog asking to confirm the closing of the current network
 *
 */
public class CloseDialog extends Dialog {

	static final String WINDOW_TITLE = "Close";
	static final String MESSAGE = " Close the current network ? ";
	static final String YES_BUTTON = "  Yes  ";
	static final String NO_BUTTON = "  No  ";

	MainWindow main_window;
	Button yes_button;
	Button no_button;

	public CloseDialog(MainWindow main_window) {
		// False leaves the dialog modeless: show() returns at once, and Yes or No hides it.
		super(main_window, WINDOW_TITLE, false);
		this.main_window = main_window;
		GridBagLayout gb = new GridBagLayout();
		setLayout(gb);
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = GridBagConstraints.RELATIVE;
		c.insets = new Insets(3, 3, 3, 3);
// MESSAGE
		Panel message_panel = new DecoratedPanel();
		message_panel.add(new Label(MESSAGE));
		gb.setConstraints(message_panel, c);
		add(message_panel);
// BUTTONS
		Panel button_panel = new DecoratedPanel();
		yes_button = new Button(YES_BUTTON);
		button_panel.add(yes_button);
		no_button = new Button(NO_BUTTON);
		button_panel.add(no_button);
		gb.setConstraints(button_panel, c);
		add(button_panel);
		setResizable(false);
		pack();
	}

	/**
	 * Yes installs an empty network named as MainWindow's constructor names it; No keeps the
	 * current one.
	 */
	public boolean action(Event evt, Object arg) {
		if (evt.target == yes_button) {
			LiteralNetwork n = new LiteralNetwork();
			n.SetName("Empty network");
			n.SetAuthor("JCL");
			main_window.SetLiteralNetwork(n);
			hide();
		} else if (evt.target == no_button) {
			hide();
		}
		return true;
	}
}
