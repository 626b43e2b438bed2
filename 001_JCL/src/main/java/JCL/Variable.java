package JCL;

/**
 * A variable of an indexed Network: its name and its domain.
 */
public class Variable {

	String name;
	Domain domain;

	public Variable(String name, Domain domain) {
		this.name = name;
		this.domain = domain;
	}

	public String GetName() {
		return new String(name);
	}

	public Domain GetDomain() {
		return domain;
	}
}
