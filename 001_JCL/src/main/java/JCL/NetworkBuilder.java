package JCL;

/**
 * Makes a LiteralNetwork: from a CSPDL text or file, at random, ...
 */
public abstract class NetworkBuilder {

	public abstract LiteralNetwork Build() throws ParsingException;
}
