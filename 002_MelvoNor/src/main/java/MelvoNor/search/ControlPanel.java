/*
 * Builds the search toolbar and keeps two parameter beans. newBean_ holds what the controls edit.
 * oldBean_ holds the committed values and is bound both ways to each road's cost, each town's
 * heuristic, and the work's start town, end town and method. The controls and the cost and
 * heuristic windows write only into newBean_. Copying newBean_ into oldBean_ with synchronize is
 * what pushes edits into the graph and the work; the constructor does this once after choosing
 * defaults, and each search does it again just before calling doSearch with oldBean_.
 */
package MelvoNor.search;

import java.util.List;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

/**
 * Fournit une barre d'outils qui permet de parametrer la
 * recherche du plus court chemin
 * 
 */

public class ControlPanel extends Parent {

  /**
   * Committed parameters: its map entries and its three string properties are bound to the model,
   * so writing them changes the graph and the work.
   */
  private final ControlParametersBean oldBean_;
  /**
   * Editing buffer with the same keys as oldBean_ but unbound properties, so edits stay local
   * until they are copied across.
   */
  private final ControlParametersBean newBean_;
    
  public ControlPanel(Work work, SearchApplication app) {
    final Graph graph = SearchApplication.getWork().getGraph();
    
    oldBean_ = new ControlParametersBean();
    newBean_ = new ControlParametersBean();
    
    // Both beans key roads by the road's toString and towns by name; synchronizeMap later requires
    // equal key sets, which holds because both beans are filled from the same lists.
    List<Road> roads = work.getGraph().getRoads();
    
    for (int i = 0; i< roads.size(); i++){
    	newBean_.costOfRoadsProperty().put( roads.get(i).toString(), new SimpleIntegerProperty(roads.get(i).getCost() ));
    	oldBean_.costOfRoadsProperty().put( roads.get(i).toString(), new SimpleIntegerProperty(roads.get(i).getCost() ));
    	//synchronise le cout de la route avec le cout du bean
    	oldBean_.costOfRoadsProperty().get(roads.get(i).toString()).bindBidirectional(roads.get(i).costProperty());
    	}
    
    List<Town> towns = work.getGraph().getTowns();
    
    for (int i = 0; i< towns.size(); i++){
    	newBean_.heuristicOfNodesProperty().put( towns.get(i).getName(), new SimpleIntegerProperty(towns.get(i).getHeuristic() ));
    	oldBean_.heuristicOfNodesProperty().put( towns.get(i).getName(), new SimpleIntegerProperty(towns.get(i).getHeuristic()) );
    	//synchronise l'heuristique de la ville avec celle du bean
    	oldBean_.heuristicOfNodesProperty().get(towns.get(i).getName() ).bindBidirectional(towns.get(i).heuristicProperty());
    	}
    
    //Creation du bouton ville de depart
    Label begin = new Label("Begin :");
    
    ChoiceBox<String> beginButton = new ChoiceBox();
    beginButton.setTranslateX(-60);
    
    //synchronise la ville de depart
    beginButton.valueProperty().bindBidirectional(newBean_.villeDepartProperty());
    
    //Creation du bouton ville d'arrivee
    Label end = new Label("End :");
    
    ChoiceBox<String> endButton = new ChoiceBox();
    endButton.setTranslateX(-60);
    
  //synchronise la ville d'arrivee
    endButton.valueProperty().bindBidirectional(newBean_.villeArriveeProperty());
    
    //ajoute les villes du graphe aux deux listes
    for(int i = 0; i < graph.getTowns().size(); i++) {
    	
    	beginButton.getItems().add( graph.getTowns().get(i).getName() );
    	endButton.getItems().add( graph.getTowns().get(i).getName() );
    }
    
    //on met deux valeurs par defaut
    beginButton.getSelectionModel().selectFirst();
    // The last town is also the one Graph measures its default heuristics toward, so the default
    // end matches the precomputed heuristic values.
    endButton.getSelectionModel().selectLast();
    
    //Creation du bouton Methode de recherche
    Label method = new Label("Method :");
    // Items are the enum constants' toString strings, so the bean and the work carry the method as
    // that string.
    ChoiceBox<String> methodButton = new ChoiceBox<String>();
    methodButton.setTranslateX(-60);
    
    //link le bouton avec l'enum
    methodButton.getItems().add(0,MethodSearching.A_STAR.toString());
    methodButton.getItems().add(1,MethodSearching.LARGEUR_DABORD.toString());
    methodButton.getItems().add(2,MethodSearching.PROFONDEUR_DABORD.toString());
    methodButton.getItems().add(3,MethodSearching.PROFONDEUR_ITERATIVE.toString());
    
  //synchronise la methode
    methodButton.valueProperty().bindBidirectional(newBean_.methodProperty());
    
    //on met une valeur par defaut
    methodButton.getSelectionModel().selectFirst();
    
    // Binding gives oldBean_ the work's current values; the synchronize call below then overwrites
    // them with the defaults held in newBean_.
    oldBean_.villeDepartProperty().bindBidirectional(work.getVilleDep());
    oldBean_.villeArriveeProperty().bindBidirectional(work.getVilleArr());
    oldBean_.methodProperty().bindBidirectional(work.getMethod());
    
    Button costButton = new Button("Costs");
    costButton.setTranslateX(+20);
    costButton.setOnAction(event -> launchCostWindow(app.getStage(),graph));
    
    Button heuristicButton = new Button("Heuristics");
    heuristicButton.setTranslateX(-20);
    heuristicButton.setOnAction(event -> launchHeuristicWindow(app.getStage(),graph));
    
    CheckBox stepChoice = new CheckBox("Step by step execution");
    stepChoice.selectedProperty().bindBidirectional(newBean_.stepByStepProperty());
    
    CheckBox valueChoice = new CheckBox("Show values on graph");
    valueChoice.selectedProperty().bindBidirectional(newBean_.showValuesProperty());
    
    CheckBox automaticHeuristicChoice = new CheckBox("Automatic heuristics computation");
    automaticHeuristicChoice.selectedProperty().bindBidirectional(newBean_.computeAutomaticHeuristicProperty());
    
    Button startButton = new Button("Search");
    startButton.setTranslateX(80);
    startButton.setOnMouseClicked(event -> searchAction(work,app));
    
    // Copies the default selections and check box values into oldBean_ and, through its bindings,
    // into the work, so the work starts with what the controls show.
    oldBean_.synchronize(newBean_);
    
    GridPane controlGrid = new GridPane();
    controlGrid.addRow(0, begin, beginButton);
    controlGrid.addRow(1, end, endButton);
    controlGrid.addRow(2, method, methodButton);
    controlGrid.addRow(3, costButton, heuristicButton);
    controlGrid.addRow(4, stepChoice);
    controlGrid.addRow(5,valueChoice);
    controlGrid.addRow(6,automaticHeuristicChoice);
    controlGrid.add(startButton, 0, 9, 2, 1);
    
    
    controlGrid.setVgap(15);
    getChildren().add(controlGrid);
    this.setTranslateY(180);
    this.setTranslateX(-40);
  }
  
  /**
   * Hides the main stage and opens the editor in a new stage. The close-request handler shows the
   * main stage again, and CostWindow's Cancel and Enter buttons fire that same request.
   */
  private void launchCostWindow(Stage parentStage, Graph graph) {
    parentStage.hide();
    Stage costStage = new Stage();
    costStage.setOnCloseRequest(event -> {parentStage.show();});
    CostWindow costWindow = new CostWindow(oldBean_,newBean_, graph);
    costWindow.start(costStage);
  }
  
  private void launchHeuristicWindow(Stage parentStage, Graph graph) {
	    parentStage.hide();
	    Stage heuristicStage = new Stage();
	    heuristicStage.setOnCloseRequest(event -> {parentStage.show();});
	    HeuristicWindow heuristicWindow = new HeuristicWindow(oldBean_,newBean_, graph);
	    heuristicWindow.start(heuristicStage);
  }
  
  private void searchAction(Work work, SearchApplication app) {
	    // Commits pending edits before searching: costs and heuristics reach roads and towns
	    // through oldBean_'s bindings, and start, end and method reach the work. Without this step
	    // doSearch would run on the last committed values.
	    oldBean_.synchronize(newBean_);
	    work.doSearch(app.getGraphCanvas(), app.getResultPanel(), oldBean_);
  }
  
  public ControlParametersBean getOldBean() {
	return oldBean_;
  }

}
