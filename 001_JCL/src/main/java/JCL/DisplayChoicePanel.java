/*
 * Builds a titled panel of four checkboxes stacked in one column that choose whether intermediate
 * steps and the final result go to HTML, to the console, or both. The constructor starts with both
 * final boxes ticked and both intermediate boxes clear. The four getters read each box's live
 * state, so callers see whatever the user has ticked at the moment of the call.
 */
package JCL;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * A panel of checkboxes choosing where step-by-step output is displayed.
 *
 * @see JCL.TitledDecoratedPanel 
 */
public class DisplayChoicePanel extends TitledDecoratedPanel {

    static final String HTML_DISPLAY_INT = "display intermediate in HTML";
    static final String HTML_DISPLAY_FINAL = "display final solution in HTML";
    static final String CONSOLE_DISPLAY_INT = "display intermediate to console";
    static final String CONSOLE_DISPLAY_FINAL = "display final solution to console";

    Checkbox html_display_intermediate;
    Checkbox html_display_final;
    Checkbox console_display_intermediate;
    Checkbox console_display_final;

    /**
     * @param	i_title			the title of the panel
     */
    public DisplayChoicePanel(String i_title) {
        super(i_title);

        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gb);

        c.fill = GridBagConstraints.NONE;
        c.gridx = 0;
        // RELATIVE, with gridx fixed at 0, puts each added checkbox just below the one before, in a
        // single column.
        c.gridy = GridBagConstraints.RELATIVE;

        // weightx 1 lets the column take the panel's full width, while anchor WEST keeps each
        // unstretched box at the left edge.
        c.weightx = 1;
        c.weighty = 0;
        c.anchor = GridBagConstraints.WEST;
        html_display_intermediate = new Checkbox(HTML_DISPLAY_INT, null, false);
        gb.setConstraints(html_display_intermediate, c);
        add(html_display_intermediate);
        html_display_final = new Checkbox(HTML_DISPLAY_FINAL, null, true);
        gb.setConstraints(html_display_final, c);
        add(html_display_final);
        console_display_intermediate = new Checkbox(CONSOLE_DISPLAY_INT, null, false);
        gb.setConstraints(console_display_intermediate, c);
        add(console_display_intermediate);

        // Only the last box gets weighty 1, so all spare height goes below it, and NORTHWEST pins
        // it to the top; the four boxes therefore stay bunched at the top of the panel.
        c.weighty = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        console_display_final = new Checkbox(CONSOLE_DISPLAY_FINAL, null, true);
        gb.setConstraints(console_display_final, c);
        add(console_display_final);
        html_display_intermediate.setState(false);
        html_display_final.setState(true);
        console_display_intermediate.setState(false);
        console_display_final.setState(true);
    }

    /**
     * Reads the box when called; nothing is cached, so the value follows the user's latest click.
     */
    public boolean DisplayIntermediateInHTML() {
        return html_display_intermediate.getState();
    }

    public boolean DisplayFinalInHTML() {
        return html_display_final.getState();
    }

    public boolean DisplayIntermediateToConsole() {
        return console_display_intermediate.getState();
    }

    public boolean DisplayFinalToConsole() {
        return console_display_final.getState();
    }
}
