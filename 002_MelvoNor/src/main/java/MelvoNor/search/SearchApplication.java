package MelvoNor.search;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

/**
 * Application pour résoudre différents problèmes de recherche dans un graphe,
 * comme de trouver un chemin entre une ville d'origine et une ville de
 * destination. Plusieurs méthodes de recherche sont implémentées afin de
 * pouvoir les comparer comme A*,Depth first, Breadth first etc.
 * 
 * 
 */
public class SearchApplication extends Application {
	// Un sous panneau JavaFX peut contenir d'autres sous panneaux
	private GraphCanvas dessin;
	private ControlPanel control;
	private ResultPanel result;
	/**
	 * Static so that Node.successors can reach the graph; it is null until start has run.
	 */
	private static Work work;
	private Stage mainStage;

	public static void main(String[] args) {
		Application.launch(args);
	}

	@Override
	public void start(Stage primaryStage) {
		work = new Work();
		mainStage = primaryStage;

		// Panneaux de contrôle, de dessin du graphe et de résultats
		control = new ControlPanel(work, this);
		// The canvas and the result panel are built from the control panel's old bean, so
		// ControlPanel must be created first.
		dessin = new GraphCanvas(600, 400, work.getGraph(), control.getOldBean());
		result = new ResultPanel(control.getOldBean(), dessin);
		// Créer un panneau pour la disposition globale des composants
		BorderPane root = new BorderPane(dessin, null, control, result, null);
		Scene scene = new Scene(root, 1100, 700);
		primaryStage.setTitle("Searching paths in a graph");
		primaryStage.setScene(scene); // Place la scène dans la fenêtre
		primaryStage.setResizable(false);
		primaryStage.show(); // Montre la fenêtre
	}

	public static Work getWork() {
		return work;
	}

	public Stage getStage() {
		return mainStage;
	}

	public ControlPanel getControlPanel() {
		return control;
	}

	public GraphCanvas getGraphCanvas() {
		return dessin;
	}

	public ResultPanel getResultPanel() {
		return result;
	}
}
