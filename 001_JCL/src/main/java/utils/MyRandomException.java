package utils;

/**
 * Checked exception, thrown by nextIntBetween when min exceeds max.
 */
public class MyRandomException extends Exception {

  public MyRandomException() {
    super(); // appel le constructeur parent d'instance Exception();
  }
  
  public MyRandomException(String s) {
    super(s);
  }
  
}
