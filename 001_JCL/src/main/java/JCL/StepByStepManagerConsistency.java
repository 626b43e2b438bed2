package JCL;

/**
 * 
 * Common interface for managers that handle notifications about the
 * step by step consistency processing of networks.
 *
 */
public interface StepByStepManagerConsistency
{
    /** Notify start of solving.
     */
    public void NotifyStart(Network net);

    

    /** Notify revise of an arc.
     */
    public void NotifyRevise(int var1, int var2);
    
  
    /**
     * Notify value remove
     */
    public void NotifyRemoveValue(int var1, int val1);


    /**
     * Notify compound label remove
     */
    public void NotifyRemoveConstraint(int var1, int val1, int var2, int val2);
    
    
    /**
     * Notify value
     */
    public void NotifyValue(int var, int val, int count);

    /** Notify end of solving.
     */
    public void NotifyEnd();
}
