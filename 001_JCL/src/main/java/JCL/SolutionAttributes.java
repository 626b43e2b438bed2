package JCL;

/**
 * Atttributes for a solution <br>
 * Contains network name, author and the algorithm used to find the solution <br>
 *
 */
class SolutionAttributes {

	public String network_name;
	public String network_author;
	public String algorithm;
	
	// default constructor
	public SolutionAttributes () { };
	
	/**
	 * Each argument is copied and must not be null; the no-argument constructor leaves all three
	 * fields null.
	 */
	public SolutionAttributes (String n, String a, String g) {
		
		network_name = new String (n);
		network_author = new String (a);
		algorithm = new String (g);
	}
}
