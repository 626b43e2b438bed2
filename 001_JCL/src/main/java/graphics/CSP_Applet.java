package graphics;

import java.applet.Applet;
import java.awt.BorderLayout;

import utils.MyRandomException;
import utils.Work;

/**
 * The resource allocation applet: the control panel above, the tasks in the middle, the solving
 * details below.
 */
public class CSP_Applet extends Applet {

   /**
    * Read by TasksCanvas and ControlPanel.
    */
   public static Work work;

   protected TasksCanvas dessin;
   protected ControlPanel control;
   protected InfoPanel info;

   public void init() {
      setLayout(new BorderLayout());
      
      control = new ControlPanel();
      dessin = new TasksCanvas();
      info = new InfoPanel();
      add("North", control);
      add("Center", dessin);
      add("South", info);
      
      work = new Work(dessin, control, info);
      try {
         work.GenerateTasks();
      } catch (MyRandomException e) {
         e.printStackTrace();
      }
   }

}
