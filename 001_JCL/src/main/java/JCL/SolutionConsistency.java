package JCL;

/**
 * 
 * This class is used to store a solution and its attributes <br>
 * The solution contains an array of the variables and the values <br>
 * The attributes contains network name, auhor and algorithm that has been called to find the solution <br>
 *
 */
public class SolutionConsistency {
	
	String [] variables;
	String [] values;
	SolutionAttributesConsistency attributes;

	/**
	 * To get a new solution
	 * @param variables variables list
	 * @param values values list
	 * @param attr solution's attributes
	 */
	public SolutionConsistency (String [] variables, String [] values, SolutionAttributesConsistency attr) {
		
		// variables[i] pairs with values[i], so both arrays must have the same length; a mismatch
		// throws before anything is stored.
		if (variables.length != values.length) {
			
			throw (new RuntimeException ("Bad state in Solution"));
		}
		int size = variables.length;
		this.variables = new String [size];
		this.values = new String [size];
		for (int i = 0 ; i < size ; i++) {
			
			// Entries are copied, so later changes to the caller's arrays have no effect; a null
			// entry throws NullPointerException.
			this.variables [i] = new String (variables [i]);
			this.values [i] = new String (values [i]);
		}
		attributes=attr;
	}
	
	/**
	 * To display the solution's attributes and his content
	 */
	public void Display () {
		
		System.out.print (toString());
	}
	
	public String toString () {
		
		// One indented line per pair, such as   Variable_0 : Value_2 ; an empty solution gives an
		// empty string.
		String result="";
		for (int i=0; i < variables.length; i++){
			result += "  " + variables[i] + " : " + values[i]+"\n";
		}
		return (result);
	}
	
	public int CountVariables () {
		
		return (variables.length);
	}
	
	/**
	 * i runs from 0 to CountVariables() - 1.
	 */
	public String GetVariableName (int i) {
		
		return (new String (variables [i]));
	}
	
	public String GetValueName (int i) {
		
		return (new String (values [i]));
	}
	
	public SolutionAttributesConsistency GetAttributes () {
		
		return (attributes);
	}
	
	/**
	 * To return the name of the network which the solution belongs
	 * @return network's name
	 */
	public String GetName () {
		
		return (new String (attributes.network_name));
	}
	
	/**
	 * To return the author of the network which the solution belongs
	 * @return network's author
	 */
	public String GetAuthor () {
		
		
		return (new String (attributes.network_author));
	}
	
	/**
	 * To return the solving method used to find the solution
	 * @return solving method used
	 */
	public String GetAlgorithm () {
		
		
		return (new String (attributes.algorithm));
	}
}
