/*
 * Searches with look-ahead. After each assignment, every other variable's label is pruned of
 * values inconsistent with it, and any variable reduced to one value has that value propagated the
 * same way. Labels are the only search state. Each level copies all labels before trying values
 * and rebuilds them from that copy after a failed value, so pruning from one branch does not carry
 * into the next. Each step records the partial assignment and a copy of every label.
 */
package MelvoNor.satSolver.solvers;

import MelvoNor.satSolver.Environment;
import MelvoNor.satSolver.Solution;
import MelvoNor.satSolver.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class LookAheadSolver extends Solver{
    public LookAheadSolver(Environment env) {
        super(env);
    }

    @Override
    public Solution solve() {
        List<Variable> variables = this.getEnv().getVariables();
        clearStepByStepAllocation();
        clearStepByStepLabels();
        List<Set<String>> labels = new ArrayList<>();
        for(int i = 0; i < variables.size(); i++){
            labels.add(i, new TreeSet<String>(variables.get(i).getDomain().getResources()));
        }
        addStepAllocation(new ArrayList<>());
        addStepLabels(labels.stream().map(s -> new ArrayList<>(s)).collect(Collectors.toList()));
        List<String> partialSolution = LA_DFS(new ArrayList<>(), labels);
        Map<Variable, String> schedule = new HashMap<>();
        if(partialSolution.size() == variables.size()){
            for(int i = 0; i < variables.size(); i++){
                schedule.put(variables.get(i), partialSolution.get(i));
            }
        }
        return new Solution(schedule);
    }

    private List<String> LA_DFS(List<String> currentSolution, List<Set<String>> labels){
        List<Variable> variables = this.getEnv().getVariables();
        int k = currentSolution.size();
        if(k >= variables.size()) return currentSolution;
        addEnter();

        List<Set<String>> savedLabels = new ArrayList<>();
        for(Set<String> label : labels){
            savedLabels.add(new TreeSet<>(label));
        }
        // Iterates over a copy because the loop removes values from labels.get(k) itself.
        Set<String> labelk = new TreeSet<>(labels.get(k));
        for(String res : labelk){
            currentSolution.add(res);
            addInstantiation();
            labels.get(k).remove(res);
            // The tried value is also dropped from the saved copy, so it stays out of this
            // variable's label after each rebuild while the remaining values are tried.
            savedLabels.get(k).remove(res);
            // Indices 0..k are passed as already fixed. An empty label there does not count as a
            // failure, and those indices are not propagated again.
            boolean checkForward = lookForward(k,  labels, res, IntStream.rangeClosed(0, k).boxed().collect(Collectors.toSet()));
            addStepAllocation(new ArrayList<>(currentSolution));
            addStepLabels(labels.stream().map(s -> new ArrayList<>(s)).collect(Collectors.toList()));
            if(checkForward){
                currentSolution = LA_DFS(currentSolution, labels);
            }
            if(currentSolution.size() < variables.size()){
                currentSolution.remove(k);
                // Rebuilds the labels in place from the saved copy, because the caller holds the
                // same list object.
                labels.clear();
                for(Set<String> sl : savedLabels){
                    labels.add(new TreeSet<>(sl));
                }
            }else{
                return currentSolution;
            }
         }
        addBacktrack();

        // Puts back the full label variable k had on entry, before its values were tried and
        // removed.
        labels.set(k, labelk);
        return currentSolution;
    }

    private boolean lookForward(int i, List<Set<String>> labels,String currRes, Set<Integer> toIgnore){
        List<Variable> vars = this.getEnv().getVariables();
        // Prunes every other variable, earlier ones included. Their labels may empty without
        // causing failure, since they are in toIgnore.
        for(int j = 0; j < vars.size(); j++){
            if(i != j) {
                boolean labelIsEmpty = true;
                Set<String> label = new TreeSet<>(labels.get(j));
                for (String res : label) {
                    if (isConsistent(vars.get(j), res, vars.get(i), currRes)) {
                        labelIsEmpty = false;
                    } else {
                        labels.get(j).remove(res);
                    }
                }
                // An unfixed variable with no value left ends the check with false at once,
                // leaving other labels partly pruned until the caller rebuilds them.
                if(!toIgnore.contains(j) && labelIsEmpty){
                    return false;
                }
            }
        }

        // a variable left with a single value is propagated in turn
        for(int j = 0; j < vars.size(); j++) {
            if (!toIgnore.contains(j)) {
                Set<String> label = labels.get(j);
                // For example, if variable 5 is not fixed and has only "b" left, 5 is marked fixed
                // and "b" is propagated. That nested call's result becomes the result here, and it
                // in turn looks for the next such variable.
                if(label.size() == 1){
                    toIgnore.add(j);
                    String res = label.iterator().next();
                    return lookForward(j, labels, res, toIgnore);
                }
            }
        }
        return true;
    }

    @Override
    public boolean hasLabel() {
        return true;
    }
}
