/*
 * Generates a random binary constraint network as a LiteralNetwork with N variables over one
 * shared domain of D values. Build lists every unordered pair of variables and lets
 * ChooseUniformly move a random C of them to the front. For each chosen pair it draws D*D - T
 * value pairs from the list of all D*D combinations and records each one in both directions.
 */
package JCL;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

/**
 * Constructor of a random binary network
 *
 */
class RandomNetworkBuilder extends NetworkBuilder {
	
	 String name;
	 String author;
	 int N; // number of variables
	 int D; // domain size
	 int C; // number of contraints
	 int T; // number of tuples

	// shared generator, so that successive draws differ
	private Random random = new Random ();
	
	public RandomNetworkBuilder (String n, String a, int n_var, int n_dom, int n_ctr, int n_tup) {
		
		name = new String (n);
		author = new String (a);
		N = n_var;
		D = n_dom;
		C = n_ctr;
		T = n_tup;
	}

	public LiteralNetwork Build (){

		int count_domain;
		int count_variables;
		int count_values1;
		int count_values2;

		// Number of value pairs recorded for each constrained pair of variables: D = 3 and T = 4
		// give 9 - 4 = 5. If T exceeds D*D this goes negative and no pairs are recorded.
		int forbid_values = D * D - T;

		LiteralNetwork net = new LiteralNetwork ();
		net.SetName (name);
		net.SetAuthor (author);

		String dname = "Values"; // common name for every domain
		String value_name_1;

		net.AddDomain (dname);

		for (count_domain = 0; count_domain < D; count_domain++) {
			value_name_1 = new StringBuffer ("Value_").append (	Integer.toString (count_domain)).toString();
			net.AddValue (dname, value_name_1);
		}

		for (count_variables = 0; count_variables < N; count_variables++) {
			
			value_name_1 = new StringBuffer ("Variable_").append (	Integer.toString (count_variables)).toString();
			net.AddVariable (value_name_1);
			net.SetVariableDomain (value_name_1, dname);
		}
		

		Vector contraintes = new Vector (N * (N - 1) / 2);
		StringBuffer[] crt_var = new StringBuffer[2];
		StringBuffer[] crt = new StringBuffer[2];
		StringBuffer variable_1;
		StringBuffer variable_2;
		StringBuffer variable_name;

		Vector variables = new Vector (N);			
		variables = net.variables.v;

		Enumeration values_1;
		Enumeration values_2;

		// Builds all N(N-1)/2 pairs whose first index is below the second, so N = 4 gives 6
		// entries and no variable is paired with itself.
		for (count_variables = 0; count_variables < N; count_variables++) {
			
			for (count_values2 = count_variables + 1; count_values2 < N; count_values2++) {
				crt_var = new StringBuffer[2];

				variable_1 = new StringBuffer ((String) variables.elementAt (	count_variables));
				variable_2 = new StringBuffer ((String) variables.elementAt (count_values2));

				crt_var[0] = variable_1;
				crt_var[1] = variable_2;
				
				contraintes.addElement (crt_var);
			}
		}
		
		// C must not exceed N(N-1)/2, otherwise S - i reaches 0 inside ChooseUniformly and the
		// modulo throws ArithmeticException.
		ChooseUniformly(C, N * (N - 1) / 2, contraintes);
		
		Vector comb = new Vector (D * D);
		
		values_1 = net.GetValues (dname);
		
		while (values_1.hasMoreElements()) {
			
			variable_name = new StringBuffer ((String) values_1.nextElement());
			
			values_2 = net.GetValues (dname);
			while (values_2.hasMoreElements()) {

			crt = new StringBuffer[2];
				crt[0] = new StringBuffer (variable_name.toString());
				crt[1] = new StringBuffer ((String) values_2.nextElement());			
				comb.addElement (crt);
			}
		}
			
		StringBuffer[] name_temp_v;
		StringBuffer[] name_temp_c;
		StringBuffer name_1;
		StringBuffer name_2;

		for (count_values1 = 0; count_values1 < C; count_values1++){

			name_temp_c = (StringBuffer[])contraintes.elementAt (count_values1);
			
			variable_1 = new StringBuffer (name_temp_c[0].toString());
			variable_2 = new StringBuffer (name_temp_c[1].toString());
			// comb is reshuffled for every constraint, starting from the order the previous draw
			// left, so each pair of variables gets its own random subset.
			ChooseUniformly(forbid_values, D * D, comb);
		
			for(count_values2=0; count_values2 < forbid_values; count_values2++) {
		
				name_temp_v = (StringBuffer[])comb.elementAt (count_values2);
				
				name_1	= name_temp_v[0];
				name_2 = name_temp_v[1];
			
				net.SetConstraint (variable_1.toString(), variable_2.toString(), name_1.toString(), name_2.toString());
				// The values are swapped along with the variables, so the tuple (a, b) seen from
				// variable_1 appears as (b, a) from variable_2.
				net.SetConstraint (variable_2.toString(), variable_1.toString(), name_2.toString(), name_1.toString());				
				
			}
		}


		return (net);
	}


	/**
	 * Partial Fisher-Yates shuffle: step i swaps position i with a position drawn from i..S-1, so
	 * after K steps the first K entries are a random K-subset of the first S. For K = 2 and S = 5,
	 * slot 0 is swapped with one of 0..4, then slot 1 with one of 1..4.
	 */
	private void ChooseUniformly (int K, int S, Vector YY) {
		
		Object run;
		Object temp;
		int f;
				
		for (int i=0; i<K; i++){
			f=random.nextInt(Integer.MAX_VALUE);
			f=i+(f%(S-i));
			temp = YY.elementAt(i);
			run = YY.elementAt(f);
			YY.setElementAt(run, i);
			YY.setElementAt(temp, f);
		}	

	}

}
