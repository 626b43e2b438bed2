package JCL;

import utils.Task;
import utils.Work;

/**
 * Step by step manager of the resource allocation applet: shows on the tasks each instanciation
 * and each resource struck out (-1) or given back (1) by pruning, repaints, then waits on
 * work.monitor until the next-step button signals it.
 */
public class MyStepByStepManager implements StepByStepManager {

	Work work;
	Network net;
	int level;
	int[] level_variable; // variable instanciated at each level, -1 for none

	public MyStepByStepManager (Work w) {

		work = w;
	}

	public void NotifyStart (Network n) {

		net = n;
		// one more for the level past the last variable, where a solution is reported
		level_variable = new int [net.GetSize() + 1];
	}

	public void NotifyEnterLevel (int l) {

		level = l;
		level_variable [level] = -1;
	}

	/**
	 * The variable of the level left has no value any more; shown with the next step.
	 */
	public void NotifyLeaveLevel (int l) {

		if (level_variable [l] != -1)
			work.GetTask (level_variable [l]).SetAlocatedResource (-1);
		level = l - 1;
	}

	public void NotifyLeaveLevelAux (int l) {
	}

	public void NotifyBackjump () {
	}

	public void NotifyInstanciation (int variable, int value) {

		level_variable [level] = variable;
		work.GetTask (variable).SetAlocatedResource (Work.IndexOfResource (net.GetVariable (variable).GetDomain().GetValueName (value)));
		Step ();
	}

	public void NotifyDomainRestriction (int variable, int other, int[] values, int size, int count) {

		ShowDomain (other, values);
		Step ();
	}

	public void NotifyDomainRestoration (int variable, int other, int[] values, int count) {

		ShowDomain (other, values);
		Step ();
	}

	public void NotifyConsistencyCheck () {
	}

	public void NotifyEnd () {
	}

	/**
	 * values holds -1 for each value still in the domain of variable, e.g. {-1, 0, -1} for the
	 * resources a, c, e of a task leaves a and e and strikes out c.
	 */
	void ShowDomain (int variable, int[] values) {

		Domain d = net.GetVariable (variable).GetDomain();
		Task t = work.GetTask (variable);
		for (int i = 0; i < d.GetSize(); i++)
			t.SetResourceAt ((values [i] == -1) ? 1 : -1, Work.IndexOfResource (d.GetValueName (i)));
	}

	void Step () {

		work.GetDessin().repaint();
		work.monitor.Wait();
	}
}
