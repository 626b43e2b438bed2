/*
 * Checks that tasks drawn from a seeded MyRandom become a LiteralNetwork whose domains hold
 * exactly each task's allowed resources and whose couples exclude only equal resources between
 * overlapping tasks. It also checks that every algorithm in Work.T_ALGO either allocates distinct
 * resources to overlapping tasks or reports no solution, and that step mode pauses until the
 * monitor is signalled. Start builds the shared Work through a fresh CSP_Applet and reseeds it
 * before generating tasks. Details reads the solver's report text, and Shown reads the
 * allocations, so that tests can poll a background run.
 */
package utils;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.TextArea;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import JCL.LiteralNetwork;
import JCL.TaskNetworkBuilder;
import graphics.CSP_Applet;

class ResourceAllocationTest {

	/**
	 * Intervals are half-open, so tasks that only touch do not overlap: [0,5) and [5,8) give 0<8
	 * true but 5<5 false.
	 */
	static boolean Overlap(Task t1, Task t2) {
		return t1.beginTime < t2.endTime && t2.beginTime < t1.endTime;
	}

	/**
	 * init() leaves its Work in the static CSP_Applet.work; the generator must be replaced before
	 * GenerateTasks, or the seed would not decide the tasks.
	 */
	static Work Start(long seed) throws Exception {
		new CSP_Applet().init();
		Work work = CSP_Applet.work;
		work.r = new MyRandom(seed);
		work.GenerateTasks();
		return work;
	}

	/**
	 * The solver's report is the text of the info panel's second component; tests treat the
	 * appearance of "Backjumps" in it as the end of a run.
	 */
	static String Details(Work work) {
		return ((TextArea) work.GetInfo().getComponent(1)).getText();
	}

	/** Allocation and resources of every task, as the canvas draws them. */
	static String Shown(Work work) {
		String s = "";
		for (int i = 0; i < work.GetTasks().size(); i++)
			s += work.GetTask(i).resAlocated + java.util.Arrays.toString(work.GetTask(i).tResource);
		return s;
	}

	@Test
	void overlappingTasksMustUseDifferentResources() throws Exception {
		// No GUI parts are given, since only the network built from the tasks is tested here.
		Work work = new Work(null, null, null);
		work.r = new MyRandom(1);
		work.GenerateTasks();
		Vector tasks = work.GetTasks();
		// two overlapping tasks that can only use resource a can't be constrained by any couple
		int a = -1, b = -1;
		// Both loops stop at the first overlapping pair, which is then forced onto resource index
		// 0 alone.
		for (int i = 0; i < tasks.size() && b == -1; i++)
			for (int j = i + 1; j < tasks.size() && b == -1; j++)
				if (Overlap(work.GetTask(i), work.GetTask(j))) { a = i; b = j; }
		work.GetTask(a).tResource = new int[] { 1, 0, 0, 0, 0, 0 };
		work.GetTask(b).tResource = new int[] { 1, 0, 0, 0, 0, 0 };

		LiteralNetwork net = new TaskNetworkBuilder("n", "a", tasks).Build();

		// Every domain value must be a resource the task flags with 1, and the value count must
		// equal the number of set flags.
		for (int i = 0; i < tasks.size(); i++) {
			String domain = net.GetVariableDomain("Task" + i);
			int values = 0;
			for (Enumeration e = net.GetValues(domain); e.hasMoreElements(); values++)
				assertEquals(1, work.GetTask(i).tResource[Work.IndexOfResource((String) e.nextElement())]);
			int candidates = 0;
			for (int r = 0; r < Work.NB_RESOURCES; r++)
				candidates += work.GetTask(i).tResource[r];
			assertEquals(candidates, values);
		}
		for (int i = 0; i < tasks.size(); i++)
			for (int j = i + 1; j < tasks.size(); j++) {
				Task ti = work.GetTask(i), tj = work.GetTask(j);
				// A constraint must exist for a pair exactly when the two tasks overlap.
				assertEquals(Overlap(ti, tj), net.HasConstraint("Task" + i, "Task" + j), i + "," + j);
				if (!Overlap(ti, tj))
					continue;
				int couples = 0, common = 0, ni = 0, nj = 0;
				for (Enumeration e = net.GetCouples("Task" + i, "Task" + j); e.hasMoreElements(); couples++) {
					String[] c = (String[]) e.nextElement();
					assertNotEquals(c[0], c[1]);
				}
				for (int r = 0; r < Work.NB_RESOURCES; r++) {
					ni += ti.tResource[r];
					nj += tj.tResource[r];
					common += ti.tResource[r] * tj.tResource[r];
				}
				// Allowed couples are all pairs of candidates minus the equal ones: if ti may use
				// a,b and tj b,c, then 2*2-1 = 3 couples.
				assertEquals(ni * nj - common, couples, i + "," + j);
			}
		// For the forced pair, the count is 1*1-1 = 0, so the constraint exists but lists no
		// couple.
		assertTrue(net.HasConstraint("Task" + a, "Task" + b));
		assertFalse(net.GetCouples("Task" + a, "Task" + b).hasMoreElements());
	}

	/** Seed 1 draws a problem with a solution, seed 8 one without. */
	@Test
	void eachAlgorithmAllocatesOrReportsNone() throws Exception {
		// Each seed runs every algorithm on the same Work, one after another.
		for (long seed : new long[] { 1, 8 }) {
			Work work = Start(seed);
			for (int k = 0; k < Work.T_ALGO.length; k++) {
				String algo = Work.T_ALGO[k];
				work.GetControl().GetAlgoChoice().select(algo);
				work.Solve();
				// Solve returns before the run ends, so the test waits up to 10 s for the closing
				// statistics.
				long end = System.currentTimeMillis() + 10000;
				while (!Details(work).contains("Backjumps") && System.currentTimeMillis() < end)
					Thread.sleep(5);
				assertEquals(seed == 1, Details(work).contains("Solution found."), algo);
				assertEquals(seed == 8, Details(work).contains("No solution."), algo);
				for (int i = 0; i < work.GetTasks().size(); i++) {
					Task t = work.GetTask(i);
					// Without a solution, every task must be left unallocated at -1.
					if (seed == 8) {
						assertEquals(-1, t.resAlocated, algo);
						continue;
					}
					// The allocated resource must be one the task flags; comparing only with j < i
					// checks each pair once.
					assertEquals(1, t.tResource[t.resAlocated], algo + " Task" + i);
					for (int j = 0; j < i; j++)
						if (Overlap(t, work.GetTask(j)))
							assertNotEquals(t.resAlocated, work.GetTask(j).resAlocated, algo + " Task" + j + ", Task" + i);
				}
			}
		}
	}

	@Test
	void aStepWaitsForNext() throws Exception {
		// With the step checkbox set, FC must stop after a step, show no change for 300 ms, and
		// advance only after monitor.Signal(). It must not reach "Backjumps" after two steps, and
		// StopSolving ends the waiting run.
		Work work = Start(1);
		work.GetControl().GetAlgoChoice().select("FC");
		work.GetControl().GetStepCheckbox().setState(true);
		work.Solve();
		long end = System.currentTimeMillis() + 5000;
		while (work.GetTask(0).resAlocated == -1 && System.currentTimeMillis() < end)
			Thread.sleep(5);
		String first = Shown(work);
		Thread.sleep(300);
		assertEquals(first, Shown(work));

		work.monitor.Signal();
		while (Shown(work).equals(first) && System.currentTimeMillis() < end)
			Thread.sleep(5);
		String second = Shown(work);
		assertNotEquals(first, second);
		Thread.sleep(300);
		assertEquals(second, Shown(work));
		assertFalse(Details(work).contains("Backjumps"));
		work.GetSolver().StopSolving();
	}
}
