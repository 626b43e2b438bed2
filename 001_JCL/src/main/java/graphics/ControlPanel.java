package graphics;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;

import utils.MyRandomException;
import utils.Work;

/**
 * The buttons of the applet: new tasks, the algorithm, step by step, solve and next step.
 */
public class ControlPanel extends Panel {

   protected Button      newButton;
   protected Choice      algoChoice; // items are Work.T_ALGO, the names Work.Solve compares
   protected Checkbox    stepCheckbox;
   protected Button      solveButton;
   protected Button      nextButton;

   public ControlPanel() {
      newButton = new Button("New tasks");
      add(newButton);
      
      add(new Label("Algorithm :"));
      algoChoice = new Choice();
      for (int i=0; i<Work.T_ALGO.length; i++)
         algoChoice.addItem(Work.T_ALGO[i]);
      add(algoChoice);
      
      stepCheckbox = new Checkbox("Step by step");
      add(stepCheckbox);
      
      solveButton = new Button("Solve");
      add(solveButton);
      
      nextButton = new Button("Next step");
      add(nextButton);
   }
   
   public Choice GetAlgoChoice() {
      return algoChoice;
   }
   
   public Checkbox GetStepCheckbox() {
      return stepCheckbox;
   }

   /**
    * A solve still running (or waiting for the next step) is stopped before new tasks or a new
    * solve, so it neither writes on them nor takes the next-step signals of the new one.
    */
   public boolean action(Event evt, Object what) {
      Work work = CSP_Applet.work;
      
      if (evt.target==newButton) {
         if (work.GetSolver()!=null)
            work.GetSolver().StopSolving();
         try {
            work.GenerateTasks();
         } catch (MyRandomException e) {
            e.printStackTrace();
         }
         work.GetDessin().repaint();
         return true;
      }
      
      if (evt.target==solveButton) {
         if (work.GetSolver()!=null)
            work.GetSolver().StopSolving();
         work.Solve();
         return true;
      }
      
      if (evt.target==nextButton) {
         work.monitor.Signal();
         return true;
      }
      
      return false;
   }
   
}
