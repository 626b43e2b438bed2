/*
 * Searches with forward checking. After each assignment, values of later variables that conflict
 * with it are pruned, and the search backs up as soon as any later variable has nothing left.
 * Every level shares two structures: a per-variable, per-value record of which variable pruned
 * that value, and a set of remaining values per variable that feeds the recorded label steps.
 * restore undoes exactly the pruning made by one variable, so each assignment's pruning must be
 * paired with a restore. Each step records the partial assignment and a copy of all labels.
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

public class ForwardCheckSolver extends Solver{
    public ForwardCheckSolver(Environment env) {
        super(env);
    }

    @Override
    public Solution solve() {
        List<Variable> variables = this.getEnv().getVariables();
        clearStepByStepAllocation();
        clearStepByStepLabels();
        // domain.get(i).get(m) holds the variable that ruled out value m of variable i, or null
        List<List<Variable>> domain = new ArrayList<>();
        for(int i = 0; i < variables.size(); i++){
            domain.add(i,new ArrayList<>());
            for(int j = 0; j < variables.get(i).getDomain().getSize(); j++){
                domain.get(i).add(null);
            }
        }

        List<Set<String>> labels = new ArrayList<>();
        for(int i = 0; i < variables.size(); i++){
            // The labels are TreeSets, so each recorded label list comes out sorted.
            labels.add(i, new TreeSet<String>(variables.get(i).getDomain().getResources()));
        }
        addStepAllocation(new ArrayList<>());
        addStepLabels(labels.stream().map(s -> new ArrayList<>(s)).collect(Collectors.toList()));
        List<String> partialSolution = FC_DFS(new ArrayList<>(), domain, labels);
        Map<Variable, String> schedule = new HashMap<>();
        if(partialSolution.size() == variables.size()){
            for(int i = 0; i < variables.size(); i++){
                schedule.put(variables.get(i), partialSolution.get(i));
            }
        }
        return new Solution(schedule);
    }

    private List<String> FC_DFS(List<String> currentSolution, List<List<Variable>> domain, List<Set<String>> labels){
        List<Variable> variables = this.getEnv().getVariables();
        int k = currentSolution.size();
        if(k >= variables.size()) return currentSolution;
        addEnter();

        // Values are walked by index so that index i matches the pruning record for the same
        // value.
        for(int i = 0; i < variables.get(k).getDomain().getResources().size(); i++){
            String res = variables.get(k).getDomain().getResources().get(i);
            // A non-null entry means an earlier variable ruled this value out, so it is skipped
            // without any check.
            if(domain.get(k).get(i) == null) {
                currentSolution.add(res);
                addInstantiation();
                boolean checkForward = checkForward(k, domain, labels, res);
                addStepAllocation(new ArrayList<>(currentSolution));
                // Removing the assigned value from its own label shows, in the recorded step,
                // which values of variable k are still untried.
                labels.get(k).remove(res);
                addStepLabels(labels.stream().map(s -> new ArrayList<>(s)).collect(Collectors.toList()));
                // When forward checking empties a later variable, the recursion is skipped, and
                // the size check below undoes the value and its pruning.
                if (checkForward) {
                    currentSolution = FC_DFS(currentSolution, domain, labels);
                }
                if (currentSolution.size() < variables.size()) {
                    currentSolution.remove(k);
                    // restore runs after every checkForward, even a failed one, because
                    // checkForward may have pruned some variables before it reached the empty one.
                    restore(k, domain, labels);
                } else {
                    return currentSolution;
                }
            }
        }
        addBacktrack();
        // The values tried here go back into the label for a later visit from a different earlier
        // assignment; those pruned by earlier variables stay out.
        for(int i = 0; i < variables.get(k).getDomain().getResources().size(); i++){
            if(domain.get(k).get(i) == null) labels.get(k).add(variables.get(k).getDomain().getResources().get(i));
        }
        return currentSolution;
    }

    private boolean checkForward(int i, List<List<Variable>> domain, List<Set<String>> labels,String currRes){
        List<Variable> vars = this.getEnv().getVariables();
        // Only later variables are checked, since earlier ones already hold values.
        for(int j = i + 1; j < vars.size(); j++){
            boolean labelIsEmpty = true;
            for(int m = 0; m < vars.get(j).getDomain().getResources().size(); m++){
                String res = vars.get(j).getDomain().getResources().get(m);
                if(domain.get(j).get(m) == null) {
                    if (isConsistent(vars.get(j), res, vars.get(i), currRes)) {
                        labelIsEmpty = false;
                    } else {
                        // Records variable i as the cause, so restoring i puts back just these
                        // values and leaves values pruned by other variables out.
                        domain.get(j).set(m, vars.get(i));
                        labels.get(j).remove(res);
                    }
                }
            }
            // Stops at the first later variable with no value left, so variables after it are not
            // pruned in this call.
            if(labelIsEmpty){
                return false;
            }
        }
        return true;
    }

    private void restore(int i, List<List<Variable>> domain, List<Set<String>> labels){
        List<Variable> vars = this.getEnv().getVariables();
        for(int j = i + 1; j < vars.size(); j++){
            for(int m = 0; m < vars.get(j).getDomain().getResources().size(); m++){
                // Matches by identity the Variable object that checkForward stored for this value.
                if(domain.get(j).get(m) == vars.get(i)){
                    domain.get(j).set(m, null);
                    labels.get(j).add(vars.get(j).getDomain().getResources().get(m));
                }
            }
        }
    }

    @Override
    public boolean hasLabel() {
        return true;
    }
}
