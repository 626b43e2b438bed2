/*
 * A JavaFX launcher window that offers two algorithm demos, graph search and constraint
 * satisfaction, as two stacked buttons under a prompt. Either button hides this menu and starts
 * the chosen application in a fresh Stage. Closing that stage shows the menu again, so only one of
 * the two windows is visible at a time.
 */
package MelvoNor;

import MelvoNor.satSolver.gui.SatSolverApplication;
import MelvoNor.search.SearchApplication;

import javafx.application.Application;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.stage.Stage;

public class Menu extends Application {

    public static void main(String[] args) {
        // Application.launch works out that the class to start is Menu, since it is called from
        // Menu's own main, and then calls start on the JavaFX thread.
        Application.launch(args);
    }

    @Override
    public void start(final Stage primaryStage) {

        final Text info = new Text("\n\n\tVeuillez choisir un algorithme :");
        info.setFont(new Font("Times Bold", 14));

        final GridPane main = new GridPane();
        main.setAlignment(Pos.CENTER);
        main.setVgap(20);

        final Button searchBut = new Button("Résolution de problèmes par recherche \nGraphes de recherche");
        searchBut.setPrefWidth(300);
        searchBut.setTextAlignment(TextAlignment.CENTER);
        // The handler gets the primary stage so the launched application can hide it now and bring
        // it back later.
        searchBut.setOnAction(event -> launchSearch(primaryStage));

        final Button constraintBut = new Button("Satisfaction de contraintes \nProblèmes d'allocations de ressources");
        constraintBut.setPrefWidth(300);
        constraintBut.setTextAlignment(TextAlignment.CENTER);
        constraintBut.setOnAction(event -> launchConstraint(primaryStage));

        main.addColumn(0, searchBut, constraintBut);

        // Puts the grid in the centre and the prompt text in the top slot; the right, bottom and
        // left slots stay empty.
        final BorderPane root = new BorderPane(main, info, null, null, null);

        final Scene scene = new Scene(root, 400, 250);

        primaryStage.setTitle("Algorithmes d'intelligence artificielle");
        primaryStage.setScene(scene);
        primaryStage.show();
    }

    private void launchSearch(Stage primaryStage) {
        // Hiding rather than closing keeps the menu stage alive, so the close handler below can
        // show it again.
        primaryStage.hide();
        final Stage algoStage = new Stage();
        // A close request on the algorithm window brings the menu back; the algorithm application
        // is started by calling start directly on a new instance, not through Application.launch.
        algoStage.setOnCloseRequest(event -> primaryStage.show());
        final SearchApplication searchApplication = new SearchApplication();
        searchApplication.start(algoStage);
    }
    private void launchConstraint(Stage primaryStage) {
        primaryStage.hide();
        final Stage algoStage = new Stage();
        algoStage.setOnCloseRequest(event -> primaryStage.show());
        final SatSolverApplication satSolverApplication = new SatSolverApplication();
        satSolverApplication.start(algoStage);
    }
}
