/*
 * Generates a random graph colouring problem as a LiteralNetwork. There are size variables sharing
 * one domain of k colours, and each unordered pair of variables gets a constraint with probability
 * p percent. Build fills the domain and the variables first. It then visits every pair once and
 * asks Random, which draws from the one shared generator, whether to link that pair.
 */
package JCL;

import java.util.Enumeration;
import java.util.Random;

/**
 * Constructor of a random graph coloring
 *
 */
class RandomGraphColoringBuilder extends NetworkBuilder {

	String name;
	String author;
	int size; // number of nodes
	int k; // number of colors
	int p; // in percentage (0..100)

	// shared generator, so that successive draws differ
	private Random random = new Random ();

	public RandomGraphColoringBuilder (String n, String a, int s, int k, int p) {
		name = new String (n);
		author = new String (a);
		size = s;
		this.k = k;
		this.p = p;
	}

	public LiteralNetwork Build () {
		
		int mycount_1, mycount_2;
		
		LiteralNetwork net = new LiteralNetwork ();

		net.SetName (name);
		net.SetAuthor (author);
		
		String dname = "colours";
		String vname;
		String vname_1, vname_2;
		String value_1, value_2;
		String colour_;
		
		net.AddDomain (dname);
		
		for (int j = 0; j < k; j++) {
			colour_ = new StringBuffer ("Colour_").append (Integer.toString (j)).toString();
			net.AddValue (dname, colour_);
		}

		for (int j = 0; j < size; j++) {
			vname = new StringBuffer ("Variable_").append (Integer.toString (j)).toString();
			net.AddVariable (vname);
			net.SetVariableDomain (vname, dname);
		}

		// Each pair is visited once. The inner walk skips entries up to and including vname_1, and
		// the mycount_2 > mycount_1 test keeps only later positions, so 3 variables give the pairs
		// (0,1), (0,2) and (1,2).
		Enumeration variables_global_1 = net.GetVariables ();
		mycount_1 = 0;
		while (variables_global_1.hasMoreElements()) {

			boolean flag = false;
			vname_1 = (String) variables_global_1.nextElement();
			Enumeration variables_global_2 = net.GetVariables ();
			mycount_2 = 0;
			while (variables_global_2.hasMoreElements()) {

				vname_2 = (String) variables_global_2.nextElement();
				if (flag == false) {
					if (vname_1.equals (vname_2))
						flag = true;
				}
				else {
					if (mycount_2 > mycount_1) {
						// An edge is drawn when the draw is below p: with p = 30, 30 of the 100
						// draw values add it.
						if (Random() < p) {
							int idx_1 = 0;
							Enumeration values_global_1 = net.GetValues (dname);
							while (values_global_1.hasMoreElements()) {

								value_1 = (String) values_global_1.nextElement();
								int idx_2 = 0;
								Enumeration values_global_2 = net.GetValues (dname);
								while (values_global_2.hasMoreElements()) {
									
									value_2 = (String) values_global_2.nextElement();
									// Only pairs of colours with different indices are recorded,
									// so with k = 3 each edge gets 6 ordered value pairs.
									if (idx_1 != idx_2) {
										net.SetConstraint (vname_1, vname_2, value_1, value_2);
										// The reversed call keeps the values in the same order;
										// because every distinct-colour pair is added, both
										// directions end up with the same set.
										net.SetConstraint (vname_2, vname_1, value_1, value_2);
									}
									
									idx_2++;
								}
								idx_1++;
							}

						}
					}
				}
				mycount_2++;
			}
			mycount_1 ++;
		}

		return (net);
	}

	/**
	 * nextInt(Integer.MAX_VALUE) is never negative, so the remainder lies in 0..99; p = 0 never
	 * adds an edge and p = 100 always does.
	 */
	private int Random () {
		
		int f = random.nextInt (Integer.MAX_VALUE);
		return (f % 100);
	}
}
