package JCL;

/**
 * The indexed network that the solvers read: variables 0..GetSize()-1 and,
 * for each pair (i, j), the Constraint of their value indexes.
 * GetConstraint(i, i) is the identity: its diagonal says which values are
 * still in the domain of i. A pair with no constraint allows every couple.
 */
public class Network {

	String name;
	String author;
	Variable[] variables;
	Constraint[][] constraints;

	public Network(String name, String author, Variable[] variables, Constraint[][] constraints) {
		this.name = name;
		this.author = author;
		this.variables = variables;
		this.constraints = constraints;
	}

	public String GetName() {
		return new String(name);
	}

	public String GetAuthor() {
		return new String(author);
	}

	public int GetSize() {
		return variables.length;
	}

	public Variable GetVariable(int i) {
		return variables[i];
	}

	public Constraint GetConstraint(int i, int j) {
		return constraints[i][j];
	}

	public Constraint GetConstraint(String variable1, String variable2) {
		return constraints[IndexOf(variable1)][IndexOf(variable2)];
	}

	private int IndexOf(String variable) {
		for (int i = 0; i < variables.length; i++)
			if (variables[i].name.equals(variable))
				return i;
		throw new UnexistingLiteralItemException(variable);
	}

	/**
	 * Gives the network back in names. A value whose diagonal is false is
	 * left out: such a variable gets a domain of its own, named after its
	 * domain and itself. A pair that does not allow every couple of the
	 * values left keeps exactly its allowed couples.
	 */
	public LiteralNetwork BuildLiteralNetwork() {
		LiteralNetwork literal = new LiteralNetwork();
		literal.SetName(name);
		literal.SetAuthor(author);
		int size = variables.length;
		for (int i = 0; i < size; i++) {
			Domain d = variables[i].GetDomain();
			literal.AddVariable(variables[i].name);
			if (d.GetName().length() == 0)
				continue;
			int kept = 0;
			for (int k = 0; k < d.GetSize(); k++)
				if (constraints[i][i].GetConstraint(k, k))
					kept++;
			String domain_name = d.GetName();
			if (kept < d.GetSize())
				domain_name = domain_name + "_" + variables[i].name;
			if (!literal.domains.CheckItem(domain_name)) {
				literal.AddDomain(domain_name);
				for (int k = 0; k < d.GetSize(); k++)
					if (constraints[i][i].GetConstraint(k, k))
						literal.AddValue(domain_name, d.GetValueName(k));
			}
			literal.SetVariableDomain(variables[i].name, domain_name);
		}
		for (int i = 0; i < size; i++)
			for (int j = i + 1; j < size; j++)
				if (!AllowsAll(i, j)) {
					literal.AddConstraint(variables[i].name, variables[j].name);
					for (int a = 0; a < variables[i].GetDomain().GetSize(); a++)
						for (int b = 0; b < variables[j].GetDomain().GetSize(); b++)
							if (Kept(i, a) && Kept(j, b) && constraints[i][j].GetConstraint(a, b))
								literal.SetConstraint(variables[i].name, variables[j].name,
										variables[i].GetDomain().GetValueName(a),
										variables[j].GetDomain().GetValueName(b));
				}
		return literal;
	}

	private boolean Kept(int variable, int value) {
		return constraints[variable][variable].GetConstraint(value, value);
	}

	private boolean AllowsAll(int i, int j) {
		for (int a = 0; a < variables[i].GetDomain().GetSize(); a++)
			for (int b = 0; b < variables[j].GetDomain().GetSize(); b++)
				if (Kept(i, a) && Kept(j, b) && !constraints[i][j].GetConstraint(a, b))
					return false;
		return true;
	}
}
