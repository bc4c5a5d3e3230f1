/*
 * Tests VisioDiscoveryProvider, which reports Vizio TVs found through NSD or its JmDNS listener to
 * DiscoveryProviderListener callbacks. The nsd.services property feeds the NSD path one
 * pipe-separated service. The recording listener turns each added service into
 * name|serviceId|address and each removal into its name. Other tests call
 * jmdnsListener.serviceResolved directly with hand-made events and run MDNSSearchTask to prune.
 * They read package fields such as foundServices, jmdns and srcAddress, which is why this test
 * sits in the provider's package.
 */
package com.connectsdk.discovery.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.connectsdk.discovery.DiscoveryFilter;
import com.connectsdk.discovery.DiscoveryProvider;
import com.connectsdk.discovery.DiscoveryProviderListener;
import com.connectsdk.service.config.ServiceDescription;

import insignia.fire.tv.remote.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.impl.JmDNSImpl;
import javax.jmdns.impl.ServiceInfoImpl;

@RunWith(RobolectricTestRunner.class)
public class VisioDiscoveryProviderTest {
    private final VisioDiscoveryProvider provider = new VisioDiscoveryProvider(RuntimeEnvironment.getApplication());
    private final List<String> added = new ArrayList<>();
    private final List<String> removed = new ArrayList<>();

    @Before
    public void listen() {
        System.setProperty("nsd.services", "_viziocast._tcp|Vizio TV|127.0.10.5|7345");
        provider.addListener(new DiscoveryProviderListener() {
            @Override
            public void onServiceAdded(DiscoveryProvider p, ServiceDescription s) {
                // Joining the fields lets one list comparison cover name, service id and address
                // together.
                added.add(s.getFriendlyName() + "|" + s.getServiceID() + "|" + s.getIpAddress());
            }

            @Override
            public void onServiceRemoved(DiscoveryProvider p, ServiceDescription s) {
                removed.add(s.getFriendlyName());
            }
        });
    }

    @After
    public void stop() {
        provider.stop();
        System.clearProperty("nsd.services");
    }

    @Test
    public void aResolvedServiceIsReportedAndAgainWhenRenamed() {
        provider.start();
        Screen.pass(500);
        // The NSD service, once resolved after start, is reported once with the Vizio service id.
        assertEquals(List.of("Vizio TV|Vizio|127.0.10.5"), added);

        // A restart that finds the same name at the same address reports nothing new.
        provider.restart();
        Screen.pass(500);
        assertEquals(1, added.size());

        // The same address under a new name counts as a change and is reported again.
        System.setProperty("nsd.services", "_viziocast._tcp|Den TV|127.0.10.5|7345");
        provider.restart();
        Screen.pass(500);
        assertEquals(List.of("Vizio TV|Vizio|127.0.10.5", "Den TV|Vizio|127.0.10.5"), added);
    }

    @Test
    public void stopEndsTheNsdDiscoveryAndClosesTheMdnsInstance() throws Exception {
        provider.start();
        // Stopping right after start leaves nothing reported, even after 500 ms.
        provider.stop();
        Screen.pass(500);
        assertEquals(List.of(), added);

        // With a source address set, rescan leaves the provider holding a JmDNS instance, and stop
        // must then leave that instance canceled.
        provider.srcAddress = InetAddress.getByName("127.0.0.1");
        provider.rescan();
        JmDNSImpl jmdns = (JmDNSImpl) provider.jmdns;
        provider.stop();
        assertTrue(jmdns.isCanceled());
    }

    @Test
    public void filtersDecideTheServiceIdOfAnMdnsService() {
        // A filter with a null type matches nothing, while the Vizio filter lends its id to
        // services of the _viziocast type.
        provider.addDeviceFilter(new DiscoveryFilter("NoType", null));
        provider.addDeviceFilter(new DiscoveryFilter("Vizio", "_viziocast._tcp.local."));
        provider.jmdnsListener.serviceResolved(event("_viziocast._tcp.local.", "Den TV", "127.0.10.6"));
        // A service whose type matches no filter is still reported, with an empty service id.
        provider.jmdnsListener.serviceResolved(event("_other._tcp.local.", "Hall TV", "127.0.10.8"));
        // A service with an IPv6 host address is not reported, so only two entries appear.
        provider.jmdnsListener.serviceResolved(event("_viziocast._tcp.local.", "No address", "fe80::1"));
        assertEquals(List.of("Den TV|Vizio|127.0.10.6", "Hall TV||127.0.10.8"), added);
    }

    @Test
    public void servicesUnseenForAMinuteArePruned() {
        provider.addDeviceFilter(new DiscoveryFilter("Vizio", "_viziocast._tcp.local."));
        provider.jmdnsListener.serviceResolved(event("_viziocast._tcp.local.", "Den TV", "127.0.10.6"));
        provider.jmdnsListener.serviceResolved(event("_viziocast._tcp.local.", "Hall TV", "127.0.10.8"));
        long now = System.currentTimeMillis();
        // Ages one service past a minute and the other under it: the one at 61 s is pruned and the
        // one at 50 s is kept.
        provider.foundServices.get("127.0.10.6").setLastDetection(now - 61_000);
        provider.foundServices.get("127.0.10.8").setLastDetection(now - 50_000);

        // Runs one search pass by hand instead of waiting for its schedule; the removal callback
        // arrives after Screen.pass.
        provider.new MDNSSearchTask().run();
        Screen.pass(100);
        assertEquals(List.of("Den TV"), removed);
        assertEquals(List.of("127.0.10.8"), new ArrayList<>(provider.foundServices.keySet()));
    }

    private ServiceEvent event(String type, String name, String address) {
        // getHostAddress is overridden so each event carries the address the test chooses, IPv6
        // included.
        final ServiceInfo info = new ServiceInfoImpl(type, name, "", 7345, 0, 0, false, "") {
            @Override
            public String getHostAddress() {
                return address;
            }
        };
        return new ServiceEvent(this) {
            @Override
            public JmDNS getDNS() {
                // No JmDNS instance is given; the listener gets by with the event's type, name and
                // info.
                return null;
            }

            @Override
            public String getType() {
                return type;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public ServiceInfo getInfo() {
                return info;
            }
        };
    }
}
