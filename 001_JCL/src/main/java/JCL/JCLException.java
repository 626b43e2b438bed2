/*
 * Unchecked exception; both constructors only pass on to RuntimeException.
 */
package JCL;

public class JCLException extends RuntimeException {
  
  public JCLException () {
    super ();
  }

  public JCLException (String msg) {
    super (msg);
  }
  
}
