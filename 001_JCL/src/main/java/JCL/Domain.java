package JCL;

import java.util.Hashtable;

/**
 * A value's index and its name are kept in step by two maps: names turns an index into a name and
 * hash turns a name into an index.
 */
public class Domain {

	// a finite domain is defined by its name, its size and its elements names
	// its elements names correspond to indexes in the domain.

	int size;

	String name;
	String[] names;

	Hashtable hash;

	public Domain(String i_name, int i_size) {
		this.SetName(i_name);
		this.SetSize(i_size);
	}

	public Domain(String i_name) {
		this.SetName(i_name);
	}

	public Domain() {
	}

	public void SetName(String i_name) {
		name = new String(i_name);
	}

	/**
	 * names and hash exist only after a positive size is set; SetValueName and GetValueIndex need
	 * them.
	 */
	public void SetSize(int i_size) {
		size = i_size;
		// if size is positive, allocate arrays
		if (size > 0) {
			names = new String[size];
			hash = new Hashtable(size);
		}
	}

        public String GetName ()
        {
                return new String (name);
        }
	public int GetSize() {
		return size;
	}

	/**
	 * Names must be unique within a domain; a repeated name throws RuntimeException and leaves
	 * both maps unchanged.
	 */
	public void SetValueName(int index, String value) {
		// first, hash-table index is checked
		if (hash.get(value) == null) {
			// value is pasted to it's place
			names[index] = value;
			// value is pasted in hash table
			hash.put(value, new Integer(index));
		} else
			// there's already an value like this one
			throw new RuntimeException("Value name already used.");
	}

	public String GetValueName(int index) {
		try {
			return new String(names[index]);
		}

		catch (ArrayIndexOutOfBoundsException e) {
			// An index outside 0..size-1 is reported as UndefinedValueException rather than an
			// array error.
			throw new UndefinedValueException();
		}
	}

	public int GetValueIndex(String value) {
		Integer o = (Integer) hash.get(value);
		// An unknown value name throws UndefinedValueException; it never returns a fallback index.
		if (o == null)
			throw new UndefinedValueException();
		else
			return o.intValue();
	}
}
