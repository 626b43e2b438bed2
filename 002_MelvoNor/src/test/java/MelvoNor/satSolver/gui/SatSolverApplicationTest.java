/*
 * Runs each MethodSolving through the GUI on the default problem and checks the last allocation it
 * lists. It also checks on 20 random environments that forward checking never offers the next task
 * a resource that a constraint with an already allocated task forbids. GUI work runs on the FX
 * thread through Fx.
 */
package MelvoNor.satSolver.gui;

import static MelvoNor.Fx.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import MelvoNor.satSolver.Environment;
import MelvoNor.satSolver.Variable;
import MelvoNor.satSolver.solvers.ForwardCheckSolver;
import MelvoNor.satSolver.solvers.MethodSolving;

import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SatSolverApplicationTest {

    @BeforeAll
    static void toolkit() {
	startup();
    }

    @Test
    void eachMethodSolvesTheDefaultProblem() throws Exception {
	SatSolverApplication app = new SatSolverApplication();
	Stage stage = call(() -> new Stage());
	run(() -> {
	    app.start(stage);
	    click(find(app.getControl(), Button.class, "Generate Default Problem"));
	});
	// The expected tasks come from a fresh default environment, matched by index with the listed
	// allocation.
	List<Variable> tasks = Environment.Generator.defaultEnvironment().getVariables();
	for (MethodSolving method : MethodSolving.values()) {
	    // The method is chosen, solved and its steps copied in one FX call, so the list is read
	    // before anything changes it.
	    List<String> steps = call(() -> {
		find(app.getControl(), ChoiceBox.class, null).setValue(method.toString());
		click(find(app.getControl(), Button.class, "Solve problem"));
		return List.copyOf(app.getResult().getStepsView());
	    });
	    // the last allocation comes before two blank lines and four counters, e.g. "12-  [e, c, ...]"
	    String last = steps.get(steps.size() - 7);
	    // The text between '[' and the last character is split on ", ": "12-  [e, c]" gives ["e",
	    // "c"].
	    String[] resources = last.substring(last.indexOf('[') + 1, last.length() - 1).split(", ");
	    assertEquals(tasks.size(), resources.length, method + ": " + last);
	    for (int i = 0; i < tasks.size(); i++) {
		assertTrue(tasks.get(i).getDomain().getResources().contains(resources[i]), method + ": " + last);
		// Here end points are inclusive, so tasks sharing a boundary time must also get different
		// resources.
		for (int j = 0; j < i; j++)
		    if (tasks.get(i).getBeginTime() <= tasks.get(j).getEndTime()
			    && tasks.get(j).getBeginTime() <= tasks.get(i).getEndTime())
			assertNotEquals(resources[i], resources[j], method + ": tasks " + j + " and " + i);
	    }
	}
	run(() -> stage.close());
    }

    @Test
    void forwardCheckingLabelsOfTheNextTaskKeepOutWhatEachAllocatedTaskForbids() {
	for (int n = 0; n < 20; n++) {
	    Environment env = Environment.Generator.randomEnvironment();
	    List<Variable> tasks = env.getVariables();
	    ForwardCheckSolver solver = new ForwardCheckSolver(env);
	    solver.solve();
	    for (int s = 0; s < solver.getStepByStepAllocation().size(); s++) {
		List<String> allocation = solver.getStepByStepAllocation().get(s);
		// The allocation at step s holds one resource per allocated task, so its size is the index
		// of the task being labelled; finished allocations are skipped.
		int next = allocation.size();
		if (next < tasks.size())
		    for (String resource : solver.getStepByStepLabels().get(s).get(next))
			for (int i = 0; i < next; i++)
			    assertTrue(env.getNetwork().getConstraint(tasks.get(i), tasks.get(next)).getResourceConstraint(allocation.get(i), resource),
				    "step " + s + ": task " + next + " shows " + resource + " that task " + i + " forbids");
	    }
	}
    }
}
