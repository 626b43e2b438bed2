package JCL;

import graphics.InfoPanel;
import utils.Work;

/**
 * Solution manager of the resource allocation applet: at the end of the solving it gives each
 * task the resource of the solution found, or tells that there is none, and writes the counts in
 * the InfoPanel.
 */
public class MySolutionManager implements SolutionManagerInterface {

	Work work;
	Network net;
	Solver solver;
	Solution solution; // null while none is found
	int checks, enters, leaves, backjumps, insts;

	public MySolutionManager (Work w) {

		work = w;
	}

	public void NotifyStart (Network n, Solver s, SolutionAttributes attributes) {

		net = n;
		solver = s;
	}

	public void NotifySolution (Solution s) {

		solution = s;
	}

	public void NotifyConsistencyCheck () {

		checks++;
	}

	public void NotifyEnterLevel () {

		enters++;
	}

	public void NotifyLeaveLevel () {

		leaves++;
	}

	public void NotifyBackjump () {

		backjumps++;
	}

	public void NotifyInstanciation () {

		insts++;
	}

	/**
	 * The allocation is set here rather than in NotifySolution, after the step by step manager
	 * has cleared the levels the solver left. A solving stopped by StopSolving (thread null once
	 * it returns, under the solver's lock) reports nothing: a new one has taken its place.
	 */
	public void NotifyEnd () {

		synchronized (solver) {
			if (solver.thread == null) return;
		}

		InfoPanel info = work.GetInfo();

		if (solution != null) {
			for (int i = 0; i < net.GetSize(); i++) {
				Domain d = net.GetVariable (i).GetDomain();
				work.GetTask (i).SetAlocatedResource (Work.IndexOfResource (d.GetValueName (solution.GetValue (i))));
			}
			info.AppendDetails ("Solution found.");
		}
		else
			info.AppendDetails ("No solution.");

		info.AppendDetails ("Consistency checks : " + checks + "   Instanciations : " + insts
				+ "   Levels entered : " + enters + "   Levels left : " + leaves + "   Backjumps : " + backjumps);
		work.GetDessin().repaint();
	}
}
