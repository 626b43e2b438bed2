package MelvoNor.satSolver.gui;

import MelvoNor.satSolver.solvers.MethodSolving;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

/**
 * 
 * Classe utilisée pour la génération des problemes et la sélection de la méthode de résolution
 *
 */
public class ControlPanel extends Parent{
	/**
	 * Snapshot copied from newBean_ only when a solve starts; InfoPanel binds to it, so later
	 * edits to the controls do not affect the run already displayed.
	 */
	private final ControlParametersBean oldBean_ = new ControlParametersBean();//Bean précédent le lancement de la dernière résolution
	private final ControlParametersBean newBean_ = new ControlParametersBean();//Bean modifié par l'utilisateur
	/**
	 * Constructeur
	 * @param work Travail en cour de réalidation
	 * @param app Application où s'insère le panneau
	 */
	public ControlPanel (Work work, SatSolverApplication app){
		
		// Bidirectional binding means synchronize() on this bean also writes the chosen method
		// into work, which is where doSolve reads it from.
		oldBean_.methodProperty().bindBidirectional(work.getMethod());//Lié à la méthode dans work
		
		Button generateRandomButton = new Button("Generate Random Problem");
		generateRandomButton.setTranslateY(-30);
		generateRandomButton.setOnMouseClicked(event -> generateRandom(work, app));
		
		Button generateDefaultButton = new Button ("Generate Default Problem");
		generateDefaultButton.setTranslateY(-30);
		generateDefaultButton.setOnMouseClicked(event -> generateDefault(work, app));	
		
		Label method = new Label("Method :");
		method.setTranslateX(10);
		
		ChoiceBox<String> methodButton = new ChoiceBox<String>();//Menu d'oix de la méthode de resolution
		// Items hold MethodSolving.toString() values; Work.doSolve compares against the same
		// strings, so both must stay in step.
		methodButton.getItems().add(0, MethodSolving.BACKTRACK.toString());
		methodButton.getItems().add(1, MethodSolving.BACKJUMP.toString());
		methodButton.getItems().add(2, MethodSolving.FORWARD_CHECKING.toString());
		methodButton.getItems().add(3, MethodSolving.LOOKAHEAD.toString());
		// Without a selection the method would be null and the first solve would fail when Work
		// compares the string.
		methodButton.getSelectionModel().selectFirst();
		methodButton.setTranslateX(-80);
		
		// Binding the bean to the choice box keeps the pending selection separate from the method
		// used by the running solve.
		newBean_.methodProperty().bindBidirectional(methodButton.valueProperty());//Lie la méthode de la nouvelle resolution à la sélection
		
		CheckBox stepChoice = new CheckBox("Step by step execution");
		stepChoice.setTranslateX(10);
		stepChoice.selectedProperty().bindBidirectional(newBean_.stepByStepProperty());
		
		Button solveButton = new Button("Solve problem");
		solveButton.setTranslateX(120);
		solveButton.setTranslateY(20);
		solveButton.setOnMouseClicked(event -> solveAction(work,app));
		
		// Copies the initial selection so work's method is set before any solve, even if the user
		// never touches the controls.
		oldBean_.synchronize(newBean_);
		
		GridPane controlGrid = new GridPane();
		controlGrid.addRow(0, generateRandomButton,generateDefaultButton);
		controlGrid.addRow(1, method, methodButton);
		controlGrid.addRow(2,stepChoice);
		controlGrid.addRow(3,solveButton);
		controlGrid.setVgap(25);
		controlGrid.setHgap(20);
		
		getChildren().add(controlGrid);
	}
	
	/**
	 * Genere un nouveau problème aléatoire
	 * @param work Travail en cour de réalidation
	 * @param app Application où s'insère le panneau
	 */
	private void generateRandom(Work work, SatSolverApplication app){
		work.generateNewRandomEnvironment();
		reInit(work,app);
	}
	/**
	 * Génere le problème par défaut
	 * @param work Travail en cour de réalidation
	 * @param app Application où s'insèrer
	 */
	private void generateDefault(Work work, SatSolverApplication app){
		work.generateDefaultEnvironment();
		reInit(work,app);
	}
	/**
	 * Réinitialise l'application en mettant à jour l'affichage du problème 
	 * @param work Travail en cours de réalidation
	 * @param app Application où s'insèrer
	 */
	private void reInit (Work work, SatSolverApplication app){
		// Buttons are disabled first so stale Next/Finish clicks cannot walk a tokenizer or
		// iterator from the previous problem.
		app.getResult().disableDetailsButton();
		app.getDessin().clearLabels();
		app.getResult().reInitDetails();
		// The canvas keeps its own environment reference, so it must be updated before redrawing
		// or it draws the old problem.
		app.getDessin().setEnvironment(work.getEnvironment());
		app.getDessin().drawEnv(work.getSolution());
	}

	/**
	 * Appel la fonction pour résoudre le problème
	 * @param work Travail en cour de réalidation
	 * @param app Application où s'insèrer
	 */
	private void solveAction(Work work, SatSolverApplication app){
		// The snapshot must be taken before doSolve, which reads both the method (through work)
		// and the step flag from it.
		oldBean_.synchronize(newBean_);
		work.doSolve(app.getDessin(), app.getResult(), oldBean_);
	}
	
	/**
	 * Accède à la dernière méthode de résolution sélectionnée
	 * @return Bean contenant la dernière méthode sélectionnée
	 */
	public ControlParametersBean getOldBean (){
		return oldBean_;
	}

}
