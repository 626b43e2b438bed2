package JCL;

/**
 * Thrown by Domain for a value index or a value name it does not hold.
 * Unchecked, like JCLException.
 */
public class UndefinedValueException extends JCLException {

	public UndefinedValueException() {
		super();
	}

	public UndefinedValueException(String s) {
		super(s);
	}
}
