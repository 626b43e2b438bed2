package JCL;

/**
 * 
 * Exception signalling that a solution has been found
 *
 */

class SolutionFoundException extends JCLException {
	
	/**
	 * Inherits from JCLException constructor
	 */
	public SolutionFoundException () { 
		
		// Calls the no-argument JCLException constructor implicitly.
		;
	}

	/**
	 * Inherits from JCLException constructor
	 * @param explain explanation for the exception occurence
	 */
	public SolutionFoundException (String explain) { 
		
		super (explain);
	}
}
