package JCL;

import java.util.Vector;

import utils.Task;
import utils.Work;

/**
 * Constructor of the network of a resource allocation problem: variable "Task"+i for the i'th
 * task, whose domain "Resources"+i holds the resources the task may use, and for two tasks whose
 * times overlap a constraint that allows only different resources.
 */
public class TaskNetworkBuilder extends NetworkBuilder {

	String name;
	String author;
	Vector tasks; // of utils.Task

	public TaskNetworkBuilder (String n, String a, Vector t) {

		name = n;
		author = a;
		tasks = t;
	}

	public LiteralNetwork Build () {

		LiteralNetwork net = new LiteralNetwork ();
		net.SetName (name);
		net.SetAuthor (author);

		// A task may use resource r when its tResource[r] is 1.
		for (int i = 0; i < tasks.size(); i++) {

			int[] res = ((Task) tasks.elementAt (i)).GetResources();
			net.AddDomain ("Resources" + i);
			for (int r = 0; r < Work.NB_RESOURCES; r++)
				if (res[r] == 1)
					net.AddValue ("Resources" + i, Work.T_RES_NAME[r]);
			net.AddVariable ("Task" + i);
			net.SetVariableDomain ("Task" + i, "Resources" + i);
		}

		// [10,60] and [60,90] do not overlap: a resource is free again at the end time.
		for (int i = 0; i < tasks.size(); i++) {

			Task ti = (Task) tasks.elementAt (i);
			for (int j = i + 1; j < tasks.size(); j++) {

				Task tj = (Task) tasks.elementAt (j);
				if (ti.GetBeginTime() < tj.GetEndTime() && tj.GetBeginTime() < ti.GetEndTime()) {

					// Declared first, so two tasks that can only use the same resource are
					// constrained with no couple allowed.
					net.AddConstraint ("Task" + i, "Task" + j);
					for (int ri = 0; ri < Work.NB_RESOURCES; ri++)
						for (int rj = 0; rj < Work.NB_RESOURCES; rj++)
							if (ri != rj && ti.GetResources()[ri] == 1 && tj.GetResources()[rj] == 1)
								net.SetConstraint ("Task" + i, "Task" + j, Work.T_RES_NAME[ri], Work.T_RES_NAME[rj]);
				}
			}
		}

		return (net);
	}

}
