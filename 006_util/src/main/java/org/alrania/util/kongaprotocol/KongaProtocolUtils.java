package org.alrania.util.kongaprotocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.alrania.util.net.CommandResult;

/**
 * Utility functions used for encoding and decoding of packets sent between the
 * controller and the hosts.
 */
public final class KongaProtocolUtils {

	/** Identifies the start of a Konga packet. */
	public static final String KONGA = "KONGA";
	/** Identifies the end of a Konga packet. */
	public static final String AGNOK = "AGNOK";

	/** Number of seconds to wait for input when there is no data. */
	private static final int DEFAULT_READ_TIMEOUT_SEC = 30;
	/** Number of ms we sleep the thread each time while waiting for data. */
	private static final int DEFAULT_READ_SLEEP_MS = 100;

	/** The size of an input buffer byte array. */
	private static final int bufSize = 64;

	private KongaProtocolUtils() {}

	/**
	 * Reads a string from a byte[].
	 * 
	 * @param inputStream
	 *            The byte array to read from.
	 * @param startIndex
	 *            Index of the first byte to read.
	 * @param size
	 *            Number of bytes to read.
	 * @return The string read from the inputStream, starting at the provided
	 *         index until <code>size</code> bytes have been read.
	 * @throws IllegalArgumentException
	 *             If the provided startIndex is negative or if the buffer is
	 *             smaller than startIndex + size.
	 */
	private static String getString(byte[] inputStream, int startIndex, int size) {
		if (startIndex < 0) throw new IllegalArgumentException("offset cannot be a negative number.");
		// A size of zero or less yields an empty string before the bounds check runs.
		if (size < 1) return "";
		if (startIndex + size > inputStream.length) throw new IllegalArgumentException("Attempting to read outside of the supplied byte array.");
		StringBuilder strB = new StringBuilder("");
		for (int i = startIndex; i < startIndex + size; ++i) {
			// Each byte becomes the char of the same value, 0 to 255. This is the inverse of
			// appendString for chars below 256.
			strB.append((char) (inputStream[i] & 0xFF));
		}
		return strB.toString();
	}

	/**
	 * Reads a big-endian integer from the inputStream.
	 * 
	 * @param inputStream
	 *            Input stream to read from.
	 * @param startIndex
	 *            Index where to start reading from.
	 * @return An integer read from the input stream.
	 * @throws IllegalArgumentException
	 *             If the four bytes starting at startIndex do not fit in the
	 *             input stream.
	 */
	private static int getInt(byte[] inputStream, int startIndex) {
		if (startIndex + 4 > inputStream.length) throw new IllegalArgumentException("Attempting to read outside of the supplied byte array.");
		// Masking with 0xFF stops Java's signed bytes from sign-extending.
		int[] b = { inputStream[startIndex + 0] & 0xFF, inputStream[startIndex + 1] & 0xFF, inputStream[startIndex + 2] & 0xFF, inputStream[startIndex + 3] & 0xFF };
		// Big-endian, for example 00 00 01 02 gives 258. The int arithmetic wraps, so FF FF FF FF
		// gives -1, which matches what appendInt writes for -1.
		return ((b[3] + 256 * (b[2] + 256 * (b[1] + 256 * (b[0])))));
	}

	/**
	 * Appends a string to the specified output stream, one byte per character
	 * (the low byte of each char).
	 * 
	 * @param outputStream
	 *            The output stream to append the string to.
	 * @param s
	 *            The string that is appended to the output stream.
	 * @throws IOException
	 *             If writing to the output stream fails.
	 */
	public static void appendString(OutputStream outputStream, String s) throws IOException {
		int size = s.length();
		// OutputStream.write(int) keeps only the low 8 bits, so chars above 255 lose their high
		// byte. Length prefixes use length(), which equals the byte count written here.
		for (int i = 0; i < size; ++i)
			outputStream.write(s.charAt(i));
	}

	/**
	 * Appends an integer to the specified output stream as four big-endian
	 * bytes.
	 * 
	 * @param outputStream
	 *            The output stream to append the integer to.
	 * @param x
	 *            The integer to be written to the output stream.
	 * @throws IOException
	 *             If writing to the output stream fails.
	 */
	public static void appendInt(OutputStream outputStream, int x) throws IOException {
		byte[] bytes = new byte[4];
		// For example, 258 becomes 00 00 01 02.
		bytes[0] = (byte) ((x >> 24) & 0xFF);
		bytes[1] = (byte) ((x >> 16) & 0xFF);
		bytes[2] = (byte) ((x >> 8) & 0xFF);
		bytes[3] = (byte) (x & 0xFF);
		outputStream.write(bytes);
	}

	/**
	 * Checks whether the specified byte array has enough bytes to satisfy the
	 * provided index and size requirements.
	 * 
	 * @param inputStream
	 *            The buffer to check the size of.
	 * @param offset
	 *            The offset into the byte array.
	 * @param size
	 *            The length of the data, starting at <code>offset</code>.
	 * @return <code>true</code> if the length of <code>buf</code> is sufficient
	 *         to hold <code>size</code> bytes intended to be read starting at
	 *         <code>offset</code>.
	 */
	private static boolean hasEnoughInput(byte[] inputStream, int offset, int size) {
		// Fails for a negative offset or size, so a negative length read from the wire is rejected
		// here.
		return (offset >= 0) && (size >= 0) && (offset + size <= inputStream.length);
	}

	/**
	 * Checks whether the specified byte array has enough bytes to satisfy the
	 * provided index and size requirements, so that an integer can be read.
	 * 
	 * @param inputStream
	 *            The buffer to check the size of.
	 * @param offset
	 *            The offset into the byte array.
	 * @return <code>true</code> if the length of <code>buf</code> is sufficient
	 *         to hold an integer intended to be read starting at
	 *         <code>offset</code>.
	 */
	private static boolean hasEnoughInputForInt(byte[] inputStream, int offset) {
		return hasEnoughInput(inputStream, offset, 4);
	}

	/**
	 * Reads commands from the input stream and adds them to the provided
	 * request.
	 * 
	 * @param inputStream
	 *            The byte array to read from.
	 * @param offset
	 *            The offset to start reading from.
	 * @param request
	 *            The request to which the commands will be appended.
	 * @return The offset in the input stream at the end of the commands.
	 * @throws KongaProtocolException
	 *             If the buffer cannot be read correctly or does not contain
	 *             enough data to read correct content.
	 */
	private static int addCommands(byte[] inputStream, int offset, KongaRequest request) throws KongaProtocolException {
		if (!hasEnoughInputForInt(inputStream, offset)) throw new KongaProtocolException("Not enough input for number of commands.");
		int nCommands = getInt(inputStream, offset);
		offset += 4;
		// A count of zero or less means no commands. The offset still moves past the count field.
		if (nCommands < 1) return offset;
		for (int i = 0; i < nCommands; ++i) {
			if (!hasEnoughInputForInt(inputStream, offset)) throw new KongaProtocolException("Not enough input for next command.");
			int length = getInt(inputStream, offset);
			// A command name must be at least 1 byte. An argument may be empty.
			if (length < 1) throw new KongaProtocolException("Empty command found in command sequence.");
			offset += 4;
			if (!hasEnoughInput(inputStream, offset, length)) throw new KongaProtocolException("Not enough input for command name");
			String commandName = getString(inputStream, offset, length);
			offset += length;
			KongaCommand command = new KongaCommand(commandName);
			if (!hasEnoughInputForInt(inputStream, offset)) throw new KongaProtocolException("Not enough input for number of arguments for command \"" + commandName + "\".");
			int nArguments = getInt(inputStream, offset);
			offset += 4;
			// A negative argument count adds no arguments.
			for (int j = 0; j < nArguments; ++j) {
				if (!hasEnoughInputForInt(inputStream, offset)) throw new KongaProtocolException("Not enough input for size of argument");
				int argumentSize = getInt(inputStream, offset);
				offset += 4;
				if (!hasEnoughInput(inputStream, offset, argumentSize)) throw new KongaProtocolException("Not enough input for argument");
				String argument = getString(inputStream, offset, argumentSize);
				offset += argumentSize;
				command.getArguments().add(argument);
			}
			request.addCommand(command);
		}
		return offset;
	}

	/**
	 * Wraps a packet with a header and appends it to the provided output
	 * stream.
	 * 
	 * @param outputStream
	 *            The output stream where to write the raw packet.
	 * @param buf
	 *            The data buffer for the packet.
	 * @param packet
	 *            The packet that needs to be wrapped.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	private static void wrapPacket(OutputStream outputStream, byte[] buf, KongaPacket packet) throws IOException {
		ByteArrayOutputStream resBuf = new ByteArrayOutputStream();
		// At this point resBuf holds only the 5-byte marker and the 4-byte version, so
		// resBuf.size() is 9.
		appendString(resBuf, packet.getProtocolName());
		appendInt(resBuf, packet.getProtocolVersion());
		// The stated size covers the whole packet, including markers and this field. For example,
		// a 20-byte body gives 4 + 9 + 20 + 5 = 38. The decoder compares this value with the
		// number of bytes it received.
		appendInt(resBuf, 4 + resBuf.size() + buf.length + packet.getProtocolEndString().length());
		resBuf.write(buf);
		appendString(resBuf, packet.getProtocolEndString());
		outputStream.write(resBuf.toByteArray());
		outputStream.flush();
	}

	/**
	 * Serialises a response and appends it to the output stream.
	 * 
	 * @param outputStream
	 *            The stream to which the data is appended.
	 * @param response
	 *            The response that should be serialised.
	 * @throws IOException
	 *             If an I/O error occurs.
	 */
	public static void serializeKongaRequest(OutputStream outputStream, KongaResponse response) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		String moduleName = response.getModuleName();
		// The body is the module name length, the name, a direction byte, and a module-specific
		// length. That is followed by the error code and then either the error text or the
		// results.
		appendInt(buffer, moduleName.length());
		appendString(buffer, moduleName);
		buffer.write(PacketDirection.Response.getId());
		// No module-specific data is ever written.
		appendInt(buffer, 0);
		int errorCode = response.getErrorCode();
		appendInt(buffer, errorCode);
		// Only a positive error code sends the error text instead of results. Zero or a negative
		// code sends the result list.
		if (errorCode > 0) {
			String errorString = response.getErrorString();
			appendInt(buffer, errorString.length());
			appendString(buffer, errorString);
		} else {
			appendInt(buffer, response.getNumberOfCommands());
			for (CommandResult commandResult : response) {
				String commandName = commandResult.getCommandName();
				appendInt(buffer, commandName.length());
				appendString(buffer, commandName);
				appendInt(buffer, commandResult.getNumberOfReturnValues());
				for (String arg : commandResult) {
					appendInt(buffer, arg.length());
					appendString(buffer, arg);
				}
			}
		}
		wrapPacket(outputStream, buffer.toByteArray(), response);
	}

	/**
	 * Reads the serialized {@link KongaRequest} from the input stream.
	 * 
	 * @param inputStream
	 *            The stream from which to read.
	 * @return The Konga request read from the stream.
	 * @throws IOException
	 *             If an I/O error occurs.
	 * @throws KongaProtocolException
	 *             If the protocol does not make sense, the data is malformed.
	 * @throws InterruptedException
	 *             If the thread is interrupted while waiting for data.
	 */
	public static KongaRequest deserializeKongaRequest(InputStream inputStream) throws IOException, KongaProtocolException, InterruptedException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// count is not reset between rounds, so the 300-sleep budget covers the whole request.
		int count = 0;
		// A request may come in several parts; reading goes on until the size in its header is in.
		do {
			while (inputStream.available() == 0) {
				// The 301st empty poll (301 * 100 > 30000) throws.
				if (++count * DEFAULT_READ_SLEEP_MS > (DEFAULT_READ_TIMEOUT_SEC * 1000)) throw new IOException("Time out occurred waiting for the client to write data.");
				Thread.sleep(DEFAULT_READ_SLEEP_MS);
			}
			while (inputStream.available() > 0) {
				byte[] tmp = new byte[bufSize];
				buffer.write(tmp, 0, inputStream.read(tmp));
			}
		} while (buffer.size() >= KONGA.length() + 8 && buffer.size() < getInt(buffer.toByteArray(), KONGA.length() + 4));
		int size = buffer.size();
		// Anything under 24 bytes is rejected before any field is parsed.
		if (size < 6 * 4) throw new KongaProtocolException("The request byte stream is too short to be a Konga request (" + Integer.toString(size) + ")");
		byte[] rawData = buffer.toByteArray();
		int index;
		KongaRequest request = null;
		String s;
		s = getString(rawData, 0, KONGA.length());
		if (!s.equals(KONGA)) throw new KongaProtocolException("Request does not begin with " + KONGA);
		// The end marker must be the last 5 bytes received.
		s = getString(rawData, size - AGNOK.length(), AGNOK.length());
		if (!s.equals(AGNOK)) throw new KongaProtocolException("Request does not end with " + AGNOK);
		index = KONGA.length();
		int protocolVersion = getInt(rawData, index);
		if (protocolVersion != 1) throw new KongaProtocolException("Unsupported protocol version: " + Integer.toString(protocolVersion));
		index += 4;
		// The stated size must equal the bytes received, so extra bytes after the end marker are
		// rejected.
		if (getInt(rawData, index) != size) throw new KongaProtocolException("Actual request size does not match stated size");
		index += 4;
		int moduleNameLength = getInt(rawData, index);
		// A length of zero is allowed and gives an empty module name.
		if (moduleNameLength < 0) throw new KongaProtocolException("No module name was specified.");
		index += 4;
		if (!hasEnoughInput(rawData, index, moduleNameLength)) throw new KongaProtocolException("Not enough input to hold the module name.");
		String moduleName = getString(rawData, index, moduleNameLength);
		index += moduleNameLength;
		if (!hasEnoughInput(rawData, index, 1)) throw new KongaProtocolException("Not enough input to determine direction of packet");
		// The direction byte is checked against both known values before responses are rejected,
		// so the two errors can be told apart.
		if (!((rawData[index] == PacketDirection.Request.getId()) || (rawData[index] == PacketDirection.Response.getId()))) throw new KongaProtocolException("Direction byte has to be either 0 or 1.");
		PacketDirection direction = (rawData[index] == PacketDirection.Request.getId()) ? PacketDirection.Request : PacketDirection.Response;
		if (direction != PacketDirection.Request) throw new KongaProtocolException("This packet is not a request.");
		index++;
		if (!hasEnoughInputForInt(rawData, index)) throw new KongaProtocolException("Not enough input for the size of the module specific area.");
		int moduleSpecificLength = getInt(rawData, index);
		index += 4;
		// Module-specific data is skipped, not kept.
		if (moduleSpecificLength > 0) {
			if (!hasEnoughInput(rawData, index, moduleSpecificLength)) throw new KongaProtocolException("Not enough input for module specific data.");
		}
		index += moduleSpecificLength;
		if (!hasEnoughInputForInt(rawData, index)) throw new KongaProtocolException("Not enough input for the size of the username.");
		int userNameLength = getInt(rawData, index);
		index += 4;
		if (!hasEnoughInput(rawData, index, userNameLength)) throw new KongaProtocolException("Not enough input for the user name.");
		String userName = getString(rawData, index, userNameLength);
		index += userNameLength;
		if (!hasEnoughInputForInt(rawData, index)) throw new KongaProtocolException("Not enough input for the size of the password.");
		int passwordLength = getInt(rawData, index);
		index += 4;
		if (!hasEnoughInput(rawData, index, passwordLength)) throw new KongaProtocolException("Not enough input for the password.");
		String password = getString(rawData, index, passwordLength);
		index += passwordLength;
		request = new KongaRequest(moduleName, userName, password);
		index = addCommands(rawData, index, request);
		// The commands must end exactly where the 5-byte end marker begins, so any bytes between
		// them are rejected.
		if (index != size - AGNOK.length()) throw new KongaProtocolException("Inconsisten end of packet.");
		return request;
	}
}
