/*
 * Lists the four search methods offered, each carrying the display text returned by toString.
 */
package MelvoNor.satSolver.solvers;

public enum MethodSolving {
    BACKTRACK("Backtrack"),
    BACKJUMP("Backjump"),
    FORWARD_CHECKING("Forward Checking"),
    LOOKAHEAD("Lookahead");

    private final String method_;
    MethodSolving(String method){
        this.method_ = method;
    }

    @Override
    public String toString() {
        return method_;
    }
}
