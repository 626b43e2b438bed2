/*
 * Shows a titled message in a read-only text area above a single OK button, as a separate
 * top-level frame. The constructor lays out, packs and shows the window itself, so callers only
 * create it. Pressing OK hides and disposes it.
 */
package JCL;

import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;

/**
  * Message dialog box
  */
public class MessageDialog extends Frame
{
// CONSTANTS
    static final String WINDOW_TITLE = "";
    static final String OK_BUTTON = "  OK  ";
//texts
    TextArea message;
// BUTTONS
    Button ok_button;

    /**
     * mess may span several lines; the TextArea displays its line breaks.
     */
    public MessageDialog(String title, String mess)
    {
        super(title);
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
// GRID CONSTRAINTS
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(3, 3, 3, 3);
        c.anchor = GridBagConstraints.WEST;
// MESSAGE PANEL
        Container mess_panel = new DecoratedPanel();
        mess_panel.setLayout(new GridBagLayout());
        // GridLayout(1,0) makes the text area fill this inner panel.
        Container fpanel = new Panel();
        fpanel.setLayout(new GridLayout(1,0));
        message = new TextArea(mess);
        message.setEditable(false);
        Font large_bold_font = new Font("TimesRoman", Font.BOLD, 14);
        message.setFont(large_bold_font);
        fpanel.add(message);
        mess_panel.add(fpanel);
        gridbag.setConstraints(mess_panel, c);
        add(mess_panel);
// BUTTONS PANEL
        Container button_panel = new DecoratedPanel();
        GridBagLayout gridbag_buttons = new GridBagLayout();
        button_panel.setLayout(gridbag_buttons);
// GRID CONSTRAINTS
        GridBagConstraints cb = new GridBagConstraints();
        cb.fill = GridBagConstraints.NONE;
        cb.gridx = GridBagConstraints.RELATIVE;
        cb.gridy = 0;
        cb.weightx = 1.0;
        cb.weighty = 0.0;
        cb.insets = new Insets(3, 3, 3, 3);
// ADDING BUTTONS
        ok_button = new Button(OK_BUTTON);
        gridbag_buttons.setConstraints(ok_button, cb);
        button_panel.add(ok_button);
// FINISHING
        gridbag.setConstraints(button_panel, c);
        add(button_panel);
        // pack sizes the frame to its contents, and the user cannot resize it afterwards.
        setResizable(false);
        pack();
        show();
    }

// EVENT HANDLING
    public boolean action(Event evt, Object arg)
    {
        // Only the OK button closes the window; any other action is consumed and ignored.
        boolean done = false;
        if (evt.target instanceof Button) {
            if (evt.target == ok_button) {
                done = true;
            }
        }
        if (done) {
            hide();
            // After hiding, dispose releases the frame's native resources.
            dispose();
        }
        return true;
    }

};
