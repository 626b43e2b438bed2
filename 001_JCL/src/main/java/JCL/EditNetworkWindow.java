/*
 * Shows a network as editable text in a window with File, Operations and Help menus. Menu choices
 * are routed by matching the parent menu's label and the item's label against the string
 * constants, so the spaces inside a constant matter. Update to Main Window parses the text with
 * StringNetworkBuilder, and Open parses a file with FileNetworkBuilder. Each success replaces the
 * held network and redraws the title and text through SetLiteralNetwork. Save writes that held
 * network, not the raw text.
 */
package JCL;

import java.awt.Container;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuContainer;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.io.IOException;
import java.io.RandomAccessFile;

class EditNetworkWindow extends Frame {

	static final String MENU_FILE_TITLE = "  File  ";
	static final String MENU_FILE_OPEN = "Open...";
	static final String MENU_FILE_SAVE = "Save...";
	static final String MENU_FILE_CLOSE = "Close window";

	static final String MENU_OP_TITLE = "Operations";
	static final String MENU_OP_FROM_MW = "Update from Main Window ";
	static final String MENU_OP_TO_MW = "Update to Main Window ";

	static final String MENU_HELP_TITLE = "  Help  ";
	static final String MENU_HELP = "Help CSP Description Language ";

	static final String WINDOW_TITLE = "JCL Text Editor";

	MenuItem open_menu_item;
	MenuItem save_menu_item;
	MenuItem close_menu_item;

	MenuItem from_mw_menu_item;
	MenuItem to_mw_menu_item;

	MenuItem help_menu_item;

	/**
	 * The text area and the held network are separate: edits in the text change network only when
	 * the update or open actions parse them.
	 */
	TextArea networkText = new TextArea();
	LiteralNetwork network = new LiteralNetwork();

	ActionInterface intf;

	public EditNetworkWindow(ActionInterface intf) {
		this.intf = intf;
                // container for the text area
                GridBagLayout gb = new GridBagLayout ();
		setLayout (gb);
		GridBagConstraints c = new GridBagConstraints();

                c.fill = GridBagConstraints.BOTH;
                c.gridy = 0;
                c.gridx = 0;

                c.weightx = 1;
                c.weighty = 1;
                c.insets = new Insets (3, 3, 3, 3);

		GridBagConstraints e = new GridBagConstraints ();
		e.fill = GridBagConstraints.BOTH;
		e.gridy = 0;
		e.gridx = 0;

		e.weightx = 1;
		e.weighty = 1;
		e.insets = new Insets (3, 3, 3, 3);
                
                GridBagLayout gb2 = new GridBagLayout ();
                Container container = new DecoratedPanel ();
                container.setLayout (gb2);
                gb2.setConstraints (networkText, e);
                container.add (networkText);

                gb.setConstraints (container, c);
                add (container);

		MenuBar menubar = new MenuBar();
		setMenuBar(menubar);

		// File menu
		Menu menu = new Menu(MENU_FILE_TITLE);
		menubar.add(menu);

		open_menu_item = new MenuItem(MENU_FILE_OPEN);
		menu.add(open_menu_item);

		save_menu_item = new MenuItem(MENU_FILE_SAVE);
		menu.add(save_menu_item);

		// In AWT a MenuItem labelled "-" is drawn as a separator line.
		menu.add(new MenuItem("-"));

		close_menu_item = new MenuItem(MENU_FILE_CLOSE);
		menu.add(close_menu_item);

		// Operations menu
		menu = new Menu(MENU_OP_TITLE);
		menubar.add(menu);

		from_mw_menu_item = new MenuItem(MENU_OP_FROM_MW);
		menu.add(from_mw_menu_item);

		menu.add(new MenuItem("-"));

		to_mw_menu_item = new MenuItem(MENU_OP_TO_MW);
		menu.add(to_mw_menu_item);

		// Help menu
		menu = new Menu(MENU_HELP_TITLE);
		menubar.add(menu);

		help_menu_item = new MenuItem(MENU_HELP);
		menu.add(help_menu_item);

		setTitle(WINDOW_TITLE);
		// intf must be non-null here, since the window takes its font from it.
		setFont(intf.getFont());
		setResizable(false);
		pack();
	}

	public void SetLiteralNetwork(LiteralNetwork i_network) {
		network = i_network;
		// The title reads "JCL Text Editor - name by author" from the network, and the text area
		// is replaced by the network's toString form, dropping any unsaved edits.
		setTitle(WINDOW_TITLE + " - " + network.GetName() + " by " + network.GetAuthor ());
                networkText.setText (network.toString());
	}

	public boolean handleEvent(Event e) {
		// Closing the window from its frame goes through CloseAction, which asks intf to hide the
		// window rather than dispose of it.
		if (e.id == Event.WINDOW_DESTROY) {
			CloseAction();
			return true;
		}
		return super.handleEvent(e);
	}

	public boolean action(Event e, Object arg) {
		if (e.target instanceof MenuItem) {

			MenuItem i = (MenuItem) e.target;
			MenuContainer parent = i.getParent();
			if (parent instanceof Menu) {
				String title = ((Menu) parent).getLabel();
				// arg carries the chosen item's label, which is compared to the constants. A title
				// or item with no match does nothing, and the event is always reported as handled.
				String item = (String) arg;

				if (title.equals(MENU_FILE_TITLE)) {
					if (item.equals(MENU_FILE_OPEN))
						OpenFileAction();
					else if (item.equals(MENU_FILE_SAVE))
						SaveFileAction();
					else if (item.equals(MENU_FILE_CLOSE))
						CloseAction();
				} else if (title.equals(MENU_OP_TITLE)) {
					if (item.equals(MENU_OP_TO_MW))
						UpdateToMWAction();
					else if (item.equals(MENU_OP_FROM_MW))
						UpdateFromMWAction();
				} else if (title.equals(MENU_HELP_TITLE)) {
					if (item.equals(MENU_HELP))
						HelpAction();
				}
			}
		}
		return true;
	}

	private void HelpAction() {
		intf.ShowHelpCSPDLWindow();
	}

	private void UpdateToMWAction() {
		// first, let's parse the network
		StringNetworkBuilder builder = new StringNetworkBuilder (networkText.getText () );
		LiteralNetwork new_network;
		try {
				// A ParsingException prints its report and returns, and a null result also
				// returns; in both cases the held network and the main window are left unchanged.
				new_network = builder.Build ();
		}
		catch (ParsingException e) {
				e.Print ();
				return;
		}
		if (new_network == null) {
			System.out.println ("Null result");
			return;
		}
		network = new_network;
		System.out.println ("Non-null result");
		// The parsed network is redrawn here, so the text area now shows the network's own
		// toString form in place of the typed text before the network is sent to the main window.
		SetLiteralNetwork (network);
		intf.UpdateNetworkMainWindow(network);
	}

	private void CloseAction() {
		intf.HideTextEditWindow();
	}

	private void UpdateFromMWAction() {
		intf.UpdateTextEditWindow();
	}

	private void OpenFileAction() {
		FileDialog d =
			new FileDialog(this, "Open CSP", FileDialog.LOAD);
		// show blocks until the modal file dialog closes; getFile is null when the user cancels,
		// so nothing is read then.
		d.show();
		if ((d.getDirectory() != null) && (d.getFile() != null)) {
			// let's parse the network
			String path = d.getDirectory() + d.getFile();
                        FileNetworkBuilder builder = new FileNetworkBuilder (path);

			System.out.println("Opening \"" + path + "\"...");

                        try {
				LiteralNetwork new_network = builder.Build ();
                                if (new_network == null) {
					System.out.println("Cannot read file \"" + path + "\"");
					return;
				}
				network = new_network; }
                        catch (ParsingException e) {
				e.Print ();
				return;
			}
                        SetLiteralNetwork(network);
			System.out.println("Done.");
		}
	}

        private void SaveFileAction() {
		FileDialog d =
			new FileDialog(this, "Save CSP", FileDialog.SAVE);
		d.show();
		if ((d.getDirectory() != null) && (d.getFile() != null)) {
			String path = d.getDirectory() + d.getFile();
			System.out.println("Saving \"" + path + "\"...");
			// Saves the held network's text form, so edits typed since the last open or update are
			// not in the file.
			String content = network.toString();

			// The "rw" mode creates the file if it is missing; setLength(0) drops an old file's contents.
			try (RandomAccessFile r_file = new RandomAccessFile(path, "rw")) {
				r_file.setLength(0);
				// writeBytes writes only the low eight bits of each character.
				r_file.writeBytes(content);
			}

			catch (IOException e) {
				System.out.println(
					"Cannot write file \""
						+ path
						+ "\" : "
						+ e.getMessage());
			}
			System.out.println("Done.");
		}
	}
}
