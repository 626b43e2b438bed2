/*
 * Finds one resource per variable by plain chronological backtracking. Each level tries every
 * value of its variable against all earlier assignments, recurses on each consistent one, and on
 * failure returns to the level above. Every partial assignment and every dead end is recorded as a
 * step, and solve builds a Solution only from a complete list.
 */
package MelvoNor.satSolver.solvers;

import MelvoNor.satSolver.Environment;
import MelvoNor.satSolver.Solution;
import MelvoNor.satSolver.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackTrackSolver extends Solver{
    public BackTrackSolver(Environment env) {
        super(env);
    }

    @Override
    public Solution solve() {
        List<Variable> variables = this.getEnv().getVariables();
        clearStepByStepAllocation();
        addStepAllocation(new ArrayList<>());
        List<String> partialSolution = DFS(new ArrayList<>());
        Map<Variable, String> schedule = new HashMap<>();
        // A shorter list means the search failed, and the schedule is left empty.
        if(partialSolution.size() == variables.size()){
            for(int i = 0; i < variables.size(); i++){
                schedule.put(variables.get(i), partialSolution.get(i));
            }
        }
        return new Solution(schedule);
    }

    private List<String> DFS(List<String> currentSolution){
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
                getStepByStepAllocation().add(new ArrayList<>(currentSolution));
                currentSolution = DFS(currentSolution);
                // Returning with fewer values than variables means the deeper search failed. Index
                // k is removed so the list has length k again before the next value is tried.
                if(currentSolution.size() < variables.size()){
                    currentSolution.remove(k);
                }else{
                    return currentSolution;
                }
            }
        }
        // "*" marks a dead end in the recorded steps
        currentSolution.add("*");
        getStepByStepAllocation().add(new ArrayList<>(currentSolution));
        currentSolution.remove("*");
        addBacktrack();
        return currentSolution;
    }

    @Override
    public boolean hasLabel() {
        return false;
    }
}
