package MelvoNor.satSolver.gui;

import MelvoNor.satSolver.Environment;
import MelvoNor.satSolver.Solution;
import MelvoNor.satSolver.Variable;

import java.util.Iterator;
import java.util.List;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;

/**
 * Canvas permettant d'afficher le problème à résoudre, la solution et les labels si disponibles
 *
 */
public class EnvironmentCanvas extends Canvas {
	private final static int LABEL_Y_SHIFT = 20;
	private final static int LABEL_X_SHIFT = 2;
	
	private final static Color COLOR_BACKGROUND = Color.WHITE;
	private final static Color COLOR_BORDER = Color.BLACK;
	private final static int WIDTH_BORDER = 3;
	
	private final static int LEGEND_X_SPACE = 70;
	private final static int LEGEND_OVAL_RADIUS = 15;
	private final static int LEGEND_OVAL_Y_SHIFT = -30;
	private final static int LEGEND_OVAL_X_SHIFT = 35;
	private final static int LEGEND_FONT_Y_SHIFT = -18;
	private final static int LEGEND_FONT_X_SHIFT = 15;
	
	private final static int TASK_X_SHIFT = 0;
	private final static int TASK_Y_SHIFT = 30;
	private final static int TASK_Y_SPACE = 30;
	
	private final static int TEXT_Y_SHIFT = 12;
	private final static int TEXT_X_SHIFT = -20;
	private final static Color COLOR_FONT = Color.BLACK;
	private final static Font FONT_NORMAL = Font.font("Courier", 12);
	private final static Font FONT_ITALIC = Font.font("Courier", FontPosture.ITALIC, 12);
	private final static Font FONT_BOLD = Font.font("Courier", FontWeight.BOLD, 12);
	private final static Color[] RESOURCES_COLOR = {Color.PINK,Color.CYAN,Color.GREEN,Color.RED,Color.MAGENTA,Color.ORANGE};
	
	private Environment environment_;

	private GraphicsContext graphics_;
	private Solution currentSolution_;

	private Iterator<Solution> stepSolutions_;
	private Iterator<List<List<String>>> stepLabels_;
	private List<List<String>> currentLabels_;
	private boolean hasLabels_=false;
	
	/**
	 * Constructeur
	 * @param width Largeur du Canvas
	 * @param height Hauteur du Canvas
	 * @param work Travail en cour de réalisation
	 * @param solution Solution du problème si existante
	 */
	public EnvironmentCanvas(int width, int height, Work work, Solution solution) {
		super(width,height);
		environment_=work.getEnvironment();
		graphics_=this.getGraphicsContext2D();
		currentSolution_ = solution;
		drawEnv(solution);
	}
	
	/**
	 * Dessine le problème et la solution si existante
	 * @param solution Solution du problème
	 */
	protected void drawEnv(Solution solution){
		currentSolution_ = solution;
		
		graphics_.setFill(COLOR_BACKGROUND);
		graphics_.fillRect(0, 0, this.getWidth(), this.getHeight());
		
		graphics_.setStroke(COLOR_BORDER);
		graphics_.setLineWidth(WIDTH_BORDER);
		graphics_.strokeRect(0, 0, this.getWidth(), this.getHeight());
		
		drawLegend();
		drawTasks();
	}
	/**
	 * Dessine le problème et la solution si existante et les labels
	 * @param solution Solution du problème
	 * @param labels Labels du problème
	 */
	protected void drawEnv(Solution solution, List<List<String>> labels){
		// Labels persist in currentLabels_ and are drawn only while hasLabels_ is true.
		currentLabels_ = labels;
		drawEnv(solution);
	}
	
	/**
	 * Efface le problème
	 */
	protected void erasedEnv(){
		graphics_.clearRect(0, 0, this.getWidth(), this.getHeight());
	}
	/**
	 * Affiche la lagende des ressources possibles
	 */
	private void drawLegend(){
		List<String> resources = environment_.getResources();
		for(int i = 0; i<resources.size() ; i++){
			
			// Indexing fails with more than six resources, the size of RESOURCES_COLOR.
			graphics_.setFill(RESOURCES_COLOR[i]);
			graphics_.fillOval(LEGEND_OVAL_X_SHIFT + LEGEND_X_SPACE*i, this.getHeight()+LEGEND_OVAL_Y_SHIFT
					, LEGEND_OVAL_RADIUS, LEGEND_OVAL_RADIUS);
			
			graphics_.setFill(COLOR_FONT);
			graphics_.setFont(Font.getDefault());
			graphics_.fillText(resources.get(i)+" : ",LEGEND_FONT_X_SHIFT + LEGEND_X_SPACE*i,this.getHeight()+LEGEND_FONT_Y_SHIFT);
		}
	}
	/**
	 * Affiche les Tasks et la solution si existente et le domaine (avec les labels si existants)
	 */
	private void drawTasks(){
		List<Variable> tasks = environment_.getVariables();
		for(int i = 0; i<tasks.size(); i++){
			Variable taskI = tasks.get(i);
			//Affichage de la résolution du problème si existante
			if(currentSolution_.isExisting()){
				String resourceI = currentSolution_.getSolution().get(taskI);
				// Resources absent from the environment, such as the "· " padding added by Work,
				// leave the task unfilled.
				if(environment_.getResources().indexOf(resourceI) != -1){
					graphics_.setFill(RESOURCES_COLOR[environment_.getResources().indexOf(resourceI)]);
					graphics_.fillRect(TASK_X_SHIFT + taskI.getBeginTime()
					    , TASK_Y_SHIFT + TASK_Y_SPACE*2*taskI.getLine()
						, taskI.getEndTime() - taskI.getBeginTime()
						, TASK_Y_SPACE);
				}
			}
			//Affichage des bords des Task
			graphics_.setStroke(COLOR_BORDER);
			graphics_.setLineWidth(WIDTH_BORDER);
			// Each task occupies a band of height TASK_Y_SPACE; lines are spaced twice that apart,
			// leaving room for the name. Example: line 2 starts at y = 30 + 30*2*2 = 150.
			graphics_.strokeRect(TASK_X_SHIFT + taskI.getBeginTime()
								, TASK_Y_SHIFT + TASK_Y_SPACE*2*taskI.getLine()
								, taskI.getEndTime() - taskI.getBeginTime()
								, TASK_Y_SPACE);
			
			//Affichage du nom des Task
			graphics_.setFill(COLOR_FONT);
			graphics_.setFont(FONT_ITALIC);
			// Example: a task from 100 to 200 gives middleX = 150, and the text starts at 130.
			int middleX = TASK_X_SHIFT + taskI.getBeginTime() + (taskI.getEndTime() - taskI.getBeginTime())/2; //Ajustement du nom au centre de la Task
			int underY = TASK_Y_SHIFT + TASK_Y_SPACE*2*taskI.getLine() + TASK_Y_SPACE; //Ajustement du nom en dessous de la Task
			graphics_.fillText("Task"+i, middleX + TEXT_X_SHIFT, underY + TEXT_Y_SHIFT);
			
			drawLabels(taskI);//Affichage du domaine et des labels si existants
		}	
	}
	/**
	 * Affiche les Labels
	 * @param task Variable/Task à étudier
	 */
	private void drawLabels (Variable task){
		// Fill and font are saved and restored so drawing labels does not change the state seen by
		// the caller's next drawing steps.
		Paint oldColor = graphics_.getFill();
		Font oldFont = graphics_.getFont();
		
		StringBuilder domainStr = new StringBuilder();//Represente le domaine de la Task sous la forme " / / / "
		StringBuilder solutionStr = new StringBuilder();//Represente la solution du problème sous la forme "    ___   "
		StringBuilder labelsStr = new StringBuilder();//Represente les Labels sous la forme "    /   / "
		//ex :	/ / / / / / = domain si X longueurs des Task
		//		  _       = solution
		//		/ / /     = 3 labels existants
		
		List<String> resources = task.getDomain().getResources();
		for (int i=0; i<resources.size();i++){
			domainStr.append(resources.get(i));//Ajoute ressource au domaine
			if(currentSolution_.isExisting()){
				String resourceI = currentSolution_.getSolution().get(task);
				// A task with no allocated resource yields an empty solution string, so nothing is
				// underlined.
				if(resourceI != null){
					if(resourceI.equals(resources.get(i)))
						solutionStr.append("_");
					else 
						solutionStr.append(" ");
				}
			}
			if(hasLabels_){//Si existants
				// Labels are indexed by the task's position in the environment variable list, so
				// both lists must share the same order.
				List<String> labelsI = currentLabels_.get(environment_.getVariables().indexOf(task));
					// A resource still in the labels is left blank; one removed is struck with "/"
					// drawn over the domain text.
					if(labelsI.contains(resources.get(i)))
						labelsStr.append(" ");
					else 
						labelsStr.append("/");
			}
		}
		graphics_.setFill(COLOR_FONT);
		graphics_.setFont(FONT_NORMAL);
		// The three strings are drawn at the same position so their characters overlay one
		// character per resource.
		graphics_.fillText(domainStr.toString(),TASK_X_SHIFT + task.getBeginTime() + LABEL_X_SHIFT, TASK_Y_SHIFT + TASK_Y_SPACE*2*task.getLine() + LABEL_Y_SHIFT);
		graphics_.fillText(labelsStr.toString(),TASK_X_SHIFT + task.getBeginTime() + LABEL_X_SHIFT, TASK_Y_SHIFT + TASK_Y_SPACE*2*task.getLine() + LABEL_Y_SHIFT);
		graphics_.setFont(FONT_BOLD);
		graphics_.fillText(solutionStr.toString(),TASK_X_SHIFT + task.getBeginTime() + LABEL_X_SHIFT, TASK_Y_SHIFT + TASK_Y_SPACE*2*task.getLine() + LABEL_Y_SHIFT);	
		
		graphics_.setFill(oldColor);//Restaure les paramètres précédents
		graphics_.setFont(oldFont);
	}
	/**
	 * Donne les solutions des différentes étapes pour la résolution et les affiche peu à peu
	 * @param stepSolutions Solutions à afficher
	 */
	protected void setSteps (List<Solution> stepSolutions){
		// The iterator is consumed by nextStep/finalStep; a new solve must call this again before
		// stepping.
		stepSolutions_ = stepSolutions.iterator();
	}
	/**
	 * Change l'environnement à représenter
	 * @param env Environnement à s'afficher
	 */
	protected void setEnvironment (Environment env){
		environment_ = env;
	}
	/**
	 * Affiche l'étape suivante si existent
	 */
	protected void nextStep(){
		if(stepSolutions_.hasNext()){
			// Labels advance together with solutions, so both lists must hold one entry per step.
			if(hasLabels_)
				drawEnv(stepSolutions_.next(),stepLabels_.next());
			else
				drawEnv(stepSolutions_.next());
		}	
	}
	/**
	 * Affiche la dernière étape
	 */
	protected void finalStep(){
		// Draws every remaining step in turn, the last one stays visible.
		while(stepSolutions_.hasNext()){
			if(hasLabels_)
				drawEnv(stepSolutions_.next(),stepLabels_.next());
			else
				drawEnv(stepSolutions_.next());
		}
	}
	/**
	 * Ajoute les Labels à représenter peu à peu
	 * @param stepLabels Labels à représenter peu à peu
	 */
	protected void setLabels(List<List<List<String>>> stepLabels){
		stepLabels_=stepLabels.iterator();
		// The flag stays true until clearLabels(); Work calls that at the start of each solve.
		hasLabels_=true;
	}
	/**
	 * Supprime les Labels
	 */
	protected void clearLabels(){
		hasLabels_=false;
	}
}
