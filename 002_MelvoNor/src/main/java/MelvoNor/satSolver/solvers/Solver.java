/*
 * Holds the parts every search solver shares: the environment, a constraint check that counts
 * itself, recorded partial assignments, recorded label snapshots, and four counters. Subclasses
 * call the add methods during the search, and the getters expose the results afterwards.
 */
package MelvoNor.satSolver.solvers;

import MelvoNor.satSolver.Environment;
import MelvoNor.satSolver.Solution;
import MelvoNor.satSolver.Variable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of the search solvers; records the search steps and counters.
 */
public abstract class Solver {

    private final Environment env_;
    private final List<List<String>> stepByStepAllocation_;
    private final List<List<List<String>>> stepByStepLabels_;
    private int entersCount_;
    private int backtracksCount_;
    private int instantiationsCount_;
    private int checksCount_;
    protected Solver(Environment env){
        this.env_ = env;
        stepByStepAllocation_ = new ArrayList<>();
        stepByStepLabels_ = new ArrayList<>();
        entersCount_ = 0;
        backtracksCount_ = 0;
        instantiationsCount_ = 0;
        checksCount_ = 0;
    }

    public abstract Solution solve();

    protected boolean isConsistent(Variable var, String res, Variable previousVar, String previousRes){
        addCheck();
        // Looks up the constraint with the earlier variable first, so the previous value is the
        // first argument to getResourceConstraint. Every call adds one to the check count.
        return env_.getNetwork().getConstraint(previousVar, var).getResourceConstraint(previousRes, res);
    }

    protected Environment getEnv(){
        return env_;
    }

    public List<List<String>> getStepByStepAllocation(){
        // Returns the list itself, not a copy, so callers can add to it, as BackTrackSolver does.
        return this.stepByStepAllocation_;
    }
    protected void addStepAllocation(List<String> nextStep){
        this.stepByStepAllocation_.add(nextStep);
    }
    protected void clearStepByStepAllocation(){
        this.stepByStepAllocation_.clear();
    }

    public abstract boolean hasLabel();

    public List<List<List<String>>> getStepByStepLabels() {
        // Label steps are exposed only by solvers whose hasLabel returns true. Others throw
        // instead of returning an empty list.
        if(hasLabel()) return stepByStepLabels_;
        throw new UnsupportedOperationException();
    }
    protected void addStepLabels(List<List<String>> nextStep){
        this.stepByStepLabels_.add(nextStep);
    }
    protected void clearStepByStepLabels(){
        this.stepByStepLabels_.clear();
    }

    public int getEntersCount() {
        return entersCount_;
    }
    protected void addEnter(){
        entersCount_++;
    }

    public int getInstantiationsCount() {
        return instantiationsCount_;
    }
    protected void addInstantiation(){
        instantiationsCount_++;
    }

    public int getBacktracksCount() {
        return backtracksCount_;
    }
    protected void addBacktrack(){
        backtracksCount_++;
    }

    public int getChecksCount() {
        return checksCount_;
    }
    protected void addCheck(){
        checksCount_++;
    }
}
