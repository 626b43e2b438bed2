package JCL;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Builds a network from a file written in the CSP description language.
 */
public class FileNetworkBuilder extends NetworkBuilder {

	String file_name;

	public FileNetworkBuilder(String file_name) {
		this.file_name = file_name;
	}

	/**
	 * @return the network, or null when the file cannot be read
	 */
	public LiteralNetwork Build() throws ParsingException {
		byte[] data;
		try {
			RandomAccessFile file = new RandomAccessFile(file_name, "r");
			data = new byte[(int) file.length()];
			file.readFully(data);
			file.close();
		} catch (IOException e) {
			return null;
		}
		return new StringNetworkBuilder(new String(data)).Build();
	}
}
