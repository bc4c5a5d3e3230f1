// Stand-in for the ADB daemon (adbd) of a Fire TV or Android TV on TCP port 5555, speaking the ADB
// protocol as adblib's AdbConnection does: CNXN, AUTH (token, signature, RSA public key), OPEN
// "shell:..." streams with OKAY/WRTE/CLSE. A key once offered as RSA public key is allowed from then on.
package tvstubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class AdbDaemon {
    static final int CNXN = 0x4e584e43, AUTH = 0x48545541, OPEN = 0x4e45504f, OKAY = 0x59414b4f,
            CLSE = 0x45534c43, WRTE = 0x45545257;
    // DER prefix of a SHA-1 DigestInfo: adb signs it followed by the raw 20-byte token
    private static final byte[] SHA1_PREFIX = {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a,
            0x05, 0x00, 0x04, 0x14};

    /** Each shell command run, e.g. "input keyevent 3"; clear() to reset. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /** Connections from hosts that are open now; a host closing its connection ends one. */
    public final AtomicInteger open = new AtomicInteger();
    private final Set<PublicKey> allowedKeys = Collections.synchronizedSet(new HashSet<>());
    private final Set<Socket> sessions = Collections.synchronizedSet(new HashSet<>());
    private final String host;
    private ServerSocket server;

    public AdbDaemon(String host) {
        this.host = host;
    }

    public void start() throws IOException {
        server = new ServerSocket(5555, 50, InetAddress.getByName(host));
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    sessions.add(socket);
                    Thread session = new Thread(() -> serve(socket), "adbd " + host);
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "adbd accept " + host);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Stops listening and drops every open connection, as a TV that is switched off does. */
    public void stop() {
        try {
            if (server != null) {
                server.close();
            }
            synchronized (sessions) {
                for (Socket socket : sessions) {
                    socket.close();
                }
            }
        } catch (IOException ignore) {
        }
    }

    private void serve(Socket socket) {
        open.incrementAndGet();
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] token = new byte[20];
            Set<Integer> shells = new HashSet<>();
            int lastId = 0;
            while (true) {
                ByteBuffer header = ByteBuffer.wrap(readFully(in, 24)).order(ByteOrder.LITTLE_ENDIAN);
                // The checksum and magic words of the header are never read or checked here, where
                // adbd drops a packet whose magic is not the complement of its command.
                int command = header.getInt(), arg0 = header.getInt(), arg1 = header.getInt(), length = header.getInt();
                byte[] payload = readFully(in, length);
                if (command == CNXN) {
                    new SecureRandom().nextBytes(token);
                    send(out, AUTH, 1, 0, token);
                } else if (command == AUTH && arg0 == 2) {
                    if (signedByAllowedKey(token, payload)) {
                        send(out, CNXN, 0x01000000, 4096, "device::\0".getBytes(StandardCharsets.UTF_8));
                    } else {
                        new SecureRandom().nextBytes(token);
                        send(out, AUTH, 1, 0, token);
                    }
                } else if (command == AUTH && arg0 == 3) {
                    // The offered key is allowed at once here, where adbd first asks the user on
                    // the device to accept it.
                    allowedKeys.add(parseAdbPublicKey(payload));
                    send(out, CNXN, 0x01000000, 4096, "device::\0".getBytes(StandardCharsets.UTF_8));
                } else if (command == OPEN) {
                    String service = new String(payload, StandardCharsets.UTF_8).replace("\0", "");
                    int id = ++lastId;
                    // Only shell services open here; adbd also serves sync, port forwarding and
                    // others, all of which this refuses with CLSE.
                    if (!service.startsWith("shell:")) {
                        send(out, CLSE, 0, arg0, null);
                        continue;
                    }
                    // adbd starts the shell before it answers; adblib misses an answer that beats its wait()
                    Thread.sleep(20);
                    send(out, OKAY, id, arg0, null);
                    String line = service.substring(6).trim();
                    if (line.isEmpty()) {
                        shells.add(id);
                    } else {
                        // The command's output is never sent back here; adbd streams it to the
                        // host in WRTE packets before closing the stream.
                        received.add(line);
                        Thread.sleep(50); // the command runs, then its stream ends
                        send(out, CLSE, id, arg0, null);
                    }
                } else if (command == WRTE && shells.contains(arg1)) {
                    // Typed lines are only recorded and acknowledged, with no prompt, echo or
                    // output written back as a shell under adbd would.
                    for (String line : new String(payload, StandardCharsets.UTF_8).split("[\r\n]+")) {
                        if (!line.trim().isEmpty()) {
                            received.add(line.trim());
                        }
                    }
                    send(out, OKAY, arg1, arg0, null);
                } else if (command == CLSE) {
                    shells.remove(arg1);
                }
            }
        } catch (Exception e) {
            // the host went away
        } finally {
            open.decrementAndGet();
        }
    }

    private boolean signedByAllowedKey(byte[] token, byte[] signature) {
        byte[] digestInfo = new byte[SHA1_PREFIX.length + token.length];
        System.arraycopy(SHA1_PREFIX, 0, digestInfo, 0, SHA1_PREFIX.length);
        System.arraycopy(token, 0, digestInfo, SHA1_PREFIX.length, token.length);
        synchronized (allowedKeys) {
            for (PublicKey key : allowedKeys) {
                try {
                    Signature verifier = Signature.getInstance("NONEwithRSA");
                    verifier.initVerify(key);
                    verifier.update(digestInfo);
                    if (verifier.verify(signature)) {
                        return true;
                    }
                } catch (Exception ignore) {
                }
            }
        }
        return false;
    }

    // adb's public key: base64 of {int words, int n0inv, int[words] modulus, int[words] rr, int exponent},
    // all little-endian, followed by " user@host" and a NUL
    private static PublicKey parseAdbPublicKey(byte[] payload) throws Exception {
        String text = new String(payload, StandardCharsets.UTF_8).replace("\0", "").trim();
        int space = text.indexOf(' ');
        ByteBuffer key = ByteBuffer.wrap(Base64.getDecoder().decode(space < 0 ? text : text.substring(0, space)))
                .order(ByteOrder.LITTLE_ENDIAN);
        int words = key.getInt();
        key.getInt();
        byte[] modulus = new byte[words * 4];
        for (int i = 0; i < modulus.length; i++) {
            modulus[modulus.length - 1 - i] = key.get();
        }
        key.position(key.position() + words * 4);
        BigInteger exponent = BigInteger.valueOf(key.getInt());
        return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(new BigInteger(1, modulus), exponent));
    }

    private static byte[] readFully(DataInputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return bytes;
    }

    private static void send(OutputStream out, int command, int arg0, int arg1, byte[] payload) throws IOException {
        byte[] data = payload == null ? new byte[0] : payload;
        int checksum = 0;
        for (byte b : data) {
            checksum += b & 0xff;
        }
        ByteBuffer message = ByteBuffer.allocate(24 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        message.putInt(command).putInt(arg0).putInt(arg1).putInt(data.length).putInt(checksum).putInt(~command).put(data);
        out.write(message.array());
        out.flush();
    }
}
