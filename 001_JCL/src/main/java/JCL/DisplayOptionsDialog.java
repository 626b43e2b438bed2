/*
 * Shows a modal dialog holding a DisplayChoicePanel and an OK button. The four checkbox states are
 * copied into the dialog's own boolean fields only when OK is pressed. Until then the fields keep
 * the defaults set in the constructor, which match the panel's initial ticks: final output on for
 * HTML and console, intermediate output off.
 */
package JCL;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Modal dialog letting the user choose the display options.
 *
 * @see JCL.DisplayChoicePanel 
 */
public class DisplayOptionsDialog extends Dialog {

    boolean html_display_intermediate;
    boolean html_display_final;
    boolean console_display_intermediate;
    boolean console_display_final;

    DisplayChoicePanel panel;
    Button ok_button;

    public DisplayOptionsDialog(Frame frame, String i_title) {
        // The true argument makes the dialog modal, blocking input to the owner frame while it is
        // shown.
        super(frame, i_title, true);

        GridBagLayout gb = new GridBagLayout();
        setLayout(gb);
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(6, 6, 6, 6);

        panel = new DisplayChoicePanel(i_title);
        // REMAINDER ends the row after the panel, so the OK container added next goes on a new row
        // below it.
        c.gridwidth = GridBagConstraints.REMAINDER;
        gb.setConstraints(panel, c);
        add(panel);

        GridBagConstraints b = new GridBagConstraints();
        b.fill = GridBagConstraints.NONE;
        b.insets = new Insets(1, 1, 1, 1);
        ok_button = new Button("  OK   ");
        gb.setConstraints(ok_button, b);

        Container ok = new DecoratedPanel();
        GridBagConstraints k = new GridBagConstraints();
        k.fill = GridBagConstraints.NONE;
        k.insets = new Insets(6, 6, 6, 6);
        gb.setConstraints(ok, k);
        ok.add(ok_button);
        add(ok);

        setResizable(false);
        pack();

        html_display_intermediate = false;
        html_display_final = true;
        console_display_intermediate = false;
        console_display_final = true;
    }

    /**
     * Any button other than OK, and any other event, is consumed without copying state or closing;
     * only OK snapshots the panel and hides the dialog.
     */
    public boolean action(Event e, Object arg) {
        boolean setState = false;
        if (e.target instanceof Button) {
            if (e.target == ok_button) {
                html_display_intermediate = panel.DisplayIntermediateInHTML();
                html_display_final = panel.DisplayFinalInHTML();
                console_display_intermediate = panel.DisplayIntermediateToConsole();
                console_display_final = panel.DisplayFinalToConsole();
                setState = true;
            }
        }
        if (setState)
            hide();
        return true;
    }
}
