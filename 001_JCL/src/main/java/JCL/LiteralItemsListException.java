/*
 * Exception for literal list errors, with or without a message.
 */
package JCL;

public class LiteralItemsListException extends JCLException {

	public LiteralItemsListException () {
		super();
	}

	public LiteralItemsListException(String s) {
		super(s);
	}

}
