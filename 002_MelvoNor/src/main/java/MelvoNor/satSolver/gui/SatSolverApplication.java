/*
 * Builds the window for one shared Work. The control panel is created first and reaches the canvas
 * and info panel only through this class's getters from its click handlers, so those fields are
 * set before any click. The info panel comes last because it needs the control panel's bean and
 * the canvas.
 */
package MelvoNor.satSolver.gui;

import MelvoNor.satSolver.Solution;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

/**
 * Classe principale du projet
 */
public class SatSolverApplication extends Application{
	
	public static final int CANVAS_X_SIZE = 600;//Taille du panel
	
	private ControlPanel control_;
	private EnvironmentCanvas dessin_;
	private InfoPanel result_;
	private static Work work;
	

	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void start(Stage primaryStage) {
		work = new Work();
		
		control_ = new ControlPanel(work, this);
		control_.setTranslateY(220);
		control_.setTranslateX(-40);
		
		dessin_ = new EnvironmentCanvas(CANVAS_X_SIZE,400, work, new Solution());
		
		// Binds to the bean copied at each solve, not the live checkbox choice.
		result_ = new InfoPanel(control_.getOldBean(), dessin_);
		result_.setTranslateY(-70);
		result_.setTranslateX(60);
		
		// Canvas in the centre, controls on the right, details at the bottom.
		BorderPane root = new BorderPane(dessin_, null, control_, result_, null);
						
		Scene scene = new Scene(root, 1100, 700);
		
		primaryStage.setTitle("Search algorithms for constraint satisfaction");
		primaryStage.setScene(scene);
		primaryStage.setResizable(false);
		primaryStage.show();
	}
	protected ControlPanel getControl (){
		return control_;
	}
	protected EnvironmentCanvas getDessin (){
		return dessin_;
	}
	protected InfoPanel getResult (){
		return result_;
	}
}
