package JCL;

import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuContainer;
import java.awt.MenuItem;
import java.awt.TextArea;

// This is the JavaCsp Help window
class HelpCSPDLWindow extends Frame {
  // Constants
  static final String WINDOW_TITLE = "Help : CSP Description Language";

  static final String MENU_FILE_TITLE = "  File  ";
  static final String MENU_FILE_CLOSE = "Close window";

  static final String MENU_HELP_TITLE = "  Help Index ";
  static final String MENU_HELP_INTRODUCTION = "Introduction CSP Description Language ";
  static final String MENU_HELP_SIGNATURE = "Signature in CSP Description Language ";
  static final String MENU_HELP_DOMAINS = "Domains in CSP Description Language ";
  static final String MENU_HELP_VARIABLES = "Variables in CSP Description Language ";
  static final String MENU_HELP_CONSTRAINTS = "Constraints in CSP Description Language ";
  static final String MENU_HELP_FULL_EXAMPLE = "A full example in CSP Description Language ";
  static final String MENU_ALL_HELP = "All the help ";

  MenuItem close_menu_item;
  MenuItem introduction_menu_item;
  MenuItem signature_menu_item;
  MenuItem domains_menu_item;
  MenuItem variables_menu_item;
  MenuItem constraints_menu_item;
  MenuItem full_example_menu_item;
  MenuItem all_help_menu_item;

  // Declaration of the arrays where the help can be found
  static final int LINES_HELP = 50;
  /**
   * Indices 0..LINES_HELP-1 are the only valid slots. A new help line needs LINES_HELP raised and
   * the affected DoTextHelp ranges moved.
   */
  String[] helpString = new String[LINES_HELP];

  // Declaration of the different zones
  TextArea helpText = new TextArea();

  // The standard interface (allows to access the main objects)
  ActionInterface intf;

  // Creates the container objects for each part of the window
  public HelpCSPDLWindow(ActionInterface intf) {
    super();

    // Records the action interface
    this.intf = intf;

    // Creates the main window and the menu bar
    GridBagLayout main_layout = new GridBagLayout();
    setLayout(main_layout);
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH;
    c.gridy = 0;
    c.gridx = 0;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.insets = new Insets(3, 3, 3, 3);
    // CT repeats c. Both fill BOTH with weight 1.0 in cell 0,0, so the text grows with the panel
    // and the panel with the frame.
    GridBagConstraints CT = new GridBagConstraints();
    CT.fill = GridBagConstraints.BOTH;
    CT.gridy = 0;
    CT.gridx = 0;
    CT.weightx = 1.0;
    CT.weighty = 1.0;
    CT.insets = new Insets(3, 3, 3, 3);

    // Creates the help text
    InitTextHelp();
    // The window opens showing the whole help, the same range as AllHelpAction.
    DoTextHelp(0,LINES_HELP);

    // Adds the text to the first panel
    GridBagLayout text_layout = new GridBagLayout();
    Container text_panel = new DecoratedPanel();
    text_panel.setLayout(text_layout);
    text_layout.setConstraints(helpText, CT);
    helpText.setEditable(false);
    text_panel.add(helpText);

    // Add the panel to the main panel
    main_layout.setConstraints(text_panel, c);
    add(text_panel);

    // Creates the menu bar and add it as the Frame menu
    MenuBar menu_bar = new MenuBar();
    setMenuBar(menu_bar);

    // Add the File menu
    Menu menu = new Menu(MENU_FILE_TITLE);
    menu_bar.add(menu);
    menu.add(close_menu_item = new MenuItem(MENU_FILE_CLOSE));

    // Add the Help menu
    menu = new Menu(MENU_HELP_TITLE);
    menu_bar.add(menu);
    menu.add(introduction_menu_item = new MenuItem(MENU_HELP_INTRODUCTION));
    menu.add(signature_menu_item = new MenuItem(MENU_HELP_SIGNATURE));
    menu.add(domains_menu_item = new MenuItem(MENU_HELP_DOMAINS));
    menu.add(variables_menu_item = new MenuItem(MENU_HELP_VARIABLES));
    menu.add(constraints_menu_item = new MenuItem(MENU_HELP_CONSTRAINTS));
    menu.add(full_example_menu_item = new MenuItem(MENU_HELP_FULL_EXAMPLE));
    // In AWT a "-" label renders as a separator.
    menu.add(new MenuItem("-"));
    menu.add(all_help_menu_item = new MenuItem(MENU_ALL_HELP));

    // Sets the title, the font and the size
    setTitle(WINDOW_TITLE);
    setFont(intf.getFont());
    setResizable(true);
    // pack runs after the panel and menu bar are added so the size accounts for both.
    pack();
  }

  // Reacts to the events
  public boolean handleEvent(Event evt) {
    // The close box hides the window through the interface rather than disposing it. Returning
    // true stops default handling.
    if (evt.id == Event.WINDOW_DESTROY) {
      CloseAction();
      return true;
    } else
      return super.handleEvent(evt);
  }

  // Reacts to menu events
  public boolean action(Event evt, Object arg) {
    // Determines the issuing menu
    if (evt.target instanceof MenuItem) {
      MenuItem MI = (MenuItem) (evt.target);
      MenuContainer MC = MI.getParent();
      if (MC instanceof Menu) {
        String menu_title = ((Menu) MC).getLabel();
        // For a MenuItem action event, arg carries the item label.
        String item_title = (String) arg;
        // Labels are compared exactly, including the padding spaces in the title constants. Menus
        // and matching share these constants, so they stay in step.
        if (menu_title.equals(MENU_FILE_TITLE))
          if (item_title.equals(MENU_FILE_CLOSE)) {
            CloseAction();
          }

        if (menu_title.equals(MENU_HELP_TITLE))
          if (item_title.equals(MENU_HELP_INTRODUCTION)) {
            IntroductionAction();
          } else if (item_title.equals(MENU_HELP_SIGNATURE)) {
            SignatureAction();
          } else if (item_title.equals(MENU_HELP_DOMAINS)) {
            DomainsAction();
          } else if (item_title.equals(MENU_HELP_VARIABLES)) {
            VariablesAction();
          } else if (item_title.equals(MENU_HELP_CONSTRAINTS)) {
            ConstraintsAction();
          } else if (item_title.equals(MENU_HELP_FULL_EXAMPLE)) {
            FullExampleAction();
          } else if (item_title.equals(MENU_ALL_HELP)) {
            AllHelpAction();
          }
      }
    }
    // Every action event is consumed here, including events not from a menu, so none reach the
    // superclass.
    return true;
  }

  // Close window action
  private void CloseAction() {
    // Close (hide) this window
    intf.HideHelpCSPDLWindow();
  }

	// Introduction Help. Any call to DoTextHelp must be changed if changing the text.
  private void IntroductionAction() {
    // The section ranges must tile 0..50 with no gaps, each starting at its heading slot: 0, 14,
    // 19, 23, 29 and 40. Adding or removing a slot shifts every range after it.
    DoTextHelp(0,14);
  }

  // Signature Help. Any call to DoTextHelp must be changed if changing the text.
  private void SignatureAction() {
    DoTextHelp(14,19);
  }

  // Domains Help. Any call to DoTextHelp must be changed if changing the text.
  private void DomainsAction() {
    DoTextHelp(19,23);
  }

  // Variables Help. Any call to DoTextHelp must be changed if changing the text.
  private void VariablesAction() {
    DoTextHelp(23,29);
  }

  // Constraints Help. Any call to DoTextHelp must be changed if changing the text.
  private void ConstraintsAction() {
    DoTextHelp(29,40);
  }

  // FullExample Help. Any call to DoTextHelp must be changed if changing the text.
  private void FullExampleAction() {
    DoTextHelp(40, 50);
  }

  // ALL Help. Any call to DoTextHelp must be changed if changing the text.
  private void AllHelpAction() {
    DoTextHelp(0, LINES_HELP);
  }

  // Fills the lines of text shown in the Help window
  private void InitTextHelp () {
    // Every slot first holds the literal "". Literals are interned, so the identity test in
    // DoTextHelp matches these untouched slots and skips them, and no null is ever appended.
    for (int i=0;i<LINES_HELP;i++) helpString[i]="";

    helpString[0] = "INTRODUCTION \n \n";

    helpString[1] = " This language is very simple and structured into four sections : \n";
    helpString[2] = " 'Network' section, containing the network and author names. \n";
    helpString[3] = " 'Domains' section, describing the used domains. \n";
    helpString[4] = " 'Variables' section, declaring the variables and their associated domains. \n";
    helpString[5] = " 'Constraints' section, describing the constraints between each pair of variables.\n \n";

    helpString[6] = " Each section is introduced by a keyword placed on a single line. In each section, \n";
    helpString[7] = " a colon separates the left part, containing an identifier or a pair of identifiers \n";
    helpString[8] = " separated by a comma, from the right part, containing specific information. \n \n";

    helpString[9] = " The following specifications are important : \n";
    helpString[10] = "\t- the identifiers can only contain alphanumerical characters \n";
    helpString[11] = "\t  (a-z, A-Z, 0-9) and the underscore (_), \n";
    helpString[12] = "\t  except the network and author names that can use the space character \n";
    helpString[13] = "\t- the system is case-sensitive the space and the tabulator are ignored \n \n";

    helpString[14] = "THE NETWORK \n \n";

    helpString[15] = " This section is introduced by the Network keyword. \n";
    helpString[16] = " Two identifiers are recognised and must be used : \n";
    helpString[17] = "\tName   : specifies the network name \n";
    helpString[18] = "\tAuthor : specifies the network author \n \n";

    helpString[19] = "THE DOMAINS \n \n";

    helpString[20] = " This section is introduced by the Domains keyword. \n";
    helpString[21] = " Each identifier specifies a unique domain name. \n";
    helpString[22] = " The right part enumerates the domain values, separated by commas \n \n";

    helpString[23] = "THE VARIABLES \n \n";

    helpString[24] = " This section is introduced by the Variables keyword. \n";
    helpString[25] = " Each identifier specifies a unique  variable name. \n";
    helpString[26] = " The right part specifies the associated domain. \n";
    helpString[27] = " This domain must have been declared in the 'Domains' section. \n";
    helpString[28] = " More than one variable can share the same domain. \n \n";

    helpString[29] = "THE CONSTRAINTS \n \n";

    helpString[30] = " This section is introduced by the Constraints keyword. \n";
    helpString[31] = " The left part contains two variables names, separated by a comma. \n";
    helpString[32] = " These names must have been declared in the 'Variables' section. \n";
    helpString[33] = " The right part contains couples of constraints separated by commas. \n";
    helpString[34] = " Each couple is placed inside parenthesis, and contains a couple of values, \n ";
    helpString[35] = " separated by commas. \n";
    helpString[36] = " The constraint are symmetric : a constraint between v1 and v2 specifies \n";
    helpString[37] = " automatically a constraint between v2 and v1. \n";
    helpString[38] = " A variable is considered to be consistent with itself : \n";
    helpString[39] = " the constraint between v1 and v1 is an identity matrix. \n \n";

    helpString[40] = "FULL EXAMPLE \n \n";
    helpString[41] = " The following example illustrate a full network description using CSPDL.\n \n";
    // One slot may hold several displayed lines through embedded \n, so slot indices do not match
    // line counts in the text area.
    helpString[42] = "Network \n    Name : Test network \n    Author : Alex Sample \n";
    helpString[43] = "Domains \n    d1 : train, boat, car, plane \n    d2 : rail, road, air, water \n" ;
    helpString[44] = "    d3 : fast, slow \n";
    helpString[45] = "Variables \n    v1 : d1\n    v2 : d2\n    v3 : d3\n";
    helpString[46] = "Constraints \n    v1, v2 : (plane, air), (boat, water), (train, rail), (car, road) \n";
    helpString[47] = "    v1, v3 : (plane, fast), (boat, slow), (train, fast), (car, fast) \n";
    helpString[48] = "    v2, v3 : (rail, fast), (road, fast), (road, slow), (air, fast), (air, slow), (water, slow) \n";
    // Slot 49 is blank but inside the ranges of FullExampleAction and AllHelpAction, both ending
    // at 50.
    helpString[49] = "";
  }

  // Update the graphic text helpText with the help lines from the "from" index to the "to" index;
  // nothing is shown if "to" is beyond LINES_HELP
  private void DoTextHelp(int from, int to) {

    // Redefines the view font
    Font MF = new Font("TimesRoman", Font.BOLD, 14);
    // The font is set on the text area itself, so the frame font from intf does not apply to it.
    // It is reapplied on every section change.
    helpText.setFont(MF);
    // Clear the graphic zone
    helpText.setText("");

    // Only the upper bound is checked, so callers must keep 0 <= from <= to <= LINES_HELP. A
    // negative "from" throws, and from >= to leaves the area empty. The range is half-open:
    // DoTextHelp(14,19) shows slots 14 to 18, five strings.
    if (to <= LINES_HELP ) {
      // Updates the graphic zone
      for (int i=from;i<to;i++) {
        if (helpString[i]!="") {
          helpText.appendText(helpString[i]);
        }
      }
    }
  }

}
