/*
 * Talks to a TV over a raw TCP socket on port 55000 using length-prefixed frames. Frames are
 * assembled in a StringWriter, where each write(int) emits one char, and are then turned into
 * bytes with the platform default charset. connect starts an AsyncServer and sends buildHandshake
 * as soon as the socket opens. sendMessage wraps text with buildMessage and writes it,
 * reconnecting to the last host first when needed.
 */
package app.firetv;

import android.util.Base64;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncSocket;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.callback.ConnectCallback;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class SamsungRemoteSession {
    private static SamsungRemoteSession instance = null;

    private AsyncServer connection;
    private AsyncSocket socket;
    private String host;

    /**
     * The payload inside the handshake is a two-char header followed by three Base64 fields. For
     * example, the title "UniMote" (7 bytes) becomes 12 Base64 chars, written as char 12, char 0,
     * then the text.
     */
    private String buildCommand(String macAddress, String name, String title) {
        StringWriter writer = new StringWriter();

        writer.write(0x64);
        writer.write(0x00);
        writeBase64Field(writer, macAddress);
        writeBase64Field(writer, name);
        writeBase64Field(writer, title);

        writer.flush();

        return writer.toString();
    }

    public static SamsungRemoteSession getInstance() {
        if (instance == null) {
            instance = new SamsungRemoteSession();
        }

        return instance;
    }

    private String buildIdMessage(String message) {
        StringWriter writer = new StringWriter();

        writer.write(0x00);
        writer.write(0x00);
        writer.write(0x00);
        writeBase64Field(writer, message);

        return writer.toString();
    }

    /**
     * A null value throws in getBytes, before the null check in writeLengthPrefixed is reached.
     */
    private void writeBase64Field(Writer writer, String value) {
        writeLengthPrefixed(writer, Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    /**
     * The length is written as one char holding value.length(), followed by a zero char. For
     * example, "iphone.iapp.samsung" (19 chars) starts with char 19, then 0. A null value writes
     * nothing, not even a length.
     */
    private void writeLengthPrefixed(Writer writer, String value) {
        if (value == null) {
            return;
        }

        try {
            writer.write(value.length());
            writer.write(0x00);
            writer.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Outer frame: a zero char, the app string field, then the command field, whose length counts
     * the whole nested payload.
     */
    public String buildHandshake() {
        String macAddress = DeviceInfo.getMacAddress(true);
        String name = DeviceInfo.getDeviceName();

        StringWriter writer = new StringWriter();

        writer.write(0x00);
        writeLengthPrefixed(writer, "iphone.iapp.samsung");

        writeLengthPrefixed(writer, buildCommand(macAddress, name, "UniMote"));

        return writer.toString();
    }

    /**
     * Returns before touching the socket when the server loop is not running, so the socket is
     * closed only together with a running loop.
     */
    public void disconnect() {
        if (connection != null && connection.isRunning()) {
            connection.stop();
        } else {
            return;
        }

        if (socket != null && socket.isOpen()) {
            socket.close();
            socket = null;
        }

        connection = null;
    }

    /**
     * Tears down a running session first, then returns before the new socket exists.
     * onConnectCompleted stores the socket and sends the handshake; a failed connect (null socket)
     * leaves the field as it was.
     */
    public void connect(String host) {
        if (connection != null && connection.isRunning()) {
            connection.stop();

            if (socket != null && socket.isOpen()) {
                socket.close();
                socket = null;
            }

            connection = null;
        }

        this.host = host;

        connection = new AsyncServer();

        connection.connectSocket(host, 55000, new ConnectCallback() {

            @Override
            public void onConnectCompleted(Exception ex, AsyncSocket socket) {
                if (socket == null) {
                    return;
                }

                SamsungRemoteSession.this.socket = socket;

                SamsungRemoteSession.this.socket.write(new ByteBufferList(buildHandshake().getBytes()));
            }
        });
    }

    public String buildMessage(String message) {
        if (message == null || message.length() == 0) {
            return null;
        }

        StringWriter writer = new StringWriter();

        writer.write(0x00);
        writeLengthPrefixed(writer, "iphone.iapp.samsung");
        writeLengthPrefixed(writer, buildIdMessage(message));

        return writer.toString();
    }

    /**
     * Because connect is asynchronous, a reconnect here does not give this call a new socket, and
     * with no socket the message is dropped. buildMessage returns null for null or empty text, so
     * the message must be non-empty.
     */
    public void sendMessage(String message) {
        if (socket == null || !socket.isOpen()) {
            if (host != null && host.length() > 0) {
                connect(host);
            }
        }

        if (socket == null) {
            return;
        }

        socket.write(new ByteBufferList(buildMessage(message).getBytes()));
    }
}
