// Stand-in for the living room: starts every stand-in TV on its 127.0.0.x loopback address and names
// them in the settings the discovery stand-ins read (tv.devices for ConnectSDK, nsd.services for NSD)
// and in vizio.test.ip, the Vizio that VisioTvTestActivity talks to.
package tvstubs;

public class StandInTvs {
    public static FireTv fireTv;
    public static AdbDaemon fireTvAdb;
    public static AdbDaemon androidTvAdb;
    public static SamsungTv samsung;
    public static RokuTv roku;
    // ConnectSDK requests (ports as the ConnectSDK stand-in's DeviceService picks them), PIN "1234"
    public static ConnectSdkTv webOs;
    public static ConnectSdkTv vizio;
    public static ConnectSdkTv samsungPairing;
    public static ConnectSdkTv androidTvConnect;
    public static ConnectSdkTv rokuConnect;

    /** Starts all stand-in TVs, sets tv.devices, nsd.services and vizio.test.ip, and returns the tv.devices value. */
    public static String startAll() {
        try {
            fireTv = new FireTv("127.0.0.2");
            fireTv.start();
            fireTvAdb = new AdbDaemon("127.0.0.2");
            fireTvAdb.start();
            androidTvAdb = new AdbDaemon("127.0.0.3");
            androidTvAdb.start();
            samsung = new SamsungTv("127.0.0.4");
            samsung.start();
            roku = new RokuTv("127.0.0.7");
            roku.start();
            webOs = new ConnectSdkTv("127.0.0.6", 3000, "1234");
            webOs.start();
            vizio = new ConnectSdkTv("127.0.0.5", 7345, "1234");
            vizio.start();
            samsungPairing = new ConnectSdkTv("127.0.0.4", 8001, "1234");
            samsungPairing.start();
            androidTvConnect = new ConnectSdkTv("127.0.0.3", 1925, "1234");
            androidTvConnect.start();
            rokuConnect = new ConnectSdkTv("127.0.0.7", 1925, "1234");
            rokuConnect.start();
        } catch (Exception e) {
            throw new IllegalStateException("A stand-in TV could not start", e);
        }
        // The Vizio (127.0.0.5) is found through NSD, not listed here; the Sony DIAL device has no server
        // and the device list leaves it out.
        String devices = "FireTV|Amazon|AFTMM|Fire TV Stick 4K|127.0.0.2"
                + ";AndroidTV|Google|Chromecast|Android TV|127.0.0.3"
                + ";SamsungTV|Samsung|UN55TU7000|Samsung 7 Series|127.0.0.4"
                + ";webOS TV|LG Electronics|OLED55C1PUB|LG webOS TV|127.0.0.6"
                + ";Roku|Roku|3930X|Roku Express|127.0.0.7"
                + ";DIAL|Sony|KD-55X80J|Sony Bravia|127.0.0.8";
        System.setProperty("tv.devices", devices);
        System.setProperty("nsd.services", "_viziocast._tcp|Vizio TV|127.0.0.5|7345");
        System.setProperty("vizio.test.ip", "127.0.0.5");
        return devices;
    }

    public static void stopAll() {
        if (fireTv != null) {
            fireTv.stop();
            fireTvAdb.stop();
            androidTvAdb.stop();
            samsung.stop();
            roku.stop();
            webOs.stop();
            vizio.stop();
            samsungPairing.stop();
            androidTvConnect.stop();
            rokuConnect.stop();
            fireTv = null;
        }
    }
}
