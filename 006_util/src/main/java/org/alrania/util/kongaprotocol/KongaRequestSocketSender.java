/*
 * Serializes a request into one byte package and writes it to a connected socket. send drives the
 * chain: createRequestPackage wraps the body from createRequestBody, which writes the header and
 * then the commands. Each string in the body is carried as an int length followed by its
 * characters. Every build step fills an in-memory buffer, so the socket gets the finished package
 * in a single write.
 */
package org.alrania.util.kongaprotocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import org.alrania.io.KongaIoUtils;
import org.alrania.util.net.Arguments;
import org.alrania.util.net.Command;

public class KongaRequestSocketSender implements KongaRequestSender {
    private final Socket socket;

    public KongaRequestSocketSender(Socket socket) {
        if (socket == null) {
            throw new NullPointerException("socket");
        }
        this.socket = socket;
    }

    /**
     * Any IOException from getting the stream, building the package or writing it is rethrown as
     * KongaProtocolException with the same message and cause.
     */
    @Override
    public KongaResponse send(KongaRequest request) throws KongaProtocolException {
        OutputStream out = null;
        try {
            out = this.socket.getOutputStream();
            byte[] requestPackage = this.createRequestPackage(request);
            out.write(requestPackage);
            // Flushing before the finally block pushes any buffered bytes out before the stream is
            // closed.
            out.flush();
        }
        catch (final IOException e) {
            throw new KongaProtocolException(e.getMessage(), e);
        }
        finally {
            KongaIoUtils.close(out);
        }
        return null;
    }

    private byte[] createRequestPackage(KongaRequest request) throws IOException {
        // The body is built first so its size is known before the length field is written.
        byte[] requestBody = this.createRequestBody(request);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        KongaProtocolUtils.appendString(out, request.getProtocolName());
        KongaProtocolUtils.appendInt(out, request.getProtocolVersion());
        String protocolEndString = request.getProtocolEndString();
        // The length covers the whole package: the prefix already in out, 4 for this length field,
        // the body, and the end string counted in chars; a 10-byte prefix, 30-byte body and 2-char
        // end give 10+4+30+2=46.
        int packageLength = out.size() + 4 + requestBody.length + protocolEndString.length();
        KongaProtocolUtils.appendInt(out, packageLength);
        out.write(requestBody);
        KongaProtocolUtils.appendString(out, protocolEndString);
        return out.toByteArray();
    }

    private byte[] createRequestBody(KongaRequest request) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        this.writeHeader(request, out);
        this.writeCommands(request, out);
        return out.toByteArray();
    }

    private void writeHeader(KongaRequest request, ByteArrayOutputStream out) throws IOException {
        this.writeStringWithLength(out, request.getModuleName());
        // write(int) keeps only the low-order byte, so the direction id takes one byte.
        out.write(PacketDirection.Request.getId());
        KongaProtocolUtils.appendInt(out, 0); // Requests do not send error code
        this.writeStringWithLength(out, request.getUserName());
        this.writeStringWithLength(out, request.getPassword());
    }

    private void writeCommands(KongaRequest request, ByteArrayOutputStream out) throws IOException {
        KongaProtocolUtils.appendInt(out, request.getNumberOfCommands());
        for (Command command : request) {
            this.writeCommand(out, command);
        }
    }

    private void writeCommand(ByteArrayOutputStream out, Command command) throws IOException {
        this.writeStringWithLength(out, command.getCommandName());
        Arguments arguments = command.getArguments();
        // The argument count comes before the arguments so the receiver knows how many
        // length-prefixed strings follow.
        KongaProtocolUtils.appendInt(out, arguments.size());
        for (String argument : arguments) {
            this.writeStringWithLength(out, argument);
        }
    }

    private void writeStringWithLength(ByteArrayOutputStream out, String argument) throws IOException {
        int bytes = argument.length(); // We assume 1 char per byte
        // The prefix is the char count from String.length, written ahead of the characters.
        KongaProtocolUtils.appendInt(out, bytes);
        KongaProtocolUtils.appendString(out, argument);
    }
}
