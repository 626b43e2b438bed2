/*
 * Wraps an optional assignment of a resource name to each task, treating an empty map the same as
 * no solution.
 */
package MelvoNor.satSolver;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;

public class Solution {

    private final Optional<Map<Variable, String>> schedule_;

    public Solution(){
        this.schedule_ = Optional.empty();
    }

    public Solution(Map<Variable, String> schedule){
        // An empty schedule becomes absent, so isExisting reports false.
        if (schedule.isEmpty())
            this.schedule_ = Optional.empty();
        else
            this.schedule_ = Optional.of(schedule);
    }

    public boolean isExisting(){
        return schedule_.isPresent();
    }
    public Map<Variable, String> getSolution(){
        // The caller gets a read-only view; with no solution, a NullPointerException carrying a
        // message is thrown.
        if (isExisting())
            return Collections.unmodifiableMap(schedule_.get());
        else
            throw new NullPointerException("La solution n'existe pas !");
    }
}
