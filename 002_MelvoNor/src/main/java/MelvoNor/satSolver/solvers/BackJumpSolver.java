/*
 * Searches for one resource per variable, in the environment's variable order, by depth-first
 * search. On a dead end it jumps back to the latest earlier variable found in conflict, not just
 * one level up. Each level records its partial assignment as a step and updates the counters
 * inherited from Solver. The assignment list goes back to solve, which turns it into a Solution
 * only when every variable has a value.
 */
package MelvoNor.satSolver.solvers;

import MelvoNor.satSolver.Environment;
import MelvoNor.satSolver.Network;
import MelvoNor.satSolver.Solution;
import MelvoNor.satSolver.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class BackJumpSolver extends Solver{

    private final TreeSet<Variable> conflictSet_;

    public BackJumpSolver(Environment env) {
        super(env);
        // Orders the conflict set by position in the environment's variable list, so last() gives
        // the most recently assigned conflicting variable.
        conflictSet_ = new TreeSet<>(((v1, v2) -> getEnv().getVariables().indexOf(v1)-getEnv().getVariables().indexOf(v2)));
    }

    @Override
    public Solution solve() {
        List<Variable> variables = this.getEnv().getVariables();
        // The conflict set is a field that lives across calls, so it is emptied before each run.
        conflictSet_.clear();
        clearStepByStepAllocation();
        addStepAllocation(new ArrayList<>());
        List<String> partialSolution = BJ_DFS(new ArrayList<>());
        Map<Variable, String> schedule = new HashMap<>();
        if(partialSolution.size() == variables.size()){
            for(int i = 0; i < variables.size(); i++){
                schedule.put(variables.get(i), partialSolution.get(i));
            }
        }
        return new Solution(schedule);
    }

    private List<String> BJ_DFS(List<String> currentSolution){
        List<Variable> variables = this.getEnv().getVariables();
        int k = currentSolution.size();
        if(k >= variables.size()) return currentSolution;
        addEnter();
        for(String res : variables.get(k).getDomain().getResources()){
            boolean consistent = true;
            for (int i = 0; i < k; i++) {
                consistent = consistent && isConsistent(variables.get(k), res, variables.get(i), currentSolution.get(i));
            }
            if(consistent){
                currentSolution.add(res);
                addInstantiation();
                addStepAllocation(new ArrayList<>(currentSolution));
                // The recursive call returns the same list. It is shorter than the variable count
                // when the search below failed, and its length tells how far the search has jumped
                // back.
                currentSolution = BJ_DFS(currentSolution);
                if(currentSolution.size() < variables.size()){
                    // A length above k means only the child level was undone, so this value is
                    // removed and the next one is tried.
                    if(currentSolution.size() > k){
                        currentSolution.remove(k);
                    }else{
                        // a deeper level jumped back past this variable
                        return currentSolution;
                    }
                }else{
                    return currentSolution;
                }
            }
        }
        // "*" marks a dead end in the recorded steps
        currentSolution.add("*");
        addStepAllocation(new ArrayList<>(currentSolution));
        currentSolution.remove("*");
        addBacktrack();

        Network net = this.getEnv().getNetwork();

        for(int i = k-1; i >= 0; i--){
            addCheck();
            // An earlier variable joins the conflict set when the constraint between it and
            // variable k does not treat its current value as independent. For example, with k = 3,
            // variables 0 and 2 may be added while variable 1 is not.
            if(!net.getConstraint(variables.get(i), variables.get(k)).isIndependentWithRessource(currentSolution.get(i))) conflictSet_.add(variables.get(i));
        }

        // jump back to the most recent conflicting variable
        if(!conflictSet_.isEmpty()){
            Variable lastVar = conflictSet_.last();
            // Drops one trailing value for each variable between the jump target and k. With
            // target index 1 and k = 4, the values at indices 3 and 2 go, leaving length 2. Levels
            // 3 and 2 then return at once, and level 1 removes its value and tries the next.
            for(int i = variables.indexOf(lastVar) + 1; i < k; i++){
                currentSolution.remove(currentSolution.size() - 1);
            }
            conflictSet_.remove(lastVar);
            return currentSolution;
        }
        return currentSolution;
    }

    @Override
    public boolean hasLabel() {
        return false;
    }
}
