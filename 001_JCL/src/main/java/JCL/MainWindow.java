/*
 * Builds the main application frame: a choice that selects one of four editing panels held in a
 * card layout, a text-editor button, and File and Operations menus. It owns the current
 * LiteralNetwork and hands it to every panel through SetLiteralNetwork whenever Open or SubmitCSP
 * replaces it. Events arrive through the AWT 1.0 handleEvent and action callbacks, and menu items
 * are told apart by their menu's label and their own label. Showing the solver, consistency and
 * editor windows, and hiding this frame, are delegated to the ActionInterface; each of these does
 * nothing when it is null.
 */
package JCL;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuContainer;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextField;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
  * Main window of the application
  */
public class MainWindow extends Frame
{
// MENUS
    static final String MENU_FILE_TITLE = "  File  ";
    /**
     * Menu labels double as dispatch keys in action, which compares them with equals, so the
     * padding spaces are part of the match.
     */
    static final String MENU_FILE_NEW = "New network... ";
    static final String MENU_FILE_OPEN = "Open...";
    static final String MENU_FILE_SAVE = "Save...";
    static final String MENU_FILE_CLOSE = "Close...";
    static final String MENU_FILE_QUIT = "Quit";
    static final String MENU_OP_TITLE = "Operations";
    static final String MENU_OP_SOLVE = "Solve...";
    static final String MENU_OP_AC = "Consistency... ";
// CHOICE
    static final String DOMAINS = "Domains definition";
    /**
     * These labels are also the card names in main_panel, so the selected choice label can be
     * passed straight to CardLayout.show.
     */
    static final String VARIABLES = "Variables definition";
    static final String CONSTRAINTS = "Constraints definitions";
    static final String SIGNATURE = "Signature definition";
// TEXTS
    static final String WINDOW_TITLE = "JCL Main Window";
    static final String EDIT_BUTTON = "  Text Editor  ";
    static final String TITLE_NETWORK_ERROR = " Network Error ! ";
    /**
     * Shown by SolveNetwork and ConsistencyNetwork when network.Empty() is true.
     */
    static final String NETWORK_ERROR = " The network is Empty. \n There are not variables.";
// MENU BUTTONS
    MenuItem new_menu_item;
    MenuItem open_menu_item;
    MenuItem save_menu_item;
    MenuItem close_menu_item;
    MenuItem quit_menu_item;
    MenuItem solve_menu_item;
    MenuItem ac_menu_item;
// MAIN PANEL
    Panel main_panel;
// PANELS
    DomainsPanel domains_card;
    VariablesPanel variables_card;
    ConstraintsPanel constraints_card;
    SignaturePanel signature_card;
// BUTTONS
    Button edit_button;
// NETWORK
    LiteralNetwork network;
// ACTION INTERFACE
    ActionInterface intf;
// DIALOGS
    NewNetworkDialog new_network_dialog;
    /**
     * Both dialogs are created on first use and reused afterwards.
     */
    CloseDialog close_dialog;

    /**
     * intf may be null; every use of it below is guarded.
     */
    public MainWindow(ActionInterface intf)
    {
        this.intf = intf;
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
// GRID CONSTRAINTS 1
        GridBagConstraints c1 = new GridBagConstraints();
        c1.fill = GridBagConstraints.NONE;
        c1.gridx = GridBagConstraints.RELATIVE;
        c1.gridy = 0;
        c1.gridwidth = 2;
        c1.weightx = 0.0;
        c1.weighty = 0.0;
        c1.insets = new Insets(3,3,3,3);
        c1.anchor = GridBagConstraints.WEST;
// GRID CONSTRAINTS 2
        GridBagConstraints c2 = new GridBagConstraints();
        c2.fill = GridBagConstraints.BOTH;
        c2.gridx = 0;
        c2.gridy = 1;
        c2.weightx = 1.0;
        c2.weighty = 1.0;
// CHOICE MENU
        Choice choice = new Choice();
        gridbag.setConstraints(choice, c1);
        add(choice);
        choice.addItem(DOMAINS);
        choice.addItem(VARIABLES);
        choice.addItem(CONSTRAINTS);
        choice.addItem(SIGNATURE);
// TEXT EDIT BUTTON
        edit_button = new Button(EDIT_BUTTON);
        // c1 is changed only after the choice is registered; setConstraints stores a copy, so the
        // choice keeps its earlier settings.
        c1.anchor = GridBagConstraints.CENTER;
        c1.gridx = 0;
        gridbag.setConstraints(edit_button, c1);
        add(edit_button);
// MAIN PANEL
        main_panel = new Panel();
        main_panel.setLayout(new CardLayout());
        // c2 gives the card panel all extra space in both directions.
        gridbag.setConstraints(main_panel, c2);
        add(main_panel);
// DOMAINS PANEL
        domains_card = new DomainsPanel();
        // Each card is added under the same string the choice offers.
        main_panel.add(DOMAINS, domains_card);
// VARIABLES PANEL
        variables_card = new VariablesPanel();
        main_panel.add(VARIABLES, variables_card);
// CONSTRAINTS PANEL
        constraints_card = new ConstraintsPanel();
        main_panel.add(CONSTRAINTS, constraints_card);
// SIGNATURE PANEL
        signature_card = new SignaturePanel();
        main_panel.add(SIGNATURE, signature_card);
// GRID CONSTRAINTS 3
        GridBagConstraints c3 = new GridBagConstraints();
        c3.fill = GridBagConstraints.NONE;
        c3.gridx = GridBagConstraints.RELATIVE;
        c3.gridy = 0;
        c3.weightx = 1.0;
        c3.weighty = 1.0;
        c3.insets = new Insets(3,3,3,3);
// FONT
        boolean has_helvetica = false;
        // Helvetica is applied only if the toolkit lists it; otherwise the default font stays.
        String font_list[] = getToolkit().getFontList();
        for (int i=0; i<font_list.length; i++) {
            if (font_list[i].equals("Helvetica")) {
                has_helvetica = true;
                break;
            }
        }
        if (has_helvetica) {
            setFont(new Font("Helvetica", Font.BOLD, 12));
        }
// MENU
        MenuBar menu_bar = new MenuBar();
// FILE
        setMenuBar(menu_bar);
        Menu menu = new Menu(MENU_FILE_TITLE);
        menu_bar.add(menu);
        new_menu_item = new MenuItem(MENU_FILE_NEW);
        menu.add(new_menu_item);
        open_menu_item = new MenuItem(MENU_FILE_OPEN);
        menu.add(open_menu_item);
        save_menu_item = new MenuItem(MENU_FILE_SAVE);
        menu.add(save_menu_item);
        close_menu_item = new MenuItem(MENU_FILE_CLOSE);
        menu.add(close_menu_item);
        // A MenuItem labelled "-" is rendered as a separator.
        menu.add(new MenuItem("-"));
        quit_menu_item = new MenuItem(MENU_FILE_QUIT);
        menu.add(quit_menu_item);
// OPERATIONS
        Menu menu_op = new Menu(MENU_OP_TITLE);
        menu_bar.add(menu_op);
        menu_op.add(new MenuItem("-"));
        solve_menu_item = new MenuItem(MENU_OP_SOLVE);
        menu_op.add(solve_menu_item);
        menu_op.add(new MenuItem("-"));
        ac_menu_item = new MenuItem(MENU_OP_AC);
        menu_op.add(ac_menu_item);
// TITLE
        setTitle(WINDOW_TITLE);
        // Installing a placeholder network here means network is non-null for every handler that
        // runs later.
        LiteralNetwork n = new LiteralNetwork();
        n.SetName("Empty network");
        n.SetAuthor("JCL");
        SetLiteralNetwork(n);
    }

    /**
     * The panels are updated before the field and the title, so every view switches to the same
     * network object.
     */
    public void SetLiteralNetwork(LiteralNetwork n)
    {
        domains_card.SetLiteralNetwork(n);
        variables_card.SetLiteralNetwork(n);
        constraints_card.SetLiteralNetwork(n);
        signature_card.SetLiteralNetwork(n);
        network = n;
        SetTitle(n.GetName(), n.GetAuthor());
    }

    /**
     * Closing or Quit never exits by itself; with a null intf the window simply stays open.
     */
    private void HideOrQuit()
    {
        if (intf != null) {
            intf.HideMainWindow();
        }
    }

// EVENT HANDLING
    public boolean handleEvent(Event evt)
    {
        switch (evt.id)
        {
        case Event.WINDOW_DESTROY:
            HideOrQuit();
            return true;
        }
        // Other events fall through to the default handler, which routes action events to action.
        return super.handleEvent(evt);
    }

    /**
     * Always returns true, so every action event is treated as handled. Unknown menu entries are
     * only reported on standard output.
     */
    public boolean action(Event evt, Object arg)
    {
        if (evt.target instanceof MenuItem) {
            MenuContainer container = ((MenuItem) evt.target).getParent();
            if (container instanceof Menu) {
                String title = ((Menu) container).getLabel();
                String action = (String) arg;
                if (title.equals(MENU_FILE_TITLE)) {
                    if (action.equals(MENU_FILE_NEW)) {
                        NewFileAction();
                    } else if (action.equals(MENU_FILE_OPEN)) {
                        OpenFileAction();
                    } else if (action.equals(MENU_FILE_SAVE)) {
                        SaveFileAction();
                    } else if (action.equals(MENU_FILE_CLOSE)) {
                        CloseAction();
                    } else if (action.equals(MENU_FILE_QUIT)) {
                        HideOrQuit();
                    } else {
                        System.out.println("Unidentified File menu item : " + action);
                    }
                } else if (title.equals(MENU_OP_TITLE)) {
                    if (action.equals(MENU_OP_SOLVE)) {
                        SolveNetwork();
                    } else if (action.equals(MENU_OP_AC)) {
                        ConsistencyNetwork();
                    } else {
                        System.out.println("Unidentified Operations menu item : " + action);
                    }
                } else {
                    System.out.println("Unidentified menu title : " + title);
                }
            } else {
                System.out.println("Unidentified menu container");
            }
        } else if (evt.target instanceof Choice) {
            CardLayout card_layout = (CardLayout) main_panel.getLayout();
            String action = (String) arg;
            // The domains card is shown without an Update call; the other cards refresh from the
            // network before they are shown.
            if (action.equals(DOMAINS)) {
            } else if (action.equals(VARIABLES)) {
                variables_card.Update();
            } else if (action.equals(CONSTRAINTS)) {
                constraints_card.Update();
            } else if (action.equals(SIGNATURE)) {
                signature_card.Update();
            }
            card_layout.show(main_panel, (String) arg);
        } else if (evt.target instanceof Button) {
            if (evt.target == edit_button) {
                EditNetwork();
            } else if (evt.target == signature_card.buttonOK) {
                // textNetwork and textAuthor are static fields of SignaturePanel, read through the
                // class rather than through signature_card.
                network.SetName(SignaturePanel.textNetwork.getText());
                network.SetAuthor(SignaturePanel.textAuthor.getText());
                SetTitle(network.GetName(), network.GetAuthor());
            }
        } else if (evt.target instanceof TextField) {
            // Pressing Enter in either signature field applies both fields, the same as the OK
            // button.
            if (evt.target == SignaturePanel.textNetwork || evt.target == SignaturePanel.textAuthor) {
                network.SetName(SignaturePanel.textNetwork.getText());
                network.SetAuthor(SignaturePanel.textAuthor.getText());
                SetTitle(network.GetName(), network.GetAuthor());
            }
        }
        return true;
    }

    private void NewFileAction()
    {
        if (new_network_dialog == null) {
            new_network_dialog = new NewNetworkDialog(this);
        }
        new_network_dialog.show();
    }

    private void CloseAction()
    {
        if (close_dialog == null) {
            close_dialog = new CloseDialog(this);
        }
        close_dialog.show();
    }

    private void OpenFileAction()
    {
        // show blocks until the user picks a file or cancels; on cancel getFile returns null and
        // nothing happens.
        FileDialog dialog = new FileDialog(this, "Open CSP", FileDialog.LOAD);
        dialog.show();
        if (dialog.getDirectory() != null && dialog.getFile() != null) {
            FileNetworkBuilder file_builder;
            String file_name = dialog.getDirectory() + dialog.getFile();
            file_builder = new FileNetworkBuilder(file_name);
            System.out.println("Opening \"" + file_name + "\"...");
            try {
                // The network field is replaced only after a successful build; a null result or a
                // ParsingException leaves the previous network in place.
                LiteralNetwork n = file_builder.Build();
                if (n == null) {
                    System.out.println("Cannot read file \"" + file_name + "\"");
                    return;
                }
                network = n;
            } catch (ParsingException e) {
                e.Print();
                return;
            }
            SetLiteralNetwork(network);
            System.out.println("Done.");
        }
    }

    private void SaveFileAction()
    {
        FileDialog dialog = new FileDialog(this, "Save CSP", FileDialog.SAVE);
        dialog.show();
        if ((dialog.getDirectory() != null) && (dialog.getFile() != null)) {
            String file_name = dialog.getDirectory() + dialog.getFile();
            System.out.println("Saving \"" + file_name + "\"...");
            // The whole network is written as its toString text.
            String data = network.toString();
            try (RandomAccessFile file = new RandomAccessFile(file_name, "rw")) {
                // Opening with "rw" keeps existing bytes, so the file is truncated first to drop
                // any old tail longer than the new text. writeBytes keeps only the low 8 bits of
                // each char.
                file.setLength(0);
// WRITE DATA
                file.writeBytes(data);
            } catch (IOException e) {
                System.out.println("Cannot write file \"" + file_name + "\" : " + e.getMessage());
            }
            System.out.println("Done.");
        }
    }

    private void SolveNetwork()
    {
        if (!network.Empty()) {
            if (intf != null) {
                intf.ShowSolvingControlWindow(network);
            }
        } else {
            // MessageDialog displays itself from its constructor, so no reference is kept.
            new MessageDialog(TITLE_NETWORK_ERROR, NETWORK_ERROR);
        }
    }

    private void ConsistencyNetwork()
    {
        if (!network.Empty()) {
            if (intf != null) {
                intf.ShowConsistencyControlWindow(network);
            }
        } else {
            new MessageDialog(TITLE_NETWORK_ERROR, NETWORK_ERROR);
        }
    }

    /**
     * Parses network text with StringNetworkBuilder and makes it the current network only when the
     * result is non-null. Parse errors are printed and leave the current network untouched.
     */
    public void SubmitCSP(String in)
    {
// PARSE THE NETWORK
        StringNetworkBuilder string_builder = new StringNetworkBuilder(in);
        LiteralNetwork n;
// CREATE THE NETWORK
        try {
            n = string_builder.Build();
        } catch (ParsingException e) {
            e.Print();
            return;
        }
        if (n != null) {
            System.out.println("Non-null result");
        } else {
            System.out.println("Null result");
            return;
        }
        System.out.println();
// UPDATE THE MAIN WINDOW
        network = n;
        SetLiteralNetwork(network);
    }

    public void SetTitle(String name_arg, String author_arg)
    {
        // Example: name "Empty network" and author "JCL" give "JCL Main Window : Empty network by
        // JCL".
        setTitle(WINDOW_TITLE + " : " + name_arg + " by " + author_arg);
    }

    /**
     * Passes the current network to intf for text editing; nothing happens when intf is null.
     */
    private void EditNetwork()
    {
        if (intf != null) {
            intf.ShowTextEditWindow(network);
        }
    }

};
