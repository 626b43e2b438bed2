package JCL;

/**
 * An exception class thrown when a domain, value or variable is asked for
 * by a name that is not in the list.
 *
 * @see JCL.LiteralItemsListException
 */
public class UnexistingLiteralItemException extends LiteralItemsListException {

	public UnexistingLiteralItemException() {
		super();
	}

	public UnexistingLiteralItemException(String s) {
		super(s);
	}
}
