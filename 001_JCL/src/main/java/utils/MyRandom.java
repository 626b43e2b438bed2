/*
 * Adds to Random an integer draw over a half-open range that rejects reversed bounds.
 */
package utils;

import java.util.Random;

// pour gérer les exceptions...
public class MyRandom extends Random {

  public MyRandom() {
    super();
  }
  
  public MyRandom(long seed) {
    super(seed);
  }

  /**
   * Scales nextDouble into [min,max[, so max is never returned: (1,100) gives 1 to 99, and equal
   * bounds always give min.
   */
  public int nextIntBetween(int min,int max) throws MyRandomException { 
    
    // vérification des entrées
    if (min>max)
      throw new MyRandomException("invalid range");
    
    // [0,1[ -> [min,max[
    return (int)(Math.floor(super.nextDouble()*(max-min))+min);
  }

  
}
