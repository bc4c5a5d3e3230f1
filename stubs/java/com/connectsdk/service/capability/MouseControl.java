// Stand-in for ConnectSDK's MouseControl capability: a named button of the TV's pointer remote.
package com.connectsdk.service.capability;

public interface MouseControl {
    void button(String name);
}
