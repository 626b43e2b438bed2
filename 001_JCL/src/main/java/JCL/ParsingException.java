package JCL;

/**
 * Thrown when a CSPDL text cannot be read into a network: it tells what is
 * wrong and on which line.
 */
public class ParsingException extends Exception {

	int line;

	public ParsingException(String message, int line) {
		super(message);
		this.line = line;
	}

	public int GetLine() {
		return line;
	}

	/**
	 * Writes the error and its line on the console.
	 */
	public void Print() {
		System.out.println("Parsing error at line " + line + " : " + getMessage());
	}
}
