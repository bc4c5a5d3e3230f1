package remote;

import app.remote.control2.RemoteControlFragment;

/**
 * The third card of the IR remote grid. No layout or IR codes of its own exist, so it is the
 * Sharp keypad of RemoteControlFragment: the same 24 keys at 38095 Hz.
 */
public class RemoteControlFragment3 extends RemoteControlFragment {
}
