/*
 * Opens a window for editing one integer heuristic per town of the graph. Each text field is bound
 * both ways to that town's heuristic in the working bean, so typing changes that bean at once, and
 * values set by the default button appear in the fields. Enter copies the working bean into the
 * saved bean, and Cancel copies the saved bean back over the working one. Both buttons then ask
 * the stage to close. Towns are matched to bean entries by name.
 */
package MelvoNor.search;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Application;
import javafx.beans.property.IntegerProperty;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import javafx.util.converter.IntegerStringConverter;

public class HeuristicWindow extends Application {
    private static final int PREF_COLUMN_SIZE_MEDIUM = 4;
    private static final double HORIZONTAL_GAP_BETWEEN_GRID_ELEMENT = 10;
    private static final double VERTICAL_GAP_BETWEEN_GRID_ELEMENT = 3;
    private static final int GRIDPANE_INSETS[] = { 15, 5, 5, 5 };
    private static final int BIG_CONTROL_BUTTON_WIDTH = 130;
    private static final int SMALL_CONTROL_BUTTON_WIDTH = 80;

    /**
     * oldBean2_ holds the committed values and newBean2_ the values being edited; the two are
     * reconciled only through synchronize, called by the Enter and Cancel handlers.
     */
    private final ControlParametersBean oldBean2_;
    private final ControlParametersBean newBean2_;
    private final Graph graph_;

    public HeuristicWindow(ControlParametersBean oldbean, ControlParametersBean newbean, Graph graph) {
	super();
	oldBean2_ = oldbean;
	newBean2_ = newbean;
	graph_ = graph;
    }

    @Override
    public void start(Stage primaryStage) {
	GridPane nodesHeuristic = new GridPane();
	List<Town> towns = graph_.getTowns();
	IntegerStringConverter ISConverter = new IntegerStringConverter();

	// Initialisation des villes et leurs valeurs heuristiques
	List<Label> townsLabel = new ArrayList<Label>();
	List<TextField> townsText = new ArrayList<TextField>();
	for (int i = 0; i < towns.size(); i++) {
	    townsLabel.add(i, new Label(towns.get(i).getName()));
	    TextField tmpField = new TextField();
	    TextFormatter<Integer> formatter = new TextFormatter<Integer>(ISConverter);
	    tmpField.setTextFormatter(formatter);
	    tmpField.setAlignment(Pos.CENTER_RIGHT);
	    tmpField.setPrefColumnCount(PREF_COLUMN_SIZE_MEDIUM);

	    // The formatter's value is an object property holding an Integer, so it is adapted into an
	    // IntegerProperty before being bound both ways to the bean's property for this town name.
	    IntegerProperty objectAsInteger = IntegerProperty.integerProperty(formatter.valueProperty());
	    objectAsInteger
		    .bindBidirectional(newBean2_.heuristicOfNodesProperty().get(towns.get(i).getName()));
	    // Bindings hold their properties weakly, so the field keeps the adapter from being collected.
	    tmpField.setUserData(objectAsInteger);
	    townsText.add(i, tmpField);
	}

	nodesHeuristic.setAlignment(Pos.CENTER);
	nodesHeuristic.setHgap(HORIZONTAL_GAP_BETWEEN_GRID_ELEMENT);
	nodesHeuristic.setVgap(VERTICAL_GAP_BETWEEN_GRID_ELEMENT);
	nodesHeuristic.setPadding(
		new Insets(GRIDPANE_INSETS[0], GRIDPANE_INSETS[1], GRIDPANE_INSETS[2], GRIDPANE_INSETS[3]));

	// addColumn appends each node to the next free row of its column, so each label stays on the
	// same row as its field. towns.size() / 2 is integer division done before ceil, so with 7
	// towns, indices 0–2 go to columns 0–1 and indices 3–6 to columns 3–4.
	for (int i = 0; i < Math.ceil(towns.size() / 2); i++) {
	    nodesHeuristic.addColumn(0, townsLabel.get(i));
	    nodesHeuristic.addColumn(1, townsText.get(i));
	}

	for (int i = (int) Math.ceil(towns.size() / 2); i < towns.size(); i++) {
	    nodesHeuristic.addColumn(3, townsLabel.get(i));
	    nodesHeuristic.addColumn(4, townsText.get(i));
	}

	for (javafx.scene.Node n : nodesHeuristic.getChildren())
	    GridPane.setHalignment(n, HPos.CENTER);

	Button defaultButton = new Button("Default values");
	defaultButton.setPrefWidth(BIG_CONTROL_BUTTON_WIDTH);
	defaultButton.setTranslateX(70);
	defaultButton.setOnAction(event -> putDistanceBasedHeuristics());
	Button cancelButton = new Button("Cancel");
	cancelButton.setPrefWidth(SMALL_CONTROL_BUTTON_WIDTH);
	cancelButton.setOnAction(event -> newBean2_.synchronize(oldBean2_));
	// Overwrites the working bean with the saved values, discarding edits, then fires the same
	// close request as the window's close button.
	cancelButton.setOnAction(event -> {
	    newBean2_.synchronize(oldBean2_);
	    primaryStage.fireEvent(new WindowEvent(primaryStage, WindowEvent.WINDOW_CLOSE_REQUEST));
	});
	Button okButton = new Button("Enter");
	okButton.setPrefWidth(SMALL_CONTROL_BUTTON_WIDTH);
	okButton.setOnAction(event -> oldBean2_.synchronize(newBean2_));
	// Commits the edited values into the saved bean before closing.
	okButton.setOnAction(event -> {
	    oldBean2_.synchronize(newBean2_);
	    primaryStage.fireEvent(new WindowEvent(primaryStage, WindowEvent.WINDOW_CLOSE_REQUEST));
	});

	GridPane heuristicControl = new GridPane();
	heuristicControl.addRow(0, defaultButton);
	heuristicControl.addRow(1, cancelButton, okButton);
	heuristicControl.setHgap(60);
	heuristicControl.setVgap(30);
	heuristicControl.setAlignment(Pos.CENTER);
	// The bottom inset is 8 × 5 = 40, which leaves room under the two button rows.
	heuristicControl.setPadding(new Insets(GRIDPANE_INSETS[0], GRIDPANE_INSETS[1], 8 * GRIDPANE_INSETS[2],
		GRIDPANE_INSETS[3]));

	BorderPane root = new BorderPane(nodesHeuristic, null, null, heuristicControl, null);
	Scene scene = new Scene(root, 400, 420);
	primaryStage.setTitle("Heuristics");
	primaryStage.setScene(scene);
	primaryStage.setResizable(false);
	primaryStage.show();
    }

    /*
     * Default heuristic values based on distance between towns stored a graph
     */
    private void putDistanceBasedHeuristics() {
	// Sets each town's heuristic in the working bean to its rounded straight-line distance to the
	// arrival town named in that bean; for example, a town at (0,0) with the arrival town at
	// (30,40) gets 50. The bound fields show the new values, but nothing is committed until Enter.
	for (Town ville : graph_.getTowns()) {
	    newBean2_.heuristicOfNodesProperty().get(ville.getName())
		    .set(ville.straightLineDistance(graph_.findTown(newBean2_.villeArriveeProperty().get())));
	}
    }
}
