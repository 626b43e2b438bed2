package JCL;

/**
 * 
 * This class is used to store a solution and its attributes <br>
 * The solution contains an array of the values assigned to the variables <br>
 * The attributes contains network name, auhor and algorithm that has been called to find the solution <br>
 *
 */
public class Solution {
	
	int [] values;
	SolutionAttributes attributes;

	/**
	 * To get a new solution
	 * @param size number of variables 
	 * @param tab integers that represents the values assigned to the solution's variables
	 * @param attr solution's attributes
	 */
	public Solution (int size, int [] tab, SolutionAttributes attr) {
		
		// Copies the first size entries, so later changes to the solver's array leave this
		// solution unchanged; tab needs at least size entries.
		values = new int [size];
		for (int i = 0 ; i < size ; i++) {
			
			values [i] = tab [i];
		}
		// Attributes are kept by reference and shared.
		attributes=attr;
	}

	/**
	 * To display the solution's attributes and his content
	 */
	public void Display () {
		
		System.out.print (toString());
	}
	
	public String toString () {

		// Attributes first, then one indented line per variable with its value index, such as
		//   Variable 0 : 2
		String result = "Network : " + attributes.network_name + "\n";
		result += "Author : " + attributes.network_author + "\n";
		result += "Algorithm : " + attributes.algorithm + "\n";
		for (int i = 0 ; i < values.length ; i++) {
			result += "  Variable " + i + " : " + values [i] + "\n";
		}
		return (result);
	}

	public SolutionAttributes GetAttributes () {
		
		return (attributes);
	}
	
	/**
	 * To return the name of the network which the solution belongs
	 * @return network's name
	 */
	public String GetName () {
		
		// Returns a copy; fails with NullPointerException if attributes or the name is null.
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
	
	/**
	 * To return the value of the i'th variable
	 * @param i
	 * @return value of the i'th variable
	 */
	public int GetValue (int i) {
		
		return (values [i]);
	}
}
