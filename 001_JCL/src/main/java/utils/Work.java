/*
 * Generates random tasks on five lines, turns them into a constraint network, and runs the solver
 * chosen in the control panel on that network. GenerateTasks must run before Solve, because Solve
 * builds the solver on the network GenerateTasks creates. Solve first resets each task's resource
 * states and allocation. The task vector is shared with the canvas, which draws it, and the
 * solution and step managers are given this object.
 */
package utils;

import JCL.BJSolver;
import JCL.BTSolver;
import JCL.CBJSolver;
import JCL.FCSolver;
import JCL.FC_ARCSolver;
import JCL.FC_DVOSolver;
import JCL.LiteralNetwork;
import JCL.MAC_DVOSolver;
import JCL.MySolutionManager;
import JCL.MyStepByStepManager;
import JCL.Network;
import JCL.Solver;
import JCL.TaskNetworkBuilder;

import graphics.ControlPanel;
import graphics.InfoPanel;
import graphics.TasksCanvas;

import java.util.Enumeration;
import java.util.Vector;

public class Work {

   protected static final int DELAY_MAX = 100;
   protected static final int DUREE_MAX = 125;
   protected static final int DUREE_MIN = 45;
   /**
    * Times also serve as x pixels on the canvas; each line's tasks end before T_MAX.
    */
   protected static final int T_MAX = 500;

   public static final int NB_RESOURCES = 6;
   public static final String[] T_RES_NAME  = { "a", "b", "c", "d", "e", "f" }; 
   
   /**
    * Each entry is matched by name in Solve.
    */
   public static final String[] T_ALGO  = { "BT","FC","FC with DVO","MAC","MAC with DVO","BJ","CBJ" };
   
   protected MyRandom r = new MyRandom();
   protected Vector vTask = new Vector();
   
   protected TasksCanvas dessin;
   protected ControlPanel control;
   protected InfoPanel info;
   
   protected Network net;
   protected Solver solver;
   
   public Monitor monitor;
   
   public Work(TasksCanvas _dessin,ControlPanel _control,InfoPanel _info) {
      dessin = _dessin;
      control = _control;
      info = _info;
      monitor = new Monitor();
   }
   
   public Vector GetTasks() {
      return vTask;
   }
   
   public Task GetTask(int i) {
      return (Task)vTask.elementAt(i);
   }
   
   public TasksCanvas GetDessin() {
      return dessin;
   }
   
   public ControlPanel GetControl() {
      return control;
   }
   
   public InfoPanel GetInfo() {
      return info;
   }
   
   public Solver GetSolver() {
      return solver;
   }
   
   public void PrintTasks() {
      for (int i=0; i<vTask.size(); i++) {
         System.out.print(i+"\t");
         ((Task)vTask.elementAt(i)).Print();
      }
   }
   
   public static int IndexOfResource(String res) {
      for (int i=0; i<Work.NB_RESOURCES; i++) 
         if (res.equals(T_RES_NAME[i])) 
            return i;

      return -1;
   }
   
  /**
   * Draws r2 in [1,64[ and writes its six bits most significant first, so every resource gets 0 or
   * 1 and at least one is 1; for example 37 is 100101, giving a, d and f.
   */
  public int[] GenerateResources() throws MyRandomException {
    
    int[] value = new int[NB_RESOURCES];
    
    // nombre de possibilité :
    int pow = (int)Math.pow(2,NB_RESOURCES);
    int r2 = r.nextIntBetween(1,pow);
    
    // décomposition binaire
    for (int i = NB_RESOURCES-1; i>=0; i--) {
      value[i] = r2%2;
      r2/=2;
    }
    
    return value;
  }
   
   public void GenerateTasks() throws MyRandomException {
      // Clears the previous batch so the canvas and the new network see only these tasks.
      vTask.removeAllElements();
      
      // Each line is filled left to right: a task starts 1 to 99 after the previous end and lasts
      // 45 to 124. The first task that would reach T_MAX is discarded and ends the line; from
      // t=400, delay 30 and duration 80 give 510, so the loop stops.
      for (int y=0; y<5; y++) {
         int t=0;
         
         while (true) {
            int delay = r.nextIntBetween(1,DELAY_MAX);
            int duree = r.nextIntBetween(DUREE_MIN,DUREE_MAX);
            int t0 = t+delay;
            int t1 = t+delay+duree;
            
            if (t1>=T_MAX) 
               break;
            
            Task task = new Task();
            task.line = y;
            task.beginTime = t0;
            task.endTime = t1;
            task.tResource = GenerateResources(); 

            vTask.addElement(task);
            t = t1;
            
         }
         
      }
      
    System.out.println("Building the CSP...");
    TaskNetworkBuilder taskCSP = new TaskNetworkBuilder("Resource Allocation","Jane Doe & John Roe",vTask);
    // Builds a literal description from the tasks, then converts it into the network that Solve
    // hands to the solver.
    LiteralNetwork litNet = taskCSP.Build();
    System.out.println("Done !");
    // build network
    System.out.println("Building the network...");
    net = litNet.BuildNetwork();       
    System.out.println("Done !");

   }
   
   /**
    * Turns every removed resource (-1) back into a candidate and clears each allocation, so a
    * solve starts from the generated candidates.
    */
   public void InitTasks() {
     Enumeration e = vTask.elements();
     while (e.hasMoreElements()) {
       Task task = (Task)(e.nextElement());
       for (int i=0; i<NB_RESOURCES; i++) {
         if (task.tResource[i]==-1)
           task.tResource[i]=1;
       }
       task.resAlocated=-1;
     }
   }

   public void Solve() {
       
     // init
     InitTasks();
     info.InitDetails();
     // Repaints with cleared allocations before solving begins.
     dessin.repaint();
     
     String algo = control.GetAlgoChoice().getSelectedItem();
     
     if (algo.equals("BT")) 
        solver = new BTSolver(net);
     else if (algo.equals("FC")) 
        solver = new FCSolver(net);
     else if (algo.equals("MAC")) 
         solver = new FC_ARCSolver(net);
     else if (algo.equals("FC with DVO")) 
     solver = new FC_DVOSolver(net);
     else if (algo.equals("MAC with DVO")) 
       solver = new MAC_DVOSolver(net);
     else if (algo.equals("BJ")) 
        solver = new BJSolver(net);
     else if (algo.equals("CBJ")) 
        solver = new CBJSolver(net);
     else {
        // An unknown name ends the program, so solver is never used unset below.
        System.out.println("Erreur lors du choix de l'algo.");
        System.exit(1);
     }
     
     info.AppendDetails("Solving the CSP with the \""+algo+"\" algorithm ...");
     info.AppendDetails("\n");
     
     solver.SetSolutionManager(new MySolutionManager(this));
     if (control.GetStepCheckbox().getState()) 
       solver.SetStepByStepManager(new MyStepByStepManager(this));
     // Solving stops after one solution.
     solver.SetNumberOfSolutionsToFind(1); 
     
     solver.StartSolving();
   }
  
}
