/*
 * Runs one ADB session to a host and port on a single background thread. connect() queues loading
 * the key pair, opening the socket, the ADB handshake and opening the "shell:" stream. send()
 * queues writes to that stream, and close() queues closing the connection and then shuts the
 * executor down. Tasks run in the order they were submitted, so a send sees the shell that connect
 * left behind: either open, or still null if connecting failed.
 */
package adb;

import android.content.Context;

import app.firetv.KeyPairFiles;

import com.tananaev.adblib.AdbConnection;
import com.tananaev.adblib.AdbCrypto;
import com.tananaev.adblib.AdbStream;

import java.io.Closeable;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's ADB shell connection to a TV: signs in with the app's key pair (from the files dir)
 * and opens a shell, to which commands such as "input keyevent 3\n" are written. All network work
 * runs on one background thread in call order, so commands sent while connecting wait for the shell.
 */
public class AdbShellConnection implements Closeable {
    private final Context context;
    private final String host;
    private final int port;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private AdbConnection adb;
    private AdbStream shell;
    /**
     * Volatile because close() and isClosed() are called from the caller's thread, while a failed
     * connect sets this flag from the worker thread.
     */
    private volatile boolean closed = false;

    public AdbShellConnection(Context context, String host, int port) {
        this.context = context;
        this.host = host;
        this.port = port;
    }

    public void connect() {
        worker.execute(() -> {
            try {
                AdbCrypto crypto = KeyPairFiles.loadOrGenerateKeyPair(context.getFilesDir());
                adb = AdbConnection.create(new Socket(host, port), crypto);
                adb.connect();
                shell = adb.open("shell:");
            } catch (Exception e) {
                e.printStackTrace();
                // Closing on failure makes isClosed() return true, so the next key press opens a
                // fresh connection instead of queueing writes to a null shell.
                close();
            }
        });
    }

    public boolean isClosed() {
        // Also true when the TV has ended the shell stream, so a caller such as AndroidTVManager
        // knows to build a new connection.
        return closed || (shell != null && shell.isClosed());
    }

    public void send(String command) {
        worker.execute(() -> {
            try {
                // The shell is null here only if connect() failed or was never called; in that
                // case the bytes are dropped.
                if (shell != null) {
                    shell.write(command.getBytes(StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void close() {
        // Returning early keeps a second close() from calling execute on an executor that is
        // already shut down, which would throw RejectedExecutionException.
        if (closed) {
            return;
        }
        closed = true;
        // Queued behind any pending sends, so they are written before the ADB connection is
        // closed.
        worker.execute(() -> {
            try {
                if (adb != null) {
                    adb.close();
                }
            } catch (IOException ignore) {
            }
        });
        // shutdown() still runs tasks already queued, including the close above, and then lets the
        // worker thread end.
        worker.shutdown();
    }
}
