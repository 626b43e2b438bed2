package MelvoNor.satSolver.gui;

import java.util.StringTokenizer;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.layout.GridPane;

/**
 * Panneau d'informations affichant les résultats de la résolution
 *
 */
public class InfoPanel extends Parent {
	/**
	 * Used to scroll so the newest entry is shown at the bottom of the visible area.
	 */
	private static final int NUMBER_OF_LINE_DISPLAYED = 4;//Nombre de lignes visibles dans la liste
	/**
	 * Matches the trailing lines added by Work.putStepInfo: two blank lines and four counters.
	 */
	private static final int NUMBER_FINAL_INFORMATIONS = 6;//Nombre d'informations finale pour le casiers affiché
	
	private final ListView<String> resultText_;//Fenêtre affichant les information
	private final ObservableList<String> stepsView_;//Listge modifiée des informations à afficher
	private final Button nextButton_;//Bouton affichant l'étape suivante
	private final Button finishButton_;//Bouton affichant la dernière étape
	private final BooleanProperty showSteps_;//booléen indiquant si est affiché ligne par ligne ou tout
	
	private StringTokenizer strTok_;//Détails d'une exécution
	
	/**
	 * Constructeur
	 * @param cPB Bean de la méthode de résolution sélectionnée
	 * @param canvas Le canvas affichant les informations
	 */
	public InfoPanel (ControlParametersBean cPB, EnvironmentCanvas canvas){
		Label presentation = new Label ("   Details of the search :");
		
		stepsView_ = FXCollections.observableArrayList();
		resultText_= new ListView<String>(stepsView_);//Liste affichant les détails de la résolution
		resultText_.editableProperty().set(false);
		resultText_.setPrefHeight(96);
		resultText_.setPrefWidth(550);
		
		nextButton_ = new Button("Next step");
		// The panel and the canvas advance together, one step each per click.
		nextButton_.setOnMouseClicked(event -> {this.nextStep();canvas.nextStep();});
		
		finishButton_ = new Button("Finish");
		finishButton_.setOnMouseClicked(event -> {this.finalStep();canvas.finalStep();});
		
		disableDetailsButton();//Désactive les boutons
		
		showSteps_ = new SimpleBooleanProperty();
		// Bound to the snapshot bean, so it reflects the last solve, not the current checkbox
		// state.
		showSteps_.bind(cPB.stepByStepProperty());//Lié à l'exécution des étapes par étapes de la dernière résolution
		
		GridPane resultGrid = new GridPane();
		resultGrid.addRow(0,presentation);
		resultGrid.addRow(1,resultText_,nextButton_,finishButton_);
		resultGrid.setVgap(5);
		resultGrid.setHgap(30);
		
		getChildren().add(resultGrid);
	}
	
	protected void nextStep (){
		// Throws if no tokens remain; the buttons are disabled in finalStep to prevent that.
		stepsView_.add(strTok_.nextToken());
		// A negative index with fewer than four entries is passed as is to ListView.scrollTo.
		resultText_.scrollTo(stepsView_.size() - NUMBER_OF_LINE_DISPLAYED);
		//Ajoute les informations liées à la prochaine étape
		if(strTok_.countTokens()<NUMBER_FINAL_INFORMATIONS){
			finalStep();
		}
	}
	protected void finalStep (){
		while(strTok_.hasMoreTokens()){
			stepsView_.add(strTok_.nextToken());
		}
		//Ajoute toutes les informations suivantes
		resultText_.scrollTo(stepsView_.size() - NUMBER_OF_LINE_DISPLAYED);
		disableDetailsButton();//Désactive les boutons
	}
	public void reInitDetails (){
		stepsView_.clear();//Supprime les informations
	}
	public ObservableList<String> getStepsView(){
		return stepsView_;
	}
	public StringTokenizer getStringToken(){
		return strTok_;
	}
	public void setStringToken (StringTokenizer strTok){
		strTok_=strTok;
	}
	protected void enableDetailsButton(){
		nextButton_.setDisable(false);//Active les boutons
		finishButton_.setDisable(false);
	}
	protected void disableDetailsButton(){
		nextButton_.setDisable(true);//Désiactive les boutons
		finishButton_.setDisable(true);
	}
}
