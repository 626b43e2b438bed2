/*
 * Shows a fixed-size window with one integer field per road for editing road costs, plus preset
 * buttons. Each field is bound both ways to the matching entry of the editing bean, so typing
 * changes that bean and the presets change the fields. Enter copies the editing bean into the
 * committed bean, and Cancel copies the committed bean back over the edits; both then fire a close
 * request on the stage. The class is constructed directly with the two beans and the graph, and
 * start is called with a stage supplied by the caller.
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

public class CostWindow extends Application {

  private static final int PREF_COLUMN_SIZE_MEDIUM = 4;
  
  private static final double HORIZONTAL_GAP_BETWEEN_GRID_ELEMENT = 10; 
  private static final double VERTICAL_GAP_BETWEEN_GRID_ELEMENT = 3;
  
  private static final int[] GRIDPANE_INSETS = {15,5,5,5};
  
  private static final int CONTROL_BUTTON_WIDTH = 75;
  
  /**
   * Committed values: Cancel reads them and Enter writes them.
   */
  private final ControlParametersBean oldBean2_;
  /**
   * Editing buffer that the text fields and preset buttons write into.
   */
  private final ControlParametersBean newBean2_;
  private final Graph graph_;
  
  public CostWindow(ControlParametersBean oldbean, ControlParametersBean newbean, Graph graph) {
    oldBean2_ = oldbean;
    newBean2_ = newbean;
    
    graph_  = graph;
  }
  
  @Override
  public void start(Stage primaryStage) {
   
	  
    // Initialisation des différents panneaux
    GridPane roadsCost = new GridPane();
    List<Road> roads = graph_.getRoads();
    IntegerStringConverter ISConverter = new IntegerStringConverter();
    List<Label> roadsLabel = new ArrayList<Label>();
    List<TextField> roadsText = new ArrayList<TextField>();
    
    for (int i = 0; i < roads.size(); i++) {
      // Labels use the same road string that keys the cost map, so the label, field and map entry
      // line up by index.
      roadsLabel.add(i, new Label(roads.get(i).toString()));

      TextField tmpField = new TextField();
      
      // Each field gets its own formatter. Its value changes when the field's text is committed,
      // and the converter turns that text into an Integer.
      TextFormatter<Integer> formatter = new TextFormatter<Integer>(ISConverter);
      
      tmpField.setTextFormatter(formatter);
      tmpField.setAlignment(Pos.CENTER_RIGHT);
      tmpField.setPrefColumnCount(PREF_COLUMN_SIZE_MEDIUM);
      
      // Adapts the formatter's Integer value to an IntegerProperty so it can bind to the bean's
      // cost; the bind below assumes every road key is present in the map.
      IntegerProperty objectAsInteger = IntegerProperty.integerProperty(formatter.valueProperty());
     	
      // Binding first sets the adapter from the bean, so each field opens showing the cost already
      // held in the editing bean.
      objectAsInteger.bindBidirectional(newBean2_.costOfRoadsProperty().get(roads.get(i).toString() ));
      // Bindings hold their properties weakly, so the field keeps the adapter from being collected.
      tmpField.setUserData(objectAsInteger);
      
      roadsText.add(i, tmpField);
    }
    roadsCost.setAlignment(Pos.CENTER);
    roadsCost.setHgap(HORIZONTAL_GAP_BETWEEN_GRID_ELEMENT);
    roadsCost.setVgap(VERTICAL_GAP_BETWEEN_GRID_ELEMENT);
    roadsCost.setPadding(new Insets(GRIDPANE_INSETS[0],
                                    GRIDPANE_INSETS[1],
                                    GRIDPANE_INSETS[2],
                                    GRIDPANE_INSETS[3]));
    
    // roads.size()/2 is an integer division done before Math.ceil. With the 27 default roads, the
    // left pair of columns gets indices 0 to 12 and the right pair gets 13 to 26. Column 2 stays
    // empty and separates the pairs.
    for (int i = 0; i < Math.ceil(roads.size()/2); i++) {
      // addColumn appends to the next free row of that column, so each label stays on the same row
      // as its field.
      roadsCost.addColumn(0, roadsLabel.get(i));
      roadsCost.addColumn(1, roadsText.get(i));
    }
    
    for (int i = (int) Math.ceil(roads.size()/2); i < roads.size(); i++) {
      roadsCost.addColumn(3, roadsLabel.get(i));
      roadsCost.addColumn(4, roadsText.get(i));
    }
    
    for (javafx.scene.Node n : roadsCost.getChildren()) {
      GridPane.setHalignment(n, HPos.CENTER);
    }
    
    Button zeroButton = new Button("All to 0");
    zeroButton.setPrefWidth(CONTROL_BUTTON_WIDTH);
    // Presets change only the editing bean and the fields follow through their bindings; nothing
    // reaches the graph until Enter or a search commits it.
    zeroButton.setOnAction(event -> putAllNullCosts());
    
    Button unButton = new Button("All to 1");
    unButton.setPrefWidth(CONTROL_BUTTON_WIDTH);
    unButton.setOnAction(event -> putAllOneCosts());
    
    Button distanceButton = new Button("Distance");
    distanceButton.setPrefWidth(CONTROL_BUTTON_WIDTH);
    distanceButton.setOnAction(event -> putDistanceBasedCosts());
    
    Button cancelButton = new Button("Cancel");
    cancelButton.setPrefWidth(CONTROL_BUTTON_WIDTH);
    cancelButton.setTranslateX(CONTROL_BUTTON_WIDTH*0.8);
    // Reverts all edits, including preset changes, then fires a close request so the handler
    // installed by the opener runs.
    cancelButton.setOnAction(event -> {newBean2_.synchronize(oldBean2_);
    									primaryStage.fireEvent(new WindowEvent(primaryStage,
                                                               WindowEvent.WINDOW_CLOSE_REQUEST));
                                       });
    
    
    Button okButton = new Button("Enter");
    okButton.setPrefWidth(CONTROL_BUTTON_WIDTH);
    okButton.setTranslateX(CONTROL_BUTTON_WIDTH*0.8);
    // Commits the edits; the costs reach the roads at once through the committed bean's bindings.
    okButton.setOnAction(event -> {oldBean2_.synchronize(newBean2_);
        							primaryStage.fireEvent(new WindowEvent(primaryStage,
                                                           WindowEvent.WINDOW_CLOSE_REQUEST));
    							  });
    
    GridPane costControl = new GridPane();
    costControl.addRow(0, zeroButton, unButton,distanceButton);
    costControl.addRow(1, cancelButton, okButton);
    costControl.setHgap(5*HORIZONTAL_GAP_BETWEEN_GRID_ELEMENT);
    costControl.setVgap(10*VERTICAL_GAP_BETWEEN_GRID_ELEMENT);
    // The bottom padding is eight times the base inset, which is 40 pixels.
    costControl.setPadding(new Insets(GRIDPANE_INSETS[0],
                                      GRIDPANE_INSETS[1],
                                      8*GRIDPANE_INSETS[2],
                                      GRIDPANE_INSETS[3]));
    costControl.setAlignment(Pos.CENTER);
    
    GridPane.setHalignment(costControl, HPos.CENTER);
    for (javafx.scene.Node n : costControl.getChildren()) {
      GridPane.setHalignment(n, HPos.CENTER);
    }
    
    BorderPane root = new BorderPane(roadsCost,
                                     null,
                                     null,
                                     costControl,
                                     null);
    
    Scene scene = new Scene(root, 450, 600);
    
    primaryStage.setTitle("Costs");
    primaryStage.setScene(scene);
    primaryStage.setResizable(false);
    
    primaryStage.show();
  }
  
  private void putAllNullCosts() {
    for (IntegerProperty cost : newBean2_.costOfRoadsProperty().values()) {
      cost.set(0);
    }
  }
  
  private void putAllOneCosts() {
    for (IntegerProperty cost : newBean2_.costOfRoadsProperty().values()) {
      cost.set(1);
    }
  }
  
  /**
   * Recomputes the same straight-line costs that Graph assigns by default. Every road string must
   * be a key of the map; otherwise get returns null and set fails.
   */
  private void putDistanceBasedCosts() {
    for (Road route : graph_.getRoads()) {
      newBean2_.costOfRoadsProperty().get(route.toString()).set(route.getOrigine().straightLineDistance(route.getExtremite()));
    }
  }
}
