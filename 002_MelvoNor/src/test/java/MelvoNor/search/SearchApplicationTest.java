/*
 * Drives the route search window through its controls and checks the result text and the roads
 * marked in the graph. Each test opens a new SearchApplication on its own Stage and closes it
 * afterwards. The graph and search are read through the static SearchApplication.getWork().
 * assertChainFromAToP checks that the marked roads link A to P. edit opens a parameter window,
 * types a value and presses Enter or Cancel, checking that the window closes and the main stage
 * stays shown. All UI actions go through Fx.run or Fx.call, so each assertion sees the finished FX
 * work.
 */
package MelvoNor.search;

import static MelvoNor.Fx.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SearchApplicationTest {

    private SearchApplication app;

    @BeforeAll
    static void toolkit() {
	startup();
    }

    @BeforeEach
    void open() throws Exception {
	app = new SearchApplication();
	run(() -> app.start(new Stage()));
    }

    @AfterEach
    void close() throws Exception {
	run(() -> app.getStage().close());
    }

    /** The marked roads must form one chain from A to P. */
    private static void assertChainFromAToP(Graph graph) {
	// getPaths() is indexed like getRoads(), and a true entry marks that road as part of the found
	// path.
	List<Road> marked = new ArrayList<Road>();
	for (int i = 0; i < graph.getRoads().size(); i++)
	    if (graph.getPaths().get(i))
		marked.add(graph.getRoads().get(i));
	// Starting at A, each pass takes a marked road touching the current town in either direction,
	// removes it and moves to its other end. A break in the chain makes orElseThrow fail, and
	// using every road must end at P: A-B, B-P gives A, B, P.
	String town = "A";
	while (!marked.isEmpty()) {
	    final String t = town;
	    Road road = marked.stream().filter(r -> r.getOrigine().getName().equals(t) || r.getExtremite().getName().equals(t))
		    .findFirst().orElseThrow();
	    marked.remove(road);
	    town = road.getOrigine().getName().equals(t) ? road.getExtremite().getName() : road.getOrigine().getName();
	}
	assertEquals("P", town);
    }

    private String resultText() throws Exception {
	return call(() -> app.getResultPanel().getResultText().getText());
    }

    @Test
    void searchWithDefaultsThenEachMethodFindsPathFromAToP() throws Exception {
	run(() -> click(find(app.getControlPanel(), Button.class, "Search")));
	// The default search from A to P must end with a total cost of 382.
	assertTrue(resultText().endsWith("Total cost : 382"), resultText());
	assertChainFromAToP(SearchApplication.getWork().getGraph());

	// Each method is rerun by calling doSearch with the panel's bean instead of the button; it
	// must return true and leave a chain from A to P.
	ControlParametersBean oldBean = app.getControlPanel().getOldBean();
	for (MethodSearching method : MethodSearching.values()) {
	    run(() -> oldBean.methodProperty().set(method.toString()));
	    assertTrue(call(() -> SearchApplication.getWork().doSearch(app.getGraphCanvas(), app.getResultPanel(), oldBean)),
		    method.toString());
	    assertChainFromAToP(SearchApplication.getWork().getGraph());
	}
    }

    @Test
    @SuppressWarnings("unchecked")
    void iterativeDeepeningFromIToHTakesFewestRoads() throws Exception {
	// The choice boxes are taken in lookup order, which the test uses as start town, goal town and
	// method.
	run(() -> {
	    List<ChoiceBox<String>> boxes = new ArrayList<ChoiceBox<String>>();
	    app.getControlPanel().lookupAll(".choice-box").forEach(n -> boxes.add((ChoiceBox<String>) n));
	    boxes.get(0).setValue("I");
	    boxes.get(1).setValue("H");
	    boxes.get(2).setValue(MethodSearching.PROFONDEUR_ITERATIVE.toString());
	    click(find(app.getControlPanel(), Button.class, "Search"));
	});
	assertEquals(4, SearchApplication.getWork().getGraph().getPaths().stream().filter(p -> p).count(), resultText());
    }

    @Test
    void stepByStepShowsOneLineThenNextStepAndFinishShowTheRest() throws Exception {
	run(() -> {
	    find(app.getControlPanel(), CheckBox.class, "Step by step").setSelected(true);
	    click(find(app.getControlPanel(), Button.class, "Search"));
	});
	// In step mode, only the first line shows and the path is not shown yet.
	assertEquals(1, resultText().split("\n").length);
	assertFalse(app.getControlPanel().getOldBean().showPathProperty().get());

	// Next step adds exactly one line; Finish shows the rest, shows the path and disables Next
	// step.
	run(() -> click(find(app.getResultPanel(), Button.class, "Next step")));
	assertEquals(2, resultText().split("\n").length);
	run(() -> click(find(app.getResultPanel(), Button.class, "Finish")));
	assertTrue(resultText().trim().endsWith("Total cost : 382"), resultText());
	assertTrue(app.getControlPanel().getOldBean().showPathProperty().get());
	assertChainFromAToP(SearchApplication.getWork().getGraph());
	assertTrue(find(app.getResultPanel(), Button.class, "Next step").isDisabled());
    }

    /** Opens the window from its button of the same name, types value into its first field and presses button. */
    private void edit(String title, String value, String button) throws Exception {
	// Opening the window, editing and pressing the button happen in one FX call; commitValue
	// pushes the typed text into the field's value before the button reads it.
	run(() -> {
	    find(app.getControlPanel(), Button.class, title).fire();
	    Stage stage = stage(title);
	    System.gc(); // a collection while the window is open must not lose the edits
	    TextField first = find(stage.getScene().getRoot(), TextField.class, null);
	    first.setText(value);
	    first.commitValue();
	    find(stage.getScene().getRoot(), Button.class, button).fire();
	});
	// After both Enter and Cancel, the edit window must be gone and the main stage shown again.
	assertNull(call(() -> stage(title)));
	assertTrue(app.getStage().isShowing());
    }

    @Test
    void costsEnterSetsRoadCostAndCancelLeavesIt() throws Exception {
	// The first road's cost is kept to check that Cancel leaves it unchanged, while Enter sets it
	// to 5.
	Road ab = SearchApplication.getWork().getGraph().getRoads().get(0);
	int cost = ab.getCost();
	edit("Costs", "5", "Cancel");
	assertEquals(cost, ab.getCost());
	edit("Costs", "5", "Enter");
	assertEquals(5, ab.getCost());
    }

    @Test
    void heuristicsEnterSetsTownHeuristicAndCancelLeavesIt() throws Exception {
	// The first town's heuristic is kept to check that Cancel leaves it unchanged, while Enter
	// sets it to 7.
	Town a = SearchApplication.getWork().getGraph().getTowns().get(0);
	int heuristic = a.getHeuristic();
	edit("Heuristics", "7", "Cancel");
	assertEquals(heuristic, a.getHeuristic());
	edit("Heuristics", "7", "Enter");
	assertEquals(7, a.getHeuristic());
    }
}
