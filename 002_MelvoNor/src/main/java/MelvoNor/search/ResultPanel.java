package MelvoNor.search;

import java.util.StringTokenizer;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.GridPane;

/**
 * Cette classe détermine la zone de l'interface utilisateur qui affiche les
 * informations des résultats de l'exécution en cours.
 * 
 * 
 */
public class ResultPanel extends Parent {
    private final TextArea resultText;
    private final Button nextButton;
    private final Button finishButton;
    private BooleanProperty showSteps;
    private StringTokenizer strTok_;

    /**
     * Le constructeur crée une zone de texte non éditable et les boutons
     * permettant d'afficher les étapes de la recherche.
     */
    public ResultPanel(ControlParametersBean cPM, GraphCanvas dessin) {
	Label presentation = new Label("   Details of the search :");
	resultText = new TextArea();
	resultText.editableProperty().set(false);
	resultText.prefRowCountProperty().set(3);

	nextButton = new Button("Next step");
	nextButton.setOnMouseClicked(event -> nextStep(cPM, dessin));
	finishButton = new Button("Finish");
	finishButton.setOnMouseClicked(event -> finalStep(cPM, dessin));
	// Buttons start disabled and are disabled again after the last step, so nextToken is never
	// called on an empty tokenizer.
	disableDetailsButton();
	showSteps = new SimpleBooleanProperty();
	showSteps.bind(cPM.stepByStepProperty());

	GridPane resultGrid = new GridPane();
	resultGrid.addRow(0, presentation);
	resultGrid.addRow(1, resultText, nextButton, finishButton);
	resultGrid.setVgap(5);
	resultGrid.setHgap(30);
	getChildren().add(resultGrid);

	// two node translation used for reading clearly the content
	this.setTranslateY(-70);
	this.setTranslateX(60);
    }

    /**
     * Shows the next token available and, after the last one, the final result
     * 
     * @param oldBean
     * @param dessin
     */
    private void nextStep(ControlParametersBean oldBean, GraphCanvas dessin) {
	resultText.appendText(strTok_.nextToken());
	resultText.appendText("\n");
	// After the final token the path is highlighted and the buttons are turned off.
	if (!strTok_.hasMoreTokens())
	    lastStepShown(oldBean, dessin);
    }

    /**
     * Shows all the tokens available
     * 
     * @param oldBean
     * @param dessin
     */
    private void finalStep(ControlParametersBean oldBean, GraphCanvas dessin) {
	while (strTok_.hasMoreTokens()) {
	    resultText.appendText(strTok_.nextToken());
	    resultText.appendText("\n");
	}
	lastStepShown(oldBean, dessin);
    }

    private void lastStepShown(ControlParametersBean oldBean, GraphCanvas dessin) {
	// show the final result
	oldBean.showPathProperty().set(true);
	dessin.erasedGraph();
	dessin.drawGraph();
	disableDetailsButton();
    }

    /**
     * Charge dans la zone d'affichage de résultats les informations intermédiaires
     * liées au déroulement de la méthod de recherche
     * 
     * @param str
     *            texte détails
     */
    public void setDetails(String str) {
	resultText.setText(str);
    }

    /**
     * Vide la zone d'affichage des résultats
     */
    public void reInitDetails() {
	resultText.setText("");
    }

    public TextArea getResultText() {
	return resultText;
    }

    public StringTokenizer getStringToken() {
	return strTok_;
    }

    public void setStringToken(StringTokenizer strTok) {
	strTok_ = strTok;
    }

    protected void enableDetailsButton() {
	nextButton.setDisable(false);
	finishButton.setDisable(false);
    }

    protected void disableDetailsButton() {
	nextButton.setDisable(true);
	finishButton.setDisable(true);
    }
}
