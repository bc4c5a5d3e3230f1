package net;

import java.util.ArrayList;
import java.util.List;

/**
 * The application protocols a TLS connection may carry, by their ALPN identifiers.
 */
public enum TransportProtocol {
    HTTP_1_1("http/1.1"),
    HTTP_2("h2");

    private final String id;

    TransportProtocol(String id) {
        this.id = id;
    }

    /**
     * The ALPN identifiers to offer for these protocols.
     */
    public static String[] alpnProtocolNames(List<? extends TransportProtocol> protocols) {
        List<String> names = new ArrayList<>();
        for (TransportProtocol protocol : protocols) {
            names.add(protocol.id);
        }
        return names.toArray(new String[0]);
    }
}
