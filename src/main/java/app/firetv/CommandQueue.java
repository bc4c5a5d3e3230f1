/*
 * Sends remote-control key commands over HTTP to a device on port 8060, using one background
 * thread. Callers add commands through pressKey, keyDown or keyUp. Each of these first calls
 * ensureConnected, which builds the shared Retrofit client and service once and starts the worker
 * if none is alive. The worker takes commands from the head of a synchronized list in order and
 * runs each call synchronously. reset clears the client and ends the loop, so the next call can
 * target a new address.
 */
package app.firetv;

import retrofit2.Call;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

public class CommandQueue {
    private static volatile CommandQueue instance = null;

    /**
     * These are static, so the client and service are shared by every instance, not only the one
     * from getInstance.
     */
    private static Retrofit retrofit = null;
    private static RokuService service = null;
    private List<RemoteCommand> pending = null;
    private Thread worker;
    private volatile boolean running = false;

    public static CommandQueue getInstance() {
        CommandQueue result = instance;
        if (result == null) {
            synchronized (CommandQueue.class) {
                result = instance;
                if (result == null) {
                    instance = result = new CommandQueue();
                }
            }
        }

        return result;
    }

    public CommandQueue() {
        this.pending = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Loops over a copy because removing from the list being iterated would throw
     * ConcurrentModificationException. Removal by object from the shared list is still allowed.
     */
    public void removeVolumeKeys() {
        ArrayList<RemoteCommand> clone = new ArrayList<RemoteCommand>(pending);
        for (RemoteCommand item : clone) {
            if (item != null) {
                if (item.argument != null && item.argument.equals("VolumeUp")) {
                    pending.remove(item);
                }
            }

            if ("VolumeDown".equals(item.argument) || "VolumeMute".equals(item.argument)) pending.remove(item);
        }
    }

    public void reset() {
        retrofit = null;
        service = null;
        // running must be false before the worker is interrupted, because the loop checks only
        // this flag and never the interrupt status.
        running = false;

        this.stopWorker();
    }

    /**
     * The ip is read only when the client is built. While a client exists, a different address is
     * ignored until reset runs.
     */
    public void ensureConnected(String ip) {
        if (!running)
            running = true;

        if (retrofit == null) {
            retrofit = new Retrofit
                    .Builder()
                    .baseUrl("http://" + ip + ":8060/")
                    .build();
        }

        if (service == null)
            service = retrofit.create(RokuService.class);

        if (worker == null || !worker.isAlive())
            startWorker();
    }

    public void pressKey(String ip, String key) {
        ensureConnected(ip);

        // A new volume key first drops every queued volume command. A quick run of presses
        // therefore leaves only the latest one pending, not a backlog.
        if (key.equals("VolumeUp") || key.equals("VolumeDown") || key.equals("VolumeMute")) {
            removeVolumeKeys();
        }

        pending.add(RemoteCommand.create(RemoteCommand.CommandType.KEY_PRESS, key));
    }

    public void keyDown(String ip, String key) {
        ensureConnected(ip);

        pending.add(RemoteCommand.create(RemoteCommand.CommandType.KEY_DOWN, key));
    }

    public void keyUp(String ip, String key) {
        ensureConnected(ip);

        pending.add(RemoteCommand.create(RemoteCommand.CommandType.KEY_UP, key));
    }


    public void startWorker() {
        worker = new Thread(new Runnable() {
            public void run() {
                // Keeps polling while running is true and checks the list again as soon as it
                // becomes empty.
                while (running) {
                    while (pending.size() != 0) {
                        try {
                            // Taken off the queue before it is sent, so a failed send is not retried
                            // and a volume key pressed meanwhile can't remove another item in its place.
                            RemoteCommand item = pending.remove(0);

                            // Each execute blocks this thread until the device answers, so
                            // commands go out strictly one after another in queue order.
                            if (item.type == RemoteCommand.CommandType.KEY_PRESS) {
                                Call<ResponseBody> command = service.keyPress(item.argument);
                                command.execute();
                            }
                            else if (item.type == RemoteCommand.CommandType.KEY_UP) {
                                Call<ResponseBody> command = service.keyUp(item.argument);
                                command.execute();
                            }
                            else if (item.type == RemoteCommand.CommandType.KEY_DOWN) {
                                Call<ResponseBody> command = service.keyDown(item.argument);
                                command.execute();
                            }
                            else if (item.type == RemoteCommand.CommandType.LAUNCH_CHANNEL) {
                                Call<ResponseBody> command = service.launchApp(item.name);
                                command.execute();
                            }
                        }
                        catch (Exception e) {
                        }
                    }
                }
            }
        });
        worker.start();
    }

    public void stopWorker() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }
}
