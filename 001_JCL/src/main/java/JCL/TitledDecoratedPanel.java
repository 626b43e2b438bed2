package JCL;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Decorated panel whose title is written on the top line of its border
 *
 */
public class TitledDecoratedPanel extends DecoratedPanel {

	String title;

	public TitledDecoratedPanel (String title) {
		super ();
		this.title = title;
	}

	/**
	 * The top inset is the height of the title, so the components start below it.
	 */
	public Insets getInsets () {
		FontMetrics fm = getFontMetrics (getFont ());
		return (new Insets (fm.getHeight () + BORDER / 2, BORDER, BORDER, BORDER));
	}

	public void paint (Graphics g) {
		Dimension d = getSize ();
		FontMetrics fm = g.getFontMetrics ();
		// The border's top line runs through the middle of the title, and the title's background
		// hides the part of the line behind it.
		int top = fm.getAscent () / 2;
		DrawBorder (g, 2, top, d.width - 5, d.height - top - 3);
		g.clearRect (10, top, fm.stringWidth (title) + 8, 2);
		g.setColor (getForeground ());
		g.drawString (title, 14, fm.getAscent ());
	}
}
