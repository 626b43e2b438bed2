package graphics;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Places a component in a container laid out by a GridBagLayout.
 */
public class Constrain {

   /**
    * Puts component at cell (x, y), spanning width columns and height rows, with the given
    * anchor and fill; the weights share the extra space among the cells.
    */
   public static void constrain(Container container, Component component, int x, int y, int width, int height, int anchor, int fill, double weightx, double weighty) {
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = x;
      c.gridy = y;
      c.gridwidth = width;
      c.gridheight = height;
      c.anchor = anchor;
      c.fill = fill;
      c.weightx = weightx;
      c.weighty = weighty;
      ((GridBagLayout)container.getLayout()).setConstraints(component, c);
      container.add(component);
   }

   /**
    * Centered, not stretched, no weight.
    */
   public static void constrain(Container container, Component component, int x, int y, int width, int height) {
      constrain(container, component, x, y, width, height, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0, 0);
   }

}
