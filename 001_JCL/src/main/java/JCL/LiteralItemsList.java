/*
 * Keeps an ordered list of unique string literals, each paired with an optional object held at the
 * same index in a parallel vector. Every lookup goes through a linear equality scan, and each add
 * or remove touches both vectors together so their indices stay aligned. Missing or duplicate
 * literals raise exceptions instead of returning flags.
 */
package JCL;

import java.util.Enumeration;
import java.util.Vector;

public class LiteralItemsList {

	Vector v = new Vector();
	Vector objs = new Vector();

	public void AddItem(String literal) {
		AddItem(literal, null);
	}

	public void AddItem(String literal, Object object) {
		if (FindItem(literal) == -1) {
			v.addElement(new String(literal));
			objs.addElement(object);
		} else {
			// Duplicates are rejected, so FindItem's first match is the only match.
			throw new DuplicateLiteralItemException();
		}
	}

	public void RemoveItem(String literal) {
		int position = FindItem(literal);
		if (position >= 0) {
			v.removeElementAt(position);
			objs.removeElementAt(position);
		} else {
			throw new UnexistingLiteralItemException();
		}
	}

	public void RenameItem(String currentliteral, String newliteral) {
		int currentposition = FindItem(currentliteral);
		int newposition = FindItem(newliteral);
		// Fails when the old literal is absent or the new one is already taken, and both cases
		// throw the same exception; the paired object keeps its index.
		if (currentposition >= 0 && newposition == -1) {
			v.setElementAt(new String(newliteral), currentposition);
		} else {
			throw new UnexistingLiteralItemException();
		}
	}

	public boolean CheckItem(String literal) {
		if (FindItem(literal) >= 0) {
			return true;
		} else {
			return false;
		}
	}

	public void SetObject(String literal, Object object) {
		int index = FindItem(literal);
		if (index >= 0) {
			objs.setElementAt(object, index);
		} else {
			throw new UnexistingLiteralItemException();
		}
	}

	public Object GetObject(String literal) {
		int index = FindItem(literal);
		if (index >= 0) {
			return objs.elementAt(index);
		} else {
			throw new UnexistingLiteralItemException();
		}
	}

	private int FindItem(String literal) {
		int index = 0;
		Enumeration enumeration = v.elements();
		while (enumeration.hasMoreElements()) {
			String item = (String) enumeration.nextElement();
			if (item.equals(literal)) {
				return index;
			}
			index++;
		}
		// Returns -1 for absence, which the public methods turn into an exception.
		return -1;
	}

	public int GetItemIndex(String literal) {
		int index = FindItem(literal);
		if (index >= 0) {
			return index;
		} else {
			throw new UnexistingLiteralItemException();
		}
	}

	public int CountItems() {
		return v.size();
	}

	public Enumeration GetItems() {
		return v.elements();
	}

	public Enumeration GetObjects() {
		return objs.elements();
	}

}
