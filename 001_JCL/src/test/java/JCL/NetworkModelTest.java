/*
 * Covers the network model on both sides: LiteralNetwork, which holds names, and Network, which
 * holds indexes and boolean constraint matrices. StringNetworkBuilder parses CSP text into a
 * LiteralNetwork, BuildNetwork turns that into a Network, and BuildLiteralNetwork goes back again,
 * so the tests check that couples, domains and order survive each step. Parse errors must carry
 * the line on which they were found.
 */
package JCL;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class NetworkModelTest {

	// the help's full example (HelpCSPDLWindow, lines 42-48)
	static final String EXAMPLE = "Network \n    Name : Test network \n    Author : Alex Sample \n"
			+ "Domains \n    d1 : train, boat, car, plane \n    d2 : rail, road, air, water \n    d3 : fast, slow \n"
			+ "Variables \n    v1 : d1\n    v2 : d2\n    v3 : d3\n"
			+ "Constraints \n    v1, v2 : (plane, air), (boat, water), (train, rail), (car, road) \n"
			+ "    v1, v3 : (plane, fast), (boat, slow), (train, fast), (car, fast) \n"
			+ "    v2, v3 : (rail, fast), (road, fast), (road, slow), (air, fast), (air, slow), (water, slow) \n";

	static List<?> list(java.util.Enumeration<?> e) {
		return Collections.list(e);
	}

	@Test
	void helpExampleBuildsItsCouplesBothWays() throws ParsingException {
		LiteralNetwork l = new StringNetworkBuilder(EXAMPLE).Build();
		assertEquals("Test network", l.GetName());
		assertEquals("Alex Sample", l.GetAuthor());
		assertEquals(List.of("v1", "v2", "v3"), list(l.GetVariables()));
		assertEquals(List.of("train", "boat", "car", "plane"), list(l.GetValues(l.GetVariableDomain("v1"))));
		Network n = l.BuildNetwork();
		assertEquals(3, n.GetSize());
		// Counts the allowed cells of the 4 by 4 v1-v2 matrix and checks each one against its
		// mirror in the v2-v1 matrix; the four listed couples give 4.
		int allowed = 0;
		for (int a = 0; a < 4; a++)
			for (int b = 0; b < 4; b++) {
				boolean ok = n.GetConstraint(0, 1).GetConstraint(a, b);
				assertEquals(ok, n.GetConstraint(1, 0).GetConstraint(b, a));
				if (ok) allowed++;
			}
		assertEquals(4, allowed);
		Domain d1 = n.GetVariable(0).GetDomain(), d2 = n.GetVariable(1).GetDomain();
		assertTrue(n.GetConstraint("v1", "v2").GetConstraint(d1.GetValueIndex("plane"), d2.GetValueIndex("air")));
		assertFalse(n.GetConstraint("v2", "v1").GetConstraint(d2.GetValueIndex("air"), d1.GetValueIndex("boat")));
		// A variable's self-constraint is true on the diagonal for values in its domain and false
		// off it: value 2 of v1, car, is kept, while (car, boat) is not a couple.
		assertTrue(n.GetConstraint(0, 0).GetConstraint(2, 2));
		assertFalse(n.GetConstraint(0, 0).GetConstraint(2, 1));
	}

	@Test
	void toStringReadsBackToTheSameNetwork() throws ParsingException {
		LiteralNetwork l = new StringNetworkBuilder(EXAMPLE).Build();
		LiteralNetwork again = new StringNetworkBuilder(l.toString()).Build();
		assertEquals(l.toString(), again.toString());
		assertEquals(List.of("v1", "v2", "v3"), list(again.GetVariables()));
		// The six couples read from v3 to v2 match the six declared for v2, v3, mirrored.
		assertEquals(6, list(again.GetCouples("v3", "v2")).size());
	}

	@Test
	void aPairWithNoConstraintAllowsEveryCoupleAnEmptyOneNone() throws ParsingException {
		Network n = new StringNetworkBuilder(
				"Domains\n d : a, b\nVariables\n x : d\n y : d\n z : d\nConstraints\n x, z :\n").Build().BuildNetwork();
		for (int a = 0; a < 2; a++)
			for (int b = 0; b < 2; b++) {
				assertTrue(n.GetConstraint(0, 1).GetConstraint(a, b));
				assertFalse(n.GetConstraint(2, 0).GetConstraint(a, b));
			}
	}

	@Test
	void errorsAreRefusedWithTheirLine() {
		String head = "Domains\n d : a\nVariables\n x : d\n";
		assertEquals(6, line(head + "Constraints\n x, y : (a, a)\n"));   // undeclared variable
		assertEquals(6, line(head + "Constraints\n x, x : (a, b)\n"));   // undeclared value
		assertEquals(3, line("Domains\n d : a\n d : b\n"));              // domain declared twice
		assertEquals(5, line(head + " y : e\n"));                        // undeclared domain
		assertEquals(1, line("Name : nobody\n"));                        // outside a section
		// The parenthesis opened before b is never closed, so the second line is rejected.
		assertEquals(2, line("Domains\n d : a b\n".replace("a b", "a, (b")));
	}

	static int line(String text) {
		ParsingException e = assertThrows(ParsingException.class, () -> new StringNetworkBuilder(text).Build());
		// Each case must fail, and GetLine gives the line the builder stopped on.
		return e.GetLine();
	}

	@Test
	void buildLiteralNetworkLeavesOutAClearedValue() throws ParsingException {
		Network n = new StringNetworkBuilder(EXAMPLE).Build().BuildNetwork();
		// Clearing the diagonal cell of v1's self-constraint takes train out of v1's domain, and
		// with it the couple (train, rail), so 3 couples remain.
		n.GetConstraint(0, 0).SetConstraint(0, 0, false); // train leaves v1
		LiteralNetwork l = n.BuildLiteralNetwork();
		assertEquals(List.of("boat", "car", "plane"), list(l.GetValues(l.GetVariableDomain("v1"))));
		assertEquals(List.of("rail", "road", "air", "water"), list(l.GetValues(l.GetVariableDomain("v2"))));
		assertEquals(3, list(l.GetCouples("v1", "v2")).size());
	}

	@Test
	void editsKeepTheCouplesInStep() {
		LiteralNetwork l = new LiteralNetwork();
		l.AddDomain("d");
		l.AddValue("d", "a");
		l.AddValue("d", "b");
		l.AddVariable("x");
		l.AddVariable("y");
		l.SetVariableDomain("x", "d");
		l.SetVariableDomain("y", "d");
		l.SetConstraint("x", "y", "a", "b");
		l.SetConstraint("y", "x", "b", "a"); // the same couple, mirrored
		l.RenameValue("d", "a", "c");
		l.RenameVariable("y", "w");
		// Both renames reach the stored couple: read from w to x, it becomes (b, c).
		String[] couple = (String[]) l.GetCouples("w", "x").nextElement();
		assertArrayEquals(new String[] { "b", "c" }, couple);
		assertThrows(DuplicateLiteralItemException.class, () -> l.AddDomain("d"));
		assertThrows(UnexistingLiteralItemException.class, () -> l.SetConstraint("x", "w", "z", "b"));
		// Removing the only couple keeps an empty constraint, while removing variable w below
		// drops the constraint itself.
		l.RemoveConstraint("x", "w", "c", "b");
		assertTrue(l.HasConstraint("x", "w"));
		l.RemoveValue("d", "b");
		l.RemoveVariable("w");
		assertFalse(l.HasConstraint("x", "w"));
	}
}
