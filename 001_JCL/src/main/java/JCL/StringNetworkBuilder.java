/*
 * Reads the text line by line, remembering the last section keyword seen and handing each
 * "left:right" line to the LiteralNetwork call for that section. Lines are counted from 1, so
 * every ParsingException names the line of the text it comes from. Duplicate or undeclared names
 * that the network rejects are turned into ParsingExceptions for that line too.
 */
package JCL;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds a network from a text in the CSP description language (see
 * HelpCSPDLWindow): the sections Network, Domains, Variables and
 * Constraints, each keyword alone on its line. Spaces and tabs are ignored,
 * but in the network name and author.
 */
public class StringNetworkBuilder extends NetworkBuilder {

	static final String IDENTIFIER = "[a-zA-Z0-9_]+";
	static final String COUPLE = "\\((" + IDENTIFIER + "),(" + IDENTIFIER + ")\\)";

	String text;

	public StringNetworkBuilder(String text) {
		this.text = text;
	}

	public LiteralNetwork Build() throws ParsingException {
		LiteralNetwork net = new LiteralNetwork();
		String section = null;
		// The -1 limit keeps trailing empty pieces; they are blank lines and get skipped.
		String[] lines = text.split("\n", -1);
		for (int n = 1; n <= lines.length; n++) {
			String line = lines[n - 1];
			// Dropping \r as well lets text with CR LF line ends parse the same as text with LF
			// alone.
			String compact = line.replaceAll("[ \t\r]", "");
			if (compact.length() == 0)
				continue;
			if (compact.equals("Network") || compact.equals("Domains")
					|| compact.equals("Variables") || compact.equals("Constraints")) {
				section = compact;
				continue;
			}
			int colon = compact.indexOf(':');
			// A line before any section keyword, or a line with no colon, cannot be placed.
			if (section == null || colon < 0)
				throw new ParsingException("Malformed line \"" + line.trim() + "\"", n);
			String left = compact.substring(0, colon);
			String right = compact.substring(colon + 1);
			try {
				if (section.equals("Network")) {
					// The value is cut from the raw line, not from compact, so spaces inside the
					// name or author stay and only its ends are trimmed.
					String text_right = line.substring(line.indexOf(':') + 1).trim();
					if (left.equals("Name"))
						net.SetName(text_right);
					else if (left.equals("Author"))
						net.SetAuthor(text_right);
					else
						throw new ParsingException("Unknown network field \"" + left + "\"", n);
				} else if (section.equals("Domains")) {
					net.AddDomain(Identifier(left, n));
					if (right.length() > 0) {
						// The -1 limit keeps empty pieces, so "a,,b" or a trailing comma fails
						// Identifier instead of being dropped.
						String[] values = right.split(",", -1);
						for (int k = 0; k < values.length; k++)
							net.AddValue(left, Identifier(values[k], n));
					}
				} else if (section.equals("Variables")) {
					net.AddVariable(Identifier(left, n));
					if (right.length() > 0)
						net.SetVariableDomain(left, Identifier(right, n));
				} else {
					String[] pair = left.split(",", -1);
					if (pair.length != 2)
						throw new ParsingException("Two variables expected in \"" + left + "\"", n);
					net.AddConstraint(Identifier(pair[0], n), Identifier(pair[1], n));
					if (right.length() > 0) {
						// The whole right side is checked before any couple is set: "(a,b),(c,d)"
						// passes and sets (a,b) then (c,d), while "(a,b)(c,d)" is rejected with no
						// couple set.
						if (!right.matches(COUPLE + "(," + COUPLE + ")*"))
							throw new ParsingException("Malformed couples \"" + right + "\"", n);
						Matcher m = Pattern.compile(COUPLE).matcher(right);
						while (m.find())
							net.SetConstraint(pair[0], pair[1], m.group(1), m.group(2));
					}
				}
			} catch (DuplicateLiteralItemException e) {
				throw new ParsingException("A name is declared twice in \"" + line.trim() + "\"", n);
			} catch (UnexistingLiteralItemException e) {
				throw new ParsingException("Undeclared name in \"" + line.trim() + "\"", n);
			}
		}
		return net;
	}

	private String Identifier(String s, int n) throws ParsingException {
		if (!s.matches(IDENTIFIER))
			throw new ParsingException("Bad identifier \"" + s + "\"", n);
		return s;
	}
}
