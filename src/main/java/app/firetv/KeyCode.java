/*
 * Lists remote keys, each paired with the lowercase name sent for it. toString returns that name,
 * so putting a constant into a string gives the wire name, not the enum name.
 */
package app.firetv;

public enum KeyCode {
    DPAD_UP("dpad_up"),
    DPAD_DOWN("dpad_down"),
    DPAD_LEFT("dpad_left"),
    DPAD_RIGHT("dpad_right"),
    DPAD_CENTER("dpad_center"),
    MEDIA_PLAY("media_play"),
    MEDIA_PAUSE("media_pause"),
    MEDIA_PLAY_PAUSE("media_play_pause"),
    MEDIA_STOP("media_stop"),
    MEDIA_FAST_FORWARD("media_fast_forward"),
    MEDIA_REWIND("media_rewind"),
    MEDIA_SKIP_FORWARD("media_skip_forward"),
    MEDIA_SKIP_BACKWARD("media_skip_backward"),
    HOME("home"),
    MENU("menu"),
    BACK("back"),
    INFO("info"),
    VOLUME_UP("volume_up"),
    VOLUME_DOWN("volume_down"),
    MUTE("mute"),

    NUM_0("num_0"),
    NUM_1("num_1"),
    NUM_2("num_2"),
    NUM_3("num_3"),
    NUM_4("num_4"),
    NUM_5("num_5"),
    NUM_6("num_6"),
    NUM_7("num_7"),
    NUM_8("num_8"),
    NUM_9("num_9"),

    POWER("power"),
    INPUT("input"),
    /**
     * OK is sent as "select", the one key whose name does not match its constant.
     */
    OK("select"),
    CHANNEL_UP("channel_up"),
    CHANNEL_DOWN("channel_down");

    private final String code;

    private KeyCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return this.code;
    }
}
