package JCL;

/**
 * 
 * Common interface for managers that handle notifications about the
 * step by step solving of networks.
 *
 */
public interface StepByStepManager
{
    /** Notify start of solving.
     */
    public void NotifyStart(Network net);

    /** Notify entering a new level.
     */
    public void NotifyEnterLevel(int level);

    /** Notify leaving a level.
     */
    public void NotifyLeaveLevel(int level);

    /** Notify leaving a level, auxiliary variant.
     */
    public void NotifyLeaveLevelAux(int level);

    /** Notify backjump.
     */
    public void NotifyBackjump();

    /** Notify instanciation.
     */
    public void NotifyInstanciation(int variable, int value);

    /** Notify domain restriction.
     */
    public void NotifyDomainRestriction(int variable, int other, int[] values, int size, int count);

    /** Notify domain restoration.
     */
    public void NotifyDomainRestoration(int variable,int other, int[] values, int count);

    /** Notify consistency check.
     */
    public void NotifyConsistencyCheck();

    /** Notify end of solving.
     */
    public void NotifyEnd();
}
