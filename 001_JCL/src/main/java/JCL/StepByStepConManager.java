package JCL;

/**
 * 
 * Common interface for step by step managers.
 *
 */
public interface StepByStepConManager
{

    /** Notify start of solving.
     */
    public void NotifyStart(Network net);

    
    /**
     * Notify consistency check.
     */
    
    public void NotifyConsistencyCheck();

    /** Notify end of solving.
     */
    public void NotifyEnd();
}
