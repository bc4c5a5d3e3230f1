// Stand-in for ConnectSDK's UniversalKeyCode (the codes the app sends); the name goes to the TV.
package com.connectsdk.service.capability;

public enum UniversalKeyCode {
    POWER, POWER_ON, KEY_HDMI, GUIDE, TOOLS, EXIT, INFO, MENU, MUTE, SOURCE, VOLUME_UP
}
