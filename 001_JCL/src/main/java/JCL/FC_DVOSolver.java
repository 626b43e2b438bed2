package JCL;

/**
  * Forward Checking with Dynamic Variable Ordering
  */
public class FC_DVOSolver extends Solver
{
// CONSTANTS
    static final String NAME = "Forward Checking with Dynamic Variable Ordering";
// DOMAINS
    int[][] domains;
// CHECKING
    boolean[][] checking;
// ORDERING: variable instantiated at each level
    int[] ordering;

    /** CONSTRUCTORS
      */
    public FC_DVOSolver()
    {
    }

    public FC_DVOSolver(Network n)
    {
        SetNetwork(n);
    }

    public String GetName()
    {
        return new String(NAME);
    }

    /** SOLVE
      */
    public void Solve()
    {
        // domains[v][i] is -1 while value i of variable v is still available; otherwise it holds
        // the variable whose assignment pruned it.
        domains = new int[size][MAX_DOMAIN];
        checking = new boolean[size][size];
        ordering = new int[size];
        ClearSetup(size, MAX_DOMAIN);
// INITIALIZE ordering
        FindNextVar(0);
// RECURSIVE SOLVE
        int next_var = ordering[0];
        Domain d = net.GetVariable(next_var).GetDomain();
        try {
            RecursiveSolve(0, d.GetSize());
        } catch (SolutionFoundException e) { };
    }

    /**
     * Tries each value of ordering[q]; every pruning by ordering[q] has been undone when it
     * returns false.
     */
    private boolean RecursiveSolve(int q, int current_domain_size)
    {
        int next_domain_size = 0;
        NotifyEnterLevel(q);
        if (q >= size) {
// SOLUTION FOUND
            NotifySolution();
            if (FindMoreSolutions()) {
                NotifyLeaveLevel(q);
                return false;
            } else {
                throw new SolutionFoundException();
            }
        }
        for (int i=0; i<current_domain_size; i++) {
            if (net.GetConstraint(ordering[q], ordering[q]).GetConstraint(i, i) && domains[ordering[q]][i]==-1) {
                indexes[ordering[q]] = i;
                NotifyInstanciation(ordering[q], i);
                if (IsConsistent(q, indexes[ordering[q]])) {
                    if (q < size-1) {
                        FindNextVar(q+1);
                        Domain d = net.GetVariable(ordering[q+1]).GetDomain();
                        next_domain_size = d.GetSize();
                    }
                    if (RecursiveSolve(q+1, next_domain_size)) {
                        NotifyLeaveLevel(q);
                        return true;
                    }
                }
                Restore(q);
            }
        }
        NotifyLeaveLevel(q);
        return false;
    }

    /**
     * Forward-checks value t of ordering[q] against every later variable; fails as soon as one
     * domain is wiped out.
     */
    private boolean IsConsistent(int q, int t)
    {
        for (int i=q+1; i<size; i++) {
            if (CheckForward(ordering[q], ordering[i], t) == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the count of y's values left after removing those incompatible with value ix of x.
     */
    private int CheckForward(int x, int y, int ix)
    {
        int dom_sz = 0;
        int rst = 0;
        Variable vy = net.GetVariable(y);
        Domain dy = vy.GetDomain();
        int n = dy.GetSize();
        for (int i=0; i<n; i++) {
            if (net.GetConstraint(y, y).GetConstraint(i, i) && domains[y][i] == -1) {
                dom_sz++;
                NotifyConsistencyCheck();
                if (!net.GetConstraint(x, y).GetConstraint(ix, i)) {
                    domains[y][i] = x;
                    rst++;
                }
            }
        }
        if (rst > 0) {
// REMEMBER OPERATION
            checking[x][y] = true;
            NotifyDomainRestriction(x, y, domains[y], dom_sz, rst);
        }
        return dom_sz - rst;
    }

    /**
     * Frees every value of a later variable that ordering[q] pruned.
     */
    private void Restore(int q)
    {
        int n;
        for (int i=q+1; i<size; i++) {
            if (checking[ordering[q]][ordering[i]]) {
                checking[ordering[q]][ordering[i]] = false;
                Variable v = net.GetVariable(ordering[i]);
                Domain d = v.GetDomain();
                n = d.GetSize();
                int rst = 0;
                for (int j=0; j<n; j++) {
                    if (domains[ordering[i]][j] == ordering[q]) {
                        domains[ordering[i]][j] = -1;
                        rst++;
                    }
                }
                NotifyDomainRestoration(ordering[q], ordering[i], domains[ordering[i]], rst);
            }
        }
    }

    private void ClearSetup(int csize, int dsize)
    {
        for (int i=0; i<csize; i++) {
            for (int j=0; j<dsize; j++) {
                domains[i][j] = -1;
            }
            for (int j=0; j<csize; j++) {
                checking[i][j] = false;
            }
            ordering[i] = i;
        }
    }

    /**
     * Moves to position q the later variable with the fewest available values; ties go to the
     * earliest position. Swap, not shift, so positions before q stay fixed.
     */
    private void FindNextVar(int q)
    {
        int new_min = MAX_DOMAIN + 1;
        int new_index = q;
        for (int i=q; i<size; i++) {
            int dom = CalculateDomain(i);
            if (dom < new_min) {
                new_min = dom;
                new_index = i;
            }
        }
        int displaced = ordering[q];
        ordering[q] = ordering[new_index];
        ordering[new_index] = displaced;
    }

    /**
     * Counts the values of ordering[q] allowed by its unary constraint and not pruned.
     */
    private int CalculateDomain(int q)
    {
        Variable v = net.GetVariable(ordering[q]);
        Domain d = v.GetDomain();
        int n = d.GetSize();
        int dom_sz = 0;
        for (int i=0; i<n; i++) {
            if (net.GetConstraint(ordering[q], ordering[q]).GetConstraint(i, i) && domains[ordering[q]][i] == -1) {
                dom_sz++;
            }
        }
        return dom_sz;
    }

}
