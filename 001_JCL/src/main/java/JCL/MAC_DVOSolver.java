/*
 * Searches for solutions of a constraint network by backtracking with maintained arc consistency,
 * choosing the next variable at each depth by smallest live domain. Solve resets shared state,
 * picks the first variable and starts RecursiveSolve. Each tried value runs IsConsistent, which
 * forward-checks the future variables with CheckForward and then propagates through a stack of
 * changed variables with Revise and Exists. Every pruned value in domains is tagged with the
 * variable whose assignment removed it, and checking records which variable pairs were touched.
 * Together these let Restore undo exactly one depth before the next value is tried.
 */
package JCL;

/**
  * MAC with Dynamic Variable Ordering
  */
public class MAC_DVOSolver extends Solver
{
// CONSTANTS
    static final String NAME = "MAC with Dynamic Variable Ordering";
    /**
     * Starting bound for the tie-break in FindNextVar; a tied variable is chosen there only if its
     * connection count is below this value.
     */
    static final int MAX_CONSTRAINTS = 100000;
    static final int MAX_DOMAINS = 100000;
// DOMAINS
    int[][] domains;
// CHECKING
    boolean[][] checking;
// TIE BREAKING
    int[] tieBreak;
// STACK
    int[] stack;
    /**
     * Marks variables currently in stack, so Push adds a variable at most once until it is popped
     * again.
     */
    boolean[] on_stack;
    /**
     * Index of the newest stack entry; Push increments before storing, so slot 0 never holds an
     * entry and top 0 means empty.
     */
    int top;
    /**
     * Positions 0..q-1 hold the variables assigned so far, in assignment order; later positions
     * hold the unassigned ones, and FindNextVar swaps among those.
     */
    int[] ordering;
    /**
     * For each variable, the number of compatible value pairs it has with all other variables;
     * computed once in ClearSetup and read only to break domain-size ties.
     */
    int[] connections;
    int current_domain_size;

    /** CONSTRUCTORS
      */
    public MAC_DVOSolver()
    {
    }

    public MAC_DVOSolver(Network n)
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
        // Value slots per variable are sized by MAX_DOMAIN, so no variable's domain size may
        // exceed it.
        domains = new int[size][MAX_DOMAIN];
        checking = new boolean[size][size];
		tieBreak = new int[size];
        stack = new int[size];
        on_stack = new boolean[size];
        ordering = new int[size];
        connections = new int[size];
        // Must run after the arrays above exist; it marks every value live, sets the ordering to
        // identity and empties the stack, then computes connections from that cleared state.
        ClearSetup(size, MAX_DOMAIN);
// INITIALIZE ordering
        FindNextVar(0);
// RECURSIVE SOLVE
        int next_var = ordering[0];
        // The loop bound is the full domain size; values that are already pruned are skipped
        // inside the loop by their domains entry.
        Domain d = net.GetVariable(next_var).GetDomain();
        try {
            // When FindMoreSolutions is false, the first solution throws SolutionFoundException,
            // which ends the whole recursion here.
            RecursiveSolve(0, d.GetSize());
        } catch (SolutionFoundException e) { };
    }

    /**
     * Tries each live value of the variable at position q and recurses to depth q+1 when
     * propagation succeeds; reaching q == size means every variable has a value. After each tried
     * value, Restore(q) undoes its prunings whether propagation failed or the subtree was
     * exhausted, because IsConsistent may prune some variables before it detects a wipeout.
     */
    private boolean RecursiveSolve(int q, int current_domain_size)
    {
        // Stays 0 at the last depth, so the call for depth size goes straight to the solution
        // branch.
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
            // A variable's constraint with itself acts as its unary constraint; a value is tried
            // only if it passes that test and no earlier assignment pruned it.
            if (net.GetConstraint(ordering[q], ordering[q]).GetConstraint(i, i) && domains[ordering[q]][i]==-1) {
                indexes[ordering[q]] = i;
                NotifyInstanciation(ordering[q], i);
                if (IsConsistent(q, indexes[ordering[q]])) {
                    if (q < size-1) {
                        // Reorders only positions q+1 onward, so the set of variables after q is
                        // unchanged and Restore(q) still reaches all of them.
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
     * Returns whether value t for the variable at position q leaves every future variable with at
     * least one value. Forward checking first prunes each future variable against t and pushes
     * those that shrank. Each popped variable x is then used to revise every other future
     * variable, and any that lose values are pushed, until the stack empties. On failure the stack
     * is drained, so the next call starts with it empty.
     */
    private boolean IsConsistent(int q, int t)
    {
        boolean FAILED = false;
        for (int i=q+1; i<size && !FAILED; i++) {
            if (CheckForward(ordering[q], ordering[i], t) == 0) {
                FAILED = true;
                break;
            }
        }
        if (!FAILED) {
            int x;
            while (!StackEmpty() && !FAILED) {
                x = Pop();
                for (int j=q+1; j<size && !FAILED; j++) {
                    if (ordering[j] != x && !FAILED) {
                        int dom = Revise(ordering[j], x, ordering[q]);
                        if (dom == 0) {
                            FAILED = true;
                            break;
                        } else if (dom != -1) {
                            Push(ordering[j]);
                        }
                    }
                }
            };
            if (!FAILED) {
                return true;
            }
        }
// FAIL
        while (!StackEmpty()) {
            Pop();
        }
        return false;
    }

    /**
     * Removes from y each live value that has no live support in z and tags it with p. Returns -1
     * when nothing was removed, so callers can tell an unchanged variable from a wiped-out one
     * (0). Otherwise it returns the count left: 5 live values with 2 unsupported gives 3.
     */
    private int Revise(int y, int z, int p)
    {
// y -> affected var, z -> affecting var, p -> var responsible for the pruning
        int dom_sz = 0;
        int rst = 0;
        Variable vy = net.GetVariable(y);
        Domain dy = vy.GetDomain();
        int n = dy.GetSize();
        for (int i=0; i<n; i++) {
            if (domains[y][i] == -1) {
                dom_sz++;
                if (!Exists(net.GetConstraint(y, z), z, i)) {
                    domains[y][i] = p;
                    rst++;
                }
            }
        }
        if (rst > 0) {
// REMEMBER OPERATION
            checking[p][y] = true;
            NotifyDomainRestriction(z, y, domains[y], dom_sz, rst);
        }
        if (rst > 0) {
            return dom_sz-rst;
        } else {
            return -1;
        }
    }

    /**
     * True as soon as some live value i of x satisfies c at (ix, i); each pair tested counts as
     * one consistency check.
     */
    private boolean Exists(Constraint c, int x, int ix)
    {
        Variable vx = net.GetVariable(x);
        Domain dx = vx.GetDomain();
        int n = dx.GetSize();
        for (int i=0; i<n; i++) {
            if (domains[x][i] == -1) {
                NotifyConsistencyCheck();
                if (c.GetConstraint(ix, i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes from y every live value that passes its unary constraint but conflicts with x at
     * value ix, tags it with x, and returns how many values remain. Example: 4 live values with 3
     * in conflict returns 1 and pushes y. If all 4 conflict it returns 0 and y is not pushed,
     * because the caller fails anyway.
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
            if (dom_sz > rst) {
                Push(y);
            }
// REMEMBER OPERATION
            checking[x][y] = true;
            NotifyDomainRestriction(x, y, domains[y], dom_sz, rst);
        }
        return dom_sz - rst;
    }

    /**
     * Undoes every pruning tagged with the variable at position q in the variables after it and
     * clears those checking flags. Values removed at earlier depths keep their own tags and stay
     * removed.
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
        InitStack(csize);
        for (int i=0; i<csize; i++) {
            for (int j=0; j<dsize; j++) {
                domains[i][j] = -1;
            }
            for (int j=0; j<csize; j++) {
                checking[i][j] = false;
            }
            ordering[i] = i;
        }
        // Runs after the reset loop because it counts only values marked live.
        CalculateConnections();
    }

    /**
     * Moves to position q the unassigned variable with the fewest live values. Ties go to the tied
     * variable with the fewest connections, and to the earliest in ordering if those are equal
     * too. new_min starts above MAX_DOMAIN, so the first candidate always becomes the head.
     * Example: live sizes 3, 2, 2 for a, b, c with connections b=5 and c=3 give tieBreak [b, c],
     * and c is swapped to position q.
     */
    private void FindNextVar(int q)
    {
// BEST
        int new_best = 0;
        int new_min = MAX_DOMAIN + 1;
		int new_index = 0;
// TIE-BREAKING
		int bndx = -1;
// CANDIDATE
        int dom;
        for (int i=0; i<size; i++) {
            tieBreak[i] = -1;
        }
// FIND HEAD OF LIST
        for (int i=q; i<size; i++) {
			dom = CalculateDomain(i);
            if (dom < new_min) {
				new_min = dom;
				new_best = ordering[i];
                new_index = i;
				bndx = 0;
				tieBreak[bndx] = ordering[i];
			} else if (dom == new_min) {
				++bndx;
				tieBreak[bndx] = ordering[i];
            }
        }
// TIE-BREAKING
		if (bndx >= 1) {
            int next_best = MAX_CONSTRAINTS;
            for (int i=0; i<=bndx; i++) {
                if (connections[tieBreak[i]] < next_best) {
                    next_best = connections[tieBreak[i]];
                    new_index = Position(tieBreak[i]);
                    new_best = ordering[Position(tieBreak[i])];
                }
            }
        }
        if (q != new_index) {
		    int displaced = ordering[q];
    		ordering[q] = new_best;
	    	ordering[new_index] = displaced;
        }
    }

    /**
     * Linear scan; returns 0 when t is not in ordering.
     */
    private int Position(int t)
    {
// FIND THE POSITION OF VARIABLE t IN THE ORDERING
        boolean found = false;
        int index = 0;
        for (int i=0; i<size && !found; i++) {
            if (t == ordering[i]) {
                index = i;
                found = true;
            }
        }
        return index;
    }

    /**
     * Counts values still tagged -1, without applying the unary constraint that CheckForward
     * applies.
     */
    private int CalculateDomain(int q)
    {
        Variable v = net.GetVariable(ordering[q]);
        Domain d = v.GetDomain();
        int n = d.GetSize();
        int dom_sz = 0;
        for (int i=0; i<n; i++) {
            if (domains[ordering[q]][i] == -1) {
                dom_sz++;
            }
		}
        return dom_sz;
    }

    /**
     * For each variable, sums over every other variable the number of value pairs (k, l) that are
     * both live and allowed by their constraint. Two variables with two values each and all four
     * pairs allowed add 4. Here the constraint is looked up by variable names.
     */
    private void CalculateConnections()
    {
        for (int i=0; i<size; i++) {
            int sum = 0;
            Variable vi = net.GetVariable(i);
            for (int j=0; j<size; j++) {
                if (i != j) {
                    Variable vj = net.GetVariable(j);
                    Domain di = vi.GetDomain();
                    int dsize_i = di.GetSize();
                    Domain dj = vj.GetDomain();
                    int dsize_j = dj.GetSize();
                    for (int k=0; k<dsize_i; k++) {
                        for (int l=0; l<dsize_j; l++) {
                            if (domains[i][k] == -1 && domains[j][l] == -1 && net.GetConstraint(vi.GetName(), vj.GetName()).GetConstraint(k, l)) {
                                sum++;
                            }
                        }
                    }
                }
            }
            connections[i] = sum;
        }
    }

/** STACK
  */
    private void Push(int x)
    {
        if (!on_stack[x]) {
            top++;
            stack[top] = x;
            on_stack[x] = true;
        }
    }

    /**
     * Does not check for emptiness; callers test StackEmpty first.
     */
    private int Pop()
    {
        int top_entry = stack[top];
        on_stack[top_entry] = false;
        top--;
        return top_entry;
    }

    private void InitStack(int n)
    {
        top = 0;
        for (int i=0; i<n; i++) {
            on_stack[i] = false;
        }
    }

    private boolean StackEmpty()
    {
        return (top==0)?true:false;
    }

};
