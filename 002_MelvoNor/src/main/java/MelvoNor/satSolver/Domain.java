/*
 * Holds the ordered list of resource names a task may be given, behind a read-only view. Positions
 * in this list index the rows and columns of Constraint matrices.
 */
package MelvoNor.satSolver;

import java.util.Collections;
import java.util.List;

public class Domain {

    private final List<String> resources_;

    public Domain(List<String> resources){
        resources_ = Collections.unmodifiableList(resources);
    }

    public List<String> getResources(){
        return resources_;
    }

    public Integer getSize(){
        return resources_.size();
    }
}
