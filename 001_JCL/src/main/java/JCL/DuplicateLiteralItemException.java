package JCL;

/**
 * An exception class thrown when trying to add a domain or value
 * with a name that has been already used for another one.
 *
 * @see JCL.LiteralItemsListException 
 */
public class DuplicateLiteralItemException extends LiteralItemsListException {

    /**
     * Creates a new DuplicateLiteralItemException with null message.
     * 
     */
    public DuplicateLiteralItemException() {
        // As a LiteralItemsListException, a duplicate is caught by DomainPanel's handlers and
        // shows up there as a false return.
        super();
    }

    /**
     * Creates a new DuplicateLiteralItemException with a message.
     *
     *  @param	s	the message describing the exception.
     */
    public DuplicateLiteralItemException(String s) {
        super(s);
    }
}
