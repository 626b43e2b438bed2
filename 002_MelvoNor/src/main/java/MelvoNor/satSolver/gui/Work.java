package MelvoNor.satSolver.gui;

import MelvoNor.satSolver.Environment;
import MelvoNor.satSolver.Solution;
import MelvoNor.satSolver.Variable;
import MelvoNor.satSolver.solvers.BackJumpSolver;
import MelvoNor.satSolver.solvers.BackTrackSolver;
import MelvoNor.satSolver.solvers.ForwardCheckSolver;
import MelvoNor.satSolver.solvers.LookAheadSolver;
import MelvoNor.satSolver.solvers.MethodSolving;
import MelvoNor.satSolver.solvers.Solver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Travail à réaliser
 */
public class Work {
	private Environment environment_ = Environment.Generator.randomEnvironment();
	private Solution solution_ = new Solution();
	private final StringProperty method_ = new SimpleStringProperty();

	/**
	 * Résouds le problème énoncé
	 * @param dessin Canvas affichant le problème
	 * @param result InfoPanelot affichant les résultats
	 * @param currentBean Propriétés de l'application
	 */
	public void doSolve(EnvironmentCanvas dessin, InfoPanel result, ControlParametersBean currentBean){
		result.reInitDetails();
		dessin.clearLabels();
		
		Solver solver;
		
		//Initialisation en fonction de la méthode sélectionnée
		if(method_.get().equals(MethodSolving.BACKTRACK.toString()))
			solver = new BackTrackSolver(environment_);
		else if (method_.get().equals(MethodSolving.BACKJUMP.toString()))
			solver = new BackJumpSolver(environment_);
		else if (method_.get().equals(MethodSolving.FORWARD_CHECKING.toString()))
			solver = new ForwardCheckSolver(environment_);
		else 
			solver = new LookAheadSolver(environment_);
		
		solution_ = solver.solve();// Resout le problème
		
		putStepInfo(result, solver);//Met en place les informations sur les étapes de résolution
		
		// Must follow putStepInfo: that method pads each step with "· ", which then appears as a
		// resource here.
		dessin.setSteps(generateSolutions(solver.getStepByStepAllocation()));//Met en place les allocations des resources à chaque étape
		if(solver.hasLabel())//Si le solver a utilisé les labels 
			dessin.setLabels(solver.getStepByStepLabels());//Met en place les labels
		
		if(currentBean.stepByStepProperty().get()){//Mise en place selon si exécution par étapes
			// Shows the first step right away and enables the buttons for the rest.
			result.nextStep();
			dessin.nextStep();
			result.enableDetailsButton();
		}
		else{
			result.finalStep();
			dessin.finalStep();
		}
		
		// The solution is reset after display so a later reInit draws the problem without the
		// previous allocation.
		solution_ = new Solution();
	}
	/**
	 * Mise en place des statistiques
	 * @param result InfoPanel affichant les résultats
	 * @param solver Solver utilisé
	 */
	private void putStepInfo (InfoPanel result, Solver solver){
		List<List<String>> steps = solver.getStepByStepAllocation();
		StringBuilder details = new StringBuilder();
		for(int i=0;i<steps.size();i++){
			//remplit le tableau "allocation" avec l'indication "·" afin d'aligner l'affichage des solutions
			for (int j=steps.get(i).size();j<environment_.getVariables().size();j++){
				steps.get(i).add("· ");
			}
			// Each step becomes one line; the tokenizer splits on "\n", so the blank lines below
			// need a space to remain tokens.
			details.append(""+ i + "-  " + steps.get(i) + "\n");
		}
		details.append(" \n");
		details.append(" \n");
		details.append("Number of enters : "+ solver.getEntersCount() + "\n");
		details.append("Number of backtracks : "+ solver.getBacktracksCount() + "\n");
		details.append("Number of instantiations : "+ solver.getInstantiationsCount() + "\n");
		details.append("Number of checks : "+ solver.getChecksCount() + "\n");
		
		result.setStringToken(new StringTokenizer(details.toString(),"\n"));
	}
	/**
	 * Génère les solutions pour le panel en fonction des parcours pour chaque étape
	 * @param steps Etapes réalisées lors de la résolution
	 * @return Solutions pour le panel
	 */
	private List<Solution> generateSolutions (List<List<String>> steps){
		List<Solution> solutions = new ArrayList<>();
		for (int i = 0; i<steps.size() ;i++){
			Map<Variable, String> schedule = new HashMap<>(); //Nouvelle map pour chaque étape de la solution
			for (int j = 0; j< steps.get(i).size(); j++){
				// Position j in a step maps to the j-th variable of the environment, so both must
				// keep the same order.
				schedule.put(environment_.getVariables().get(j),steps.get(i).get(j));
				//Associe la tâche à la ressource allouée à ce moment là
			}
			solutions.add(new Solution(schedule));
		}
		return solutions;
	}
	
	public Environment getEnvironment(){
		
		return environment_;
	}
	
	public StringProperty getMethod(){
		
		return method_;
	}
	
	protected void generateNewRandomEnvironment(){
		
		environment_ = Environment.Generator.randomEnvironment();
	}
	protected void generateDefaultEnvironment (){
		
		environment_ =Environment.Generator.defaultEnvironment();
	}
	public Solution getSolution(){
		
		return solution_;
	}
}
