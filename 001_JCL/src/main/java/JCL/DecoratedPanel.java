package JCL;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Panel drawn with an etched border around its components
 *
 */
public class DecoratedPanel extends Panel {

	/**
	 * Room left between the panel's edge and its components, so the border stays clear of them.
	 */
	static final int BORDER = 6;

	public Insets getInsets () {
		return (new Insets (BORDER, BORDER, BORDER, BORDER));
	}

	public void paint (Graphics g) {
		Dimension d = getSize ();
		DrawBorder (g, 2, 2, d.width - 5, d.height - 5);
	}

	/**
	 * Draws an etched rectangle: a sunken line then a raised one just inside it.
	 */
	void DrawBorder (Graphics g, int x, int y, int width, int height) {
		g.setColor (getBackground ());
		g.draw3DRect (x, y, width, height, false);
		g.draw3DRect (x + 1, y + 1, width - 2, height - 2, true);
	}
}
