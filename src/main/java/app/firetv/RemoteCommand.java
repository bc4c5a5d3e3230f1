/*
 * One queued remote command: its type plus the key or value it carries.
 */
package app.firetv;

public class RemoteCommand {
    public CommandType type;
    public String name;
    public String argument;

    enum CommandType {
        KEY_PRESS,
        KEY_DOWN,
        KEY_UP,
        LAUNCH_CHANNEL
    };

    /**
     * Sets only type and argument; name stays null.
     */
    public static RemoteCommand create(CommandType type, String argument) {
        RemoteCommand item = new RemoteCommand();
        item.type = type;
        item.argument = argument;

        return item;
    }
}
