/*
 * Builds a table of allowed resource pairs between two tasks. Each row is a resource of the first
 * variable's domain and each column a resource of the second's. Every cell starts as allowed. If
 * the two time spans intersect, each cell where both tasks would use the same resource is marked
 * forbidden.
 */
package MelvoNor.satSolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Constraint {

    private final Variable firstVariable_;
    private final Variable secondVariable_;

    /**
     * constraintMatrix_[i][j] is true when the first variable may take its i-th resource while the
     * second takes its j-th; false marks a clash.
     */
    private final List<List<Boolean>> constraintMatrix_;

    public Constraint(Variable firstVariable, Variable secondVariable) {

        this.firstVariable_ = firstVariable;
        this.secondVariable_ = secondVariable;

        constraintMatrix_ = new ArrayList<>();

        for(int i = 0 ; i< this.firstVariable_.getDomain().getSize() ; i++){
            this.constraintMatrix_.add(i,new ArrayList<>());
            for(int j = 0; j<this.secondVariable_.getDomain().getSize(); j++)
                this.constraintMatrix_.get(i).add(j,true);
        }
        setMatrixConstraints();
    }

    public Variable getFirstVariable() {
        return firstVariable_;
    }

    public Variable getSecondVariable() {
        return secondVariable_;
    }

    public List<List<Boolean>> getConstraintMatrix() {
        return Collections.unmodifiableList(constraintMatrix_);
    }

    /**
     * The lookup is by position in each domain; a resource missing from a domain gives index -1,
     * and get then throws IndexOutOfBoundsException.
     */
    public Boolean getResourceConstraint(String res1, String res2){
        int x = firstVariable_.getDomain().getResources().indexOf(res1);
        int y = secondVariable_.getDomain().getResources().indexOf(res2);
        return constraintMatrix_.get(x).get(y);
    }

    private void setMatrixConstraints() {
        // Tasks that never overlap in time cannot clash, so every cell keeps its default of true.
        if (timeIntersect(firstVariable_, secondVariable_) == true) {
            List<String> resources1 = firstVariable_.getDomain().getResources();
            List<String> resources2 = secondVariable_.getDomain().getResources();

            for (int i = 0; i < resources1.size() ; i++){
                for (int j = 0; j < resources2.size() ; j++){
                    if (resources1.get(i).equals(resources2.get(j)))
                        constraintMatrix_.get(i).set(j,false);
                }
            }
        }
    }

    private boolean timeIntersect (Variable first, Variable second){
        int begin1 = first.getBeginTime();
        int begin2 = second.getBeginTime();
        int end1 = first.getEndTime();
        int end2 = second.getEndTime();

        // The intervals are closed: for [85,195] and [195,300], end1 == begin2 satisfies the
        // second test, so two tasks that touch at one instant count as overlapping.
        return (((begin1 >= begin2) && (begin1 <= end2)) ||
                ((end1 >= begin2) && (end1 <= end2)) ||
                ((begin2 >= begin1) && (begin2 <= end1)) ||
                ((end2 >= begin1) && (end2 <= end1)));
    }

    /**
     * True when the row for res has no false cell, meaning the first variable can take res
     * whatever resource the second one picks.
     */
    public boolean isIndependentWithRessource(String res){
        return !constraintMatrix_.get(firstVariable_.getDomain().getResources().indexOf(res)).contains(false);
    }
}
