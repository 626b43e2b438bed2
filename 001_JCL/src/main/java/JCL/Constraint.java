package JCL;

/**
 * The couples of value indexes allowed between two variables of a Network:
 * GetConstraint(i, j) is true when value i of the first and value j of the
 * second may go together.
 */
public class Constraint {

	boolean[][] allowed;

	/**
	 * @param size1 domain size of the first variable
	 * @param size2 domain size of the second variable
	 * @param initial true to allow every couple, false to allow none
	 */
	public Constraint(int size1, int size2, boolean initial) {
		allowed = new boolean[size1][size2];
		for (int i = 0; i < size1; i++)
			for (int j = 0; j < size2; j++)
				allowed[i][j] = initial;
	}

	public boolean GetConstraint(int value1, int value2) {
		return allowed[value1][value2];
	}

	public void SetConstraint(int value1, int value2, boolean allow) {
		allowed[value1][value2] = allow;
	}
}
