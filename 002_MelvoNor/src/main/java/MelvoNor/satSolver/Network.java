/*
 * Builds a square matrix holding one Constraint for every ordered pair of tasks, the pair of a
 * task with itself included. Lookups find the cell by each task's position in the list.
 */
package MelvoNor.satSolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Network {

    private final List<Variable> vars_;
    private final List<List<Constraint>> constraintMatrix_;

    public Network(List<Variable> vars){

        vars_ = Collections.unmodifiableList(vars);
        constraintMatrix_ = new ArrayList<>();

        // The diagonal pairs a task with itself; since it always overlaps itself, shared resources
        // are marked forbidden there.
        for (int i = 0; i<this.vars_.size(); i++) {
            constraintMatrix_.add(new ArrayList<>());
            for (int j = 0; j<this.vars_.size(); j++)
                constraintMatrix_.get(i).add(new Constraint(this.vars_.get(i), this.vars_.get(j)));
        }
    }

    public List<List<Constraint>> getConstraintMatrix() {
        return Collections.unmodifiableList(constraintMatrix_);
    }

    /**
     * indexOf compares with equals; Variable does not override it, so the lookup works by
     * identity.
     */
    public Constraint getConstraint(Variable var1, Variable var2){
        int i = vars_.indexOf(var1);
        int j = vars_.indexOf(var2);
        return  constraintMatrix_.get(i).get(j);
    }
}
