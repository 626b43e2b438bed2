package JCL;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The network of names that the windows edit: its domains with their values,
 * its variables with their domains, and the allowed couples of values of each
 * constrained pair of variables. A constraint between v1 and v2 holds between
 * v2 and v1 too, mirrored; a pair with no constraint allows every couple.
 * BuildNetwork makes the indexed Network that the solvers read.
 */
public class LiteralNetwork {

	String name = "";
	String author = "";
	// each domain's object is the LiteralItemsList of its values
	LiteralItemsList domains = new LiteralItemsList();
	// each variable's object is the name of its domain, or null
	public LiteralItemsList variables = new LiteralItemsList();
	// one Couples for each constrained pair
	Vector constraints = new Vector();

	/**
	 * The allowed couples of one pair of variables, kept once, in the order of
	 * the pair as first given.
	 */
	static class Couples {
		String var1;
		String var2;
		Vector couples = new Vector(); // String[2] : value of var1, value of var2
	}

	public void SetName(String name) {
		this.name = new String(name);
	}

	public String GetName() {
		return new String(name);
	}

	public void SetAuthor(String author) {
		this.author = new String(author);
	}

	public String GetAuthor() {
		return new String(author);
	}

	public boolean Empty() {
		return variables.CountItems() == 0;
	}

// DOMAINS
	public void AddDomain(String domain) {
		domains.AddItem(domain, new LiteralItemsList());
	}

	/**
	 * The variables of the domain are left with no domain and no constraint.
	 */
	public void RemoveDomain(String domain) {
		domains.RemoveItem(domain);
		for (int i = 0; i < variables.CountItems(); i++)
			if (domain.equals(variables.objs.elementAt(i))) {
				variables.objs.setElementAt(null, i);
				RemoveCouples((String) variables.v.elementAt(i), null);
			}
	}

	public void RenameDomain(String old_domain, String new_domain) {
		domains.RenameItem(old_domain, new_domain);
		for (int i = 0; i < variables.CountItems(); i++)
			if (old_domain.equals(variables.objs.elementAt(i)))
				variables.objs.setElementAt(new String(new_domain), i);
	}

	public Enumeration GetDomains() {
		return domains.GetItems();
	}

	private LiteralItemsList Values(String domain) {
		return (LiteralItemsList) domains.GetObject(domain);
	}

	public void AddValue(String domain, String value) {
		Values(domain).AddItem(value);
	}

	/**
	 * The couples that use the value are removed with it.
	 */
	public void RemoveValue(String domain, String value) {
		Values(domain).RemoveItem(value);
		for (int i = 0; i < variables.CountItems(); i++)
			if (domain.equals(variables.objs.elementAt(i)))
				RemoveCouples((String) variables.v.elementAt(i), value);
	}

	public void RenameValue(String domain, String old_value, String new_value) {
		Values(domain).RenameItem(old_value, new_value);
		Enumeration e = constraints.elements();
		while (e.hasMoreElements()) {
			Couples c = (Couples) e.nextElement();
			boolean first = domain.equals(GetVariableDomain(c.var1));
			boolean second = domain.equals(GetVariableDomain(c.var2));
			for (int k = 0; k < c.couples.size(); k++) {
				String[] couple = (String[]) c.couples.elementAt(k);
				if (first && couple[0].equals(old_value))
					couple[0] = new String(new_value);
				if (second && couple[1].equals(old_value))
					couple[1] = new String(new_value);
			}
		}
	}

	public Enumeration GetValues(String domain) {
		return Values(domain).GetItems();
	}

// VARIABLES
	public void AddVariable(String variable) {
		variables.AddItem(variable);
	}

	public void RemoveVariable(String variable) {
		variables.RemoveItem(variable);
		RemoveCouples(variable, null);
	}

	public void RenameVariable(String old_variable, String new_variable) {
		variables.RenameItem(old_variable, new_variable);
		Enumeration e = constraints.elements();
		while (e.hasMoreElements()) {
			Couples c = (Couples) e.nextElement();
			if (c.var1.equals(old_variable))
				c.var1 = new String(new_variable);
			if (c.var2.equals(old_variable))
				c.var2 = new String(new_variable);
		}
	}

	/**
	 * A variable that changes domain loses its constraints.
	 */
	public void SetVariableDomain(String variable, String domain) {
		Values(domain);
		if (!domain.equals(GetVariableDomain(variable)))
			RemoveCouples(variable, null);
		variables.SetObject(variable, new String(domain));
	}

	/**
	 * @return the variable's domain, null when it has none
	 */
	public String GetVariableDomain(String variable) {
		return (String) variables.GetObject(variable);
	}

	public Enumeration GetVariables() {
		return variables.GetItems();
	}

// CONSTRAINTS
	private Couples FindCouples(String variable1, String variable2) {
		Enumeration e = constraints.elements();
		while (e.hasMoreElements()) {
			Couples c = (Couples) e.nextElement();
			if ((c.var1.equals(variable1) && c.var2.equals(variable2))
					|| (c.var1.equals(variable2) && c.var2.equals(variable1)))
				return c;
		}
		return null;
	}

	/**
	 * Declares the pair constrained, allowing no couple yet.
	 */
	public void AddConstraint(String variable1, String variable2) {
		variables.GetItemIndex(variable1);
		variables.GetItemIndex(variable2);
		if (FindCouples(variable1, variable2) == null) {
			Couples c = new Couples();
			c.var1 = new String(variable1);
			c.var2 = new String(variable2);
			constraints.addElement(c);
		}
	}

	/**
	 * Allows value1 of variable1 with value2 of variable2 (and so value2 of
	 * variable2 with value1 of variable1).
	 */
	public void SetConstraint(String variable1, String variable2, String value1, String value2) {
		Values(GetVariableDomain(variable1)).GetItemIndex(value1);
		Values(GetVariableDomain(variable2)).GetItemIndex(value2);
		AddConstraint(variable1, variable2);
		if (FindCouple(variable1, variable2, value1, value2) < 0) {
			Couples c = FindCouples(variable1, variable2);
			if (c.var1.equals(variable1))
				c.couples.addElement(new String[] { new String(value1), new String(value2) });
			else
				c.couples.addElement(new String[] { new String(value2), new String(value1) });
		}
	}

	/**
	 * Removes one allowed couple; the pair stays constrained.
	 */
	public void RemoveConstraint(String variable1, String variable2, String value1, String value2) {
		int k = FindCouple(variable1, variable2, value1, value2);
		if (k < 0)
			throw new UnexistingLiteralItemException();
		FindCouples(variable1, variable2).couples.removeElementAt(k);
	}

	private int FindCouple(String variable1, String variable2, String value1, String value2) {
		Enumeration e = GetCouples(variable1, variable2);
		for (int k = 0; e.hasMoreElements(); k++) {
			String[] couple = (String[]) e.nextElement();
			if (couple[0].equals(value1) && couple[1].equals(value2))
				return k;
		}
		return -1;
	}

	/**
	 * @return the allowed couples of the pair as String[2] : value of
	 *         variable1, value of variable2
	 */
	public Enumeration GetCouples(String variable1, String variable2) {
		Vector result = new Vector();
		Couples c = FindCouples(variable1, variable2);
		if (c != null)
			for (int k = 0; k < c.couples.size(); k++) {
				String[] couple = (String[]) c.couples.elementAt(k);
				if (c.var1.equals(variable1))
					result.addElement(couple);
				else
					result.addElement(new String[] { couple[1], couple[0] });
			}
		return result.elements();
	}

	/**
	 * @return false when the pair has no constraint and allows every couple
	 */
	public boolean HasConstraint(String variable1, String variable2) {
		return FindCouples(variable1, variable2) != null;
	}

	/**
	 * Removes the constraints of the variable or, given a value, only the
	 * couples where the variable takes that value.
	 */
	private void RemoveCouples(String variable, String value) {
		for (int i = constraints.size() - 1; i >= 0; i--) {
			Couples c = (Couples) constraints.elementAt(i);
			if (value == null) {
				if (c.var1.equals(variable) || c.var2.equals(variable))
					constraints.removeElementAt(i);
				continue;
			}
			for (int k = c.couples.size() - 1; k >= 0; k--) {
				String[] couple = (String[]) c.couples.elementAt(k);
				if ((c.var1.equals(variable) && couple[0].equals(value))
						|| (c.var2.equals(variable) && couple[1].equals(value)))
					c.couples.removeElementAt(k);
			}
		}
	}

	/**
	 * The network in the CSP description language.
	 */
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("Network\n    Name : " + name + "\n    Author : " + author + "\n");
		s.append("Domains\n");
		Enumeration e = domains.GetItems();
		while (e.hasMoreElements()) {
			String domain = (String) e.nextElement();
			s.append("    " + domain + " :" + List(GetValues(domain)) + "\n");
		}
		s.append("Variables\n");
		for (int i = 0; i < variables.CountItems(); i++) {
			String domain = (String) variables.objs.elementAt(i);
			s.append("    " + variables.v.elementAt(i) + " :" + (domain == null ? "" : " " + domain) + "\n");
		}
		s.append("Constraints\n");
		e = constraints.elements();
		while (e.hasMoreElements()) {
			Couples c = (Couples) e.nextElement();
			Vector couples = new Vector();
			for (int k = 0; k < c.couples.size(); k++) {
				String[] couple = (String[]) c.couples.elementAt(k);
				couples.addElement("(" + couple[0] + ", " + couple[1] + ")");
			}
			s.append("    " + c.var1 + ", " + c.var2 + " :" + List(couples.elements()) + "\n");
		}
		return s.toString();
	}

	private String List(Enumeration e) {
		String list = "";
		while (e.hasMoreElements())
			list += (list.length() == 0 ? " " : ", ") + e.nextElement();
		return list;
	}

	/**
	 * Makes the indexed network: variables in their order, values in the
	 * order of their domain.
	 */
	public Network BuildNetwork() {
		int size = variables.CountItems();
		Variable[] vars = new Variable[size];
		Hashtable built = new Hashtable();
		for (int i = 0; i < size; i++) {
			String domain_name = (String) variables.objs.elementAt(i);
			Domain d = new Domain("", 0);
			if (domain_name != null) {
				d = (Domain) built.get(domain_name);
				if (d == null) {
					LiteralItemsList values = Values(domain_name);
					d = new Domain(domain_name, values.CountItems());
					for (int k = 0; k < values.CountItems(); k++)
						d.SetValueName(k, (String) values.v.elementAt(k));
					built.put(domain_name, d);
				}
			}
			vars[i] = new Variable((String) variables.v.elementAt(i), d);
		}
		Constraint[][] c = new Constraint[size][size];
		for (int i = 0; i < size; i++)
			for (int j = 0; j < size; j++) {
				c[i][j] = new Constraint(vars[i].GetDomain().GetSize(), vars[j].GetDomain().GetSize(), i != j);
				if (i == j)
					for (int k = 0; k < vars[i].GetDomain().GetSize(); k++)
						c[i][i].SetConstraint(k, k, true);
			}
		Enumeration e = constraints.elements();
		while (e.hasMoreElements()) {
			Couples p = (Couples) e.nextElement();
			int i = variables.GetItemIndex(p.var1);
			int j = variables.GetItemIndex(p.var2);
			Domain di = vars[i].GetDomain();
			Domain dj = vars[j].GetDomain();
			c[i][j] = new Constraint(di.GetSize(), dj.GetSize(), false);
			c[j][i] = new Constraint(dj.GetSize(), di.GetSize(), false);
			for (int k = 0; k < p.couples.size(); k++) {
				String[] couple = (String[]) p.couples.elementAt(k);
				int a = di.GetValueIndex(couple[0]);
				int b = dj.GetValueIndex(couple[1]);
				c[i][j].SetConstraint(a, b, true);
				c[j][i].SetConstraint(b, a, true);
			}
		}
		return new Network(name, author, vars, c);
	}
}
