/*
 * Draws the generated tasks as a timeline, reading them from the shared work object on CSP_Applet
 * at every repaint. Each task is a box whose x span is its begin and end time in pixels, whose row
 * comes from its line number, and whose fill is the color of its allocated resource. A legend of
 * resource colors sits along the bottom. DrawLabel then writes each task's candidate resource
 * letters over its box, marking removed ones and underlining the allocated one.
 */
package graphics;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

import utils.Task;
import utils.Work;

public class TasksCanvas extends Canvas {

   // ---- Attributs de classe (static)

   protected static final Color       COLOR_BG            = Color.white;
   protected static final Color       COLOR_BORDER            = Color.black;
   protected static final Color       COLOR_FONT          = Color.black;
   protected static final Color       COLOR_TASK          = Color.blue;
   /**
    * Indexed by resource number, so it needs at least Work.NB_RESOURCES (six) entries for the
    * legend and fill lookups.
    */
   protected static final Color[]     T_RES_COLOR         = new Color[]  { Color.pink, Color.cyan, Color.green,  Color.red, Color.magenta, Color.orange };   
   protected static final int         H_LINE              = 30; 
   protected static final int         DX                  = 0; 
   protected static final int         DY                  = H_LINE; 

   protected static final Font         FONT_NORMAL        = new Font("Courier",Font.PLAIN,12);
   protected static final Font         FONT_BOLD         = new Font("Courier",Font.BOLD,12);
   protected static final Font         FONT_ITALIC      = new Font("Courier",Font.ITALIC,12);

   // ---- Constructeur

   public TasksCanvas() {
   }

   public void paint(Graphics g) {
      Vector vTask = CSP_Applet.work.GetTasks();
      
      // Fond
      g.setColor(COLOR_BG);
      g.fillRect(0, 0, getSize().width - 1, getSize().height - 1);

      // Le cadre
      g.setColor(COLOR_BORDER);
      g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);

      // Les resources en bas
      for (int i = 0; i<Work.NB_RESOURCES; i++) {
         g.setColor(T_RES_COLOR[i]);
         // Legend entries are 70 pixels apart; for resource 2 the circle starts at x 175 and its
         // name at x 155.
         g.fillOval(35+70*i, getSize().height - 30, 15, 15);
         g.setColor(COLOR_FONT);
         g.drawString(Work.T_RES_NAME[i]+" :",15+70*i, getSize().height - 18);   
      }
         
      // Les taches !
      for (int i = 0; i<vTask.size(); i++) {
         Task t = (Task)vTask.elementAt(i);
         
         // remplissage
         if (t.GetAlocatedResource()!=-1) {
            g.setColor(T_RES_COLOR[t.GetAlocatedResource()]);
            g.fillRect(DX+t.GetBeginTime(), DY+H_LINE*t.GetLine()*2, t.GetEndTime()-t.GetBeginTime(), H_LINE);
         }
         
         // bord
         g.setColor(COLOR_BORDER);
         g.drawRect(DX+t.GetBeginTime(), DY+H_LINE*t.GetLine()*2, t.GetEndTime()-t.GetBeginTime(), H_LINE);
         
         // texte
         g.setColor(COLOR_FONT);
         g.setFont(FONT_ITALIC);
         // The task's name, numbered by its position in the vector, is centred below the box by
         // shifting it 18 pixels left and 12 pixels down from the box bottom.
         int x = DX + t.GetBeginTime()+(t.GetEndTime() - t.GetBeginTime())/2;
         int y = DY + H_LINE*t.GetLine()*2+H_LINE;
         g.drawString("Task"+i, x-18,y+12);   
         DrawLabel(g,t);

      }
      
   }
   
   /**
    * Builds three strings drawn at the same spot in a monospaced font, so characters line up by
    * position: sAll lists resources whose state is -1 or 1, sStruckOut puts a backslash over those
    * at -1, and sAllocated pads up to the allocated one and puts an underscore there. Other states
    * skip the resource in all three. Example: states {1,-1,0,1,0,0} with allocation 3 give "abd",
    * " \ " and "  _", underlining d.
    */
   public void DrawLabel(Graphics g,Task t) {
      // Récupère les fonts et les couleurs :
      Color oldColor = g.getColor();
      Font oldFont = g.getFont();

      // Test des ressources
      StringBuffer sAll         = new StringBuffer();
      StringBuffer sStruckOut     = new StringBuffer();
      StringBuffer sAllocated      = new StringBuffer();
      int[]          tResources         = t.GetResources();

      for (int i=0; i<Work.NB_RESOURCES;i++) {
         switch (tResources[i]) {
         
         case -1 : 
            sAll.append(Work.T_RES_NAME[i]);
            sStruckOut.append("\\");
            if (i<t.GetAlocatedResource())
               sAllocated.append(" ");
            break;
            
         case 1 :
            sAll.append(Work.T_RES_NAME[i]);
           sStruckOut.append(" ");
           if (i<t.GetAlocatedResource())
               sAllocated.append(" ");
            break;
            
         default:
            
         }
         
      }
      
      if (t.GetAlocatedResource()!=-1) {
         sAllocated.append("_");   
      }

      g.setColor(COLOR_FONT);   
      g.setFont(FONT_NORMAL);
      g.drawString(sAll.toString(), DX+t.GetBeginTime()+2, DY+H_LINE*t.GetLine()*2+20);
      g.setFont(FONT_BOLD);
      g.drawString(sStruckOut.toString(), DX+t.GetBeginTime()+2, DY+H_LINE*t.GetLine()*2+20);
      g.drawString(sAllocated.toString(), DX+t.GetBeginTime()+2, DY+H_LINE*t.GetLine()*2+20);

      
      // restore
      g.setColor(oldColor);
      g.setFont(oldFont);
   }

}
