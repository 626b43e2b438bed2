/*
 * Titled panel with a list on the left and, on the right, a text field above New and Delete
 * buttons. The field shows the selected item, and any edit to it is committed as a rename when
 * another item is selected or Enter is pressed. Adding, removing and renaming go through the hooks
 * ItemAdded, ItemRemoved and ItemRenamed, whose false result vetoes the change. Here all three
 * return true and ItemSelected does nothing, so a subclass supplies the behaviour.
 */
package JCL;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;

public class ListPanel extends TitledDecoratedPanel {

  Label title_label;
  List list;
  Panel buttons_panel;
  TextField text_field;
  Button new_button;
  Button del_button;

  /**
   * Index of the item whose text is in text_field, or -1 when there is none.
   */
  int selected = -1;

  //---------------------------------------------------------------------
  
  public ListPanel (String title, String new_label, String del_label) {
    super (title);

    GridBagLayout main_layout = new GridBagLayout ();
    setLayout (main_layout);
    GridBagConstraints constraints = new GridBagConstraints ();

    constraints.fill = GridBagConstraints.NONE;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.gridwidth = 2;

    constraints.insets = new Insets (3, 3, 3, 3);

    constraints.anchor = GridBagConstraints.WEST;

    // These overwrite the fill and gridwidth set above, so the list takes one cell in column 0 and
    // stretches both ways.
    constraints.fill = GridBagConstraints.BOTH;
    constraints.gridwidth = 1;
      
    // Only the list gets vertical weight; it is reset to 0 before the right panel is added.
    constraints.weighty = 1.0;

    list = new List (6, false);
    main_layout.setConstraints (list, constraints);
    add (list);
      
    // start of right part

    constraints.weighty = 0.0;
    constraints.gridx = 1;
    Panel right_panel = new Panel ();
    main_layout.setConstraints (right_panel, constraints);
    add (right_panel);

    right_panel.setLayout (new BorderLayout ());
    
    // buttons panel

    buttons_panel = new Panel ();
    // Placing it at North keeps the field and buttons at their natural height at the top.
    right_panel.add ("North", buttons_panel);
    // Three equal rows with 6-pixel gaps: field, New, Delete.
    buttons_panel.setLayout (new GridLayout (3, 1, 6, 6));

    text_field = new TextField ();
    buttons_panel.add (text_field);   

    new_button = new Button (new_label);
    buttons_panel.add (new_button);
    del_button = new Button (del_label);
    buttons_panel.add (del_button);

    // Disabled because the list starts empty.
    del_button.disable (); 
      
    // end of right part

  }

  //---------------------------------------------------------------------
  
  public void AddItem (String item) {
    list.addItem (item);
    // Bypasses the ItemAdded hook and selects nothing.
    del_button.enable ();
  }

  //---------------------------------------------------------------------
  
  public void RemoveAllItems () {
    int c = list.countItems ();
    
    // delItems takes an inclusive range, so c - 1 is the last index; an empty list is skipped.
    if (c > 0)
      list.delItems (0, c - 1);

    text_field.setText ("");

    del_button.disable ();

    selected = -1;
  }

  //---------------------------------------------------------------------
  
  public boolean ItemAdded (String item) {
    // Veto hook; returning false stops NewItem from adding.
    return true;
  }
  
  //---------------------------------------------------------------------
  
  public boolean ItemRemoved (String item) {
    return true;
  }

  //---------------------------------------------------------------------
   
  public boolean ItemRenamed (String oldItem, String newItem) {
    return true;
  }
  
  //---------------------------------------------------------------------
  
  public void ItemSelected (String item) {

  }

  //---------------------------------------------------------------------
  
  public boolean handleEvent (Event evt) {
    boolean OK = false;

    // Events are dispatched by target type; handled ones return true and the rest go to the
    // superclass.
    if (evt.target instanceof List)
      switch (evt.id) {
      case Event.LIST_SELECT:
	ListSelected (((Integer) (evt.arg)).intValue ());
	OK = true;
	break;
      case Event.LIST_DESELECT:
	((Integer) (evt.arg)).intValue ();
        OK = true;
	break;
      case Event.ACTION_EVENT:
        OK = true;
	break;
      default:
      }
    else if (evt.target instanceof Button)
      switch (evt.id) {
      case Event.ACTION_EVENT:
	if (evt.target == new_button) {
	  NewItem ();
	} else if (evt.target == del_button) {
	  RemoveItem ();
	}
	OK = true;
	break;
      default:
      }
    else if (evt.target instanceof TextField)
      switch (evt.id) {
      case Event.ACTION_EVENT:
        EnterTextField ();
	OK = true;
	break;
      default:
      }
    
    if (OK)
      return true;
    else
      return super.handleEvent (evt);
  }

  //---------------------------------------------------------------------
  
  private void ListSelected (int num) {
    // Commits a rename of the previously selected item
    if (selected != -1) {
      String t = text_field.getText ();
      String old_item = list.getItem (selected);

      // Only changed text counts; for example item "B" with field "B2" calls ItemRenamed("B",
      // "B2") and replaces the entry at the old index.
      if (!t.equals (old_item)) {
        if (ItemRenamed (old_item, t))
	  list.replaceItem (t, selected);
      }
    }

    String new_item = list.getItem (num);

    ItemSelected (new_item);

    text_field.setText (new_item);
    
    selected = num;
 
    // Keeps the list highlight in step when this is called from code rather than a click.
    list.select (selected);
  }

  //---------------------------------------------------------------------
  
  private void NewItem () {
    // Each new entry gets the same fixed label, so duplicates are allowed.
    if (ItemAdded ("New item")) {
      list.addItem ("New item");

      // Selecting the new last entry first commits any pending rename of the previous item.
      ListSelected (list.countItems () - 1);

      del_button.enable ();
    }
  }

  //---------------------------------------------------------------------
  
  private void RemoveItem () {
    // Does nothing when no item is selected.
    if (selected != -1)
      if (ItemRemoved (list.getItem (selected))) {
        list.delItem (selected);

        int c = list.countItems ();
        int old_selected = selected;

        // Cleared before reselecting so that ListSelected does not commit the stale field text as
        // a rename of whichever item now sits at the old index.
        selected = -1;

        // The next item takes the deleted one's place: deleting index 2 of 4 reselects index 2,
        // while deleting index 3 of 4 leaves c = 3 and selects index 2.
        if (c > 0) {
          if (old_selected < c)
	    ListSelected (old_selected);
          else
	    ListSelected (c - 1);
        } else {
          text_field.setText ("");

          del_button.disable ();
        }
      }
  }

  //---------------------------------------------------------------------
  
  private void EnterTextField () {
    // Enter commits the field by moving to the next item; on the last item it reselects that item,
    // which commits the rename and keeps the selection.
    if (selected != -1) {
      int c = list.countItems ();
      
      if (selected == c - 1)
	ListSelected (c - 1);
      else
	ListSelected (selected + 1);
    }
  }

  //---------------------------------------------------------------------
  
}
