/*
 * Runs each search algorithm on small networks whose solution counts are known, and checks that it
 * finds them all, that each one satisfies every constraint and appears once, and that asking for
 * one stops at one. The solve helper calls run on the test thread with a SolutionManagerInterface
 * that only collects solutions, so the results are ready when it returns. Other tests check that a
 * solver can be run twice and that the backjumping solvers report their jump to a step-by-step
 * manager.
 */
package JCL;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class SolversTest {

	static final String EXAMPLE = "Network \n    Name : Test network \n    Author : Alex Sample \n"
			+ "Domains \n    d1 : train, boat, car, plane \n    d2 : rail, road, air, water \n    d3 : fast, slow \n"
			+ "Variables \n    v1 : d1\n    v2 : d2\n    v3 : d3\n"
			+ "Constraints \n    v1, v2 : (plane, air), (boat, water), (train, rail), (car, road) \n"
			+ "    v1, v3 : (plane, fast), (boat, slow), (train, fast), (car, fast) \n"
			+ "    v2, v3 : (rail, fast), (road, fast), (road, slow), (air, fast), (air, slow), (water, slow) \n";

	/**
	 * Three mutually constrained variables with two colours: each pair must differ, which two
	 * colours cannot do for three variables, so there is no solution.
	 */
	static final String TRIANGLE = "Domains\n c : red, blue\nVariables\n a : c\n b : c\n d : c\n"
			+ "Constraints\n a, b : (red, blue), (blue, red)\n a, d : (red, blue), (blue, red)\n"
			+ " b, d : (red, blue), (blue, red)\n";

	// two variables free of any constraint: every couple is a solution
	static final String FREE = "Domains\n d : a, b, c\nVariables\n x : d\n y : d\nConstraints\n";

	// y and z allow no couple, and x has no part in it
	static final String BLOCKED = "Domains\n d : a, b\nVariables\n x : d\n y : d\n z : d\nConstraints\n y, z :\n";

	/**
	 * Queens q0 to q3 each take a row; a couple is allowed when the rows differ and the row gap
	 * differs from the column gap, so no diagonal is shared, which leaves 2 solutions.
	 */
	static Network queens() {
		LiteralNetwork l = new LiteralNetwork();
		l.SetName("4 queens");
		l.SetAuthor("test");
		l.AddDomain("rows");
		for (int r = 0; r < 4; r++)
			l.AddValue("rows", "r" + r);
		for (int q = 0; q < 4; q++) {
			l.AddVariable("q" + q);
			l.SetVariableDomain("q" + q, "rows");
		}
		for (int q1 = 0; q1 < 4; q1++)
			for (int q2 = q1 + 1; q2 < 4; q2++)
				for (int r1 = 0; r1 < 4; r1++)
					for (int r2 = 0; r2 < 4; r2++)
						if (r1 != r2 && Math.abs(r1 - r2) != q2 - q1)
							l.SetConstraint("q" + q1, "q" + q2, "r" + r1, "r" + r2);
		return l.BuildNetwork();
	}

	/** Runs the solver synchronously, as its thread would, and returns the solutions it reports. */
	static Vector<Solution> solve(Solver solver, int find, StepByStepManager steps) {
		Vector<Solution> found = new Vector<Solution>();
		solver.SetSolutionManager(new SolutionManagerInterface() {
			public void NotifyStart(Network net, Solver s, SolutionAttributes attributes) { }
			public void NotifySolution(Solution solution) { found.addElement(solution); }
			public void NotifyConsistencyCheck() { }
			public void NotifyEnterLevel() { }
			public void NotifyLeaveLevel() { }
			public void NotifyBackjump() { }
			public void NotifyInstanciation() { }
			public void NotifyEnd() { }
		});
		solver.SetStepByStepManager(steps);
		// -1 asks for every solution and 1 stops after the first, as the tests below use them.
		solver.SetNumberOfSolutionsToFind(find);
		solver.run();
		return found;
	}

	@ParameterizedTest
	@ValueSource(classes = { BTSolver.class, FCSolver.class, BJSolver.class, CBJSolver.class, FC_DVOSolver.class,
			FC_ARCSolver.class, FC_ARC_DVOSolver.class, FC_BJSolver.class, FC_CBJSolver.class, MAC_DVOSolver.class })
	void findsExactlyTheValidSolutionsOrStopsAfterOne(Class<?> type) throws Exception {
		Network[] nets = { queens(), new StringNetworkBuilder(EXAMPLE).Build().BuildNetwork(),
				new StringNetworkBuilder(TRIANGLE).Build().BuildNetwork(), new StringNetworkBuilder(FREE).Build().BuildNetwork(),
				new StringNetworkBuilder(BLOCKED).Build().BuildNetwork() };
		// 2 for four queens, 4 for the example, 0 for the triangle, 3 x 3 = 9 for the free pair,
		// and 0 where y and z allow no couple.
		int[] expected = { 2, 4, 0, 9, 0 };
		for (int k = 0; k < nets.length; k++) {
			Network net = nets[k];
			Solver solver = (Solver) type.getConstructor(Network.class).newInstance(net);
			Vector<Solution> all = solve(solver, -1, null);
			assertEquals(expected[k], all.size(), solver.GetName() + " on network " + k);
			Vector<String> distinct = new Vector<String>();
			for (Solution s : all) {
				for (int i = 0; i < net.GetSize(); i++) {
					// Each value must still sit on its variable's diagonal, and each pair of
					// values must be an allowed couple.
					assertTrue(net.GetConstraint(i, i).GetConstraint(s.GetValue(i), s.GetValue(i)));
					for (int j = 0; j < net.GetSize(); j++)
						assertTrue(net.GetConstraint(i, j).GetConstraint(s.GetValue(i), s.GetValue(j)), s.toString());
				}
				if (!distinct.contains(s.toString())) distinct.addElement(s.toString());
			}
			// Solutions are compared by their text, so a repeated one shows up as fewer distinct
			// entries than reported.
			assertEquals(all.size(), distinct.size(), "a solution is reported twice");
			Solver one = (Solver) type.getConstructor(Network.class).newInstance(net);
			assertEquals(Math.min(1, expected[k]), solve(one, 1, null).size());
		}
	}

	@Test
	void aSolverRunAgainFindsAsManySolutions() throws ParsingException {
		Solver solver = new BTSolver(new StringNetworkBuilder(FREE).Build().BuildNetwork());
		// A second run on the same solver must start afresh and find the same two.
		assertEquals(2, solve(solver, 2, null).size());
		assertEquals(2, solve(solver, 2, null).size());
	}

	@Test
	void stepManagerHearsTheJumpOverAFreeVariable() throws ParsingException {
		// x = a leaves z no value, whatever y holds, so the search jumps from z back to x
		Network net = new StringNetworkBuilder(
				"Domains\n d : a, b\nVariables\n x : d\n y : d\n z : d\nConstraints\n x, z : (b, b)\n").Build().BuildNetwork();
		Solver[] solvers = { new BJSolver(net), new CBJSolver(net) };
		for (Solver solver : solvers) {
			DefaultStepByStepManager steps = new DefaultStepByStepManager(null, false, false, false, false);
			assertEquals(2, solve(solver, -1, steps).size());
			// One backjump is expected for each solver, and each level entered must be left again,
			// so the two counts match.
			assertEquals(1, steps.backjumps, solver.GetName());
			assertEquals(steps.enters, steps.leaves, "every level entered is left");
		}
	}
}
