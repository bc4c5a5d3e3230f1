/*
 * Discovers devices on the local network through two mDNS routes, a JmDNS instance bound to this
 * device's own IP address with one listener per filter service type, and an NsdHelper that browses
 * "_viziocast._tcp." and resolves what it finds. Both routes store results in foundServices keyed
 * by host IP and report new or renamed entries to the registered listeners. start schedules
 * MDNSSearchTask, which drops entries not seen for a minute, reports those removals on the main
 * thread and then calls rescan to rebuild JmDNS. start must assign nsdListener before it calls
 * scan, and stop tears down the executor, JmDNS and the NSD helper.
 */
package com.connectsdk.discovery.provider;

import android.content.Context;
import android.util.Log;

import com.connectsdk.core.ConnectUtil;
import com.connectsdk.discovery.DiscoveryFilter;
import com.connectsdk.discovery.DiscoveryProvider;
import com.connectsdk.discovery.DiscoveryProviderListener;
import com.connectsdk.service.config.ServiceDescription;
import com.nsdhelper.NsdHelper;
import com.nsdhelper.NsdListener;
import com.nsdhelper.NsdService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

public class VisioDiscoveryProvider implements DiscoveryProvider {

	/**
	 * Found devices keyed by host IP address; the JmDNS listener, the NSD listener and the pruning
	 * task all touch it from different threads.
	 */
	ConcurrentHashMap<String, ServiceDescription> foundServices = new ConcurrentHashMap<String, ServiceDescription>(8, 0.75f, 2);
	CopyOnWriteArrayList<DiscoveryProviderListener> serviceListeners = new CopyOnWriteArrayList<DiscoveryProviderListener>();

	/**
	 * Each filter's service type is registered as a JmDNS listener type on rescan and removed on
	 * stop, and serviceIdForFilter maps a resolved type back to the filter's id.
	 */
	List<DiscoveryFilter> serviceFilters = new CopyOnWriteArrayList<DiscoveryFilter>();
	
	private ScheduledExecutorService scanExecutor;

	boolean isRunning = false;
	private static final String HOSTNAME = "connectsdk";

	InetAddress srcAddress;
	Context mContext;

	JmDNS jmdns;
	
	/**
	 * Returns null when the constructor found no local address; rescan then leaves JmDNS off and
	 * only the NSD route runs.
	 */
	protected JmDNS createJmDNS()throws IOException {

        if(srcAddress!= null)
        {
            return JmDNS.create(srcAddress, HOSTNAME);
        }
		
		return null;
	}
	
	
	

	/**
	 * The local IP is read once here; if the lookup throws, srcAddress stays null and no JmDNS
	 * instance is ever built.
	 */
	public VisioDiscoveryProvider(Context context) {

		mContext =  context;
		try {
			srcAddress = ConnectUtil.getIpAddress(mContext);
		} catch (UnknownHostException e){
			e.printStackTrace();
		}
	}

	
	/**
	 * Task to scan for zeroconf devices via mDNS and prune found device list.
	 */
	public class MDNSSearchTask implements Runnable {

		@Override
		public void run() {
			// Keys are collected first and removed afterwards; with now = 120000 the cutoff is
			// 60000, so an entry last detected at 59000 is dropped and one at 61000 is kept.
			ArrayList<String> removeKeys = new ArrayList<String>();
			long now = new Date().getTime();
			long timeout = now - (60000); // 1 minute

			for (String key : foundServices.keySet()) {
				ServiceDescription foundService = foundServices.get(key);

				if (foundService == null || foundService.getLastDetection() < timeout) {
					removeKeys.add(key);
				}
			}

			for (final String key : removeKeys) {
				final ServiceDescription serviceDescription = foundServices.get(key);

				if (serviceDescription != null) {
					// Listeners hear about the removal on the main thread, while the map removal
					// below happens right away on the scan thread.
					ConnectUtil.runOnMainThread(new Runnable() {

						@Override
						public void run() {
							for (DiscoveryProviderListener listener : serviceListeners) {
								listener.onServiceRemoved(VisioDiscoveryProvider.this, serviceDescription);
							}
						}
					});
				}

				foundServices.remove(key);
			}
			
			// Each run closes and recreates JmDNS, so its listeners are registered afresh every
			// cycle.
			rescan();
		}

	}

	
	ServiceListener jmdnsListener = new ServiceListener() {
		
		@Override
		public void serviceRemoved(ServiceEvent event) {
			
			// The entry is only reported here and stays in foundServices; the pruning task drops
			// it once its last detection is more than a minute old.
			final ServiceDescription foundService = foundServices.get(event.getInfo().getHostAddress());
			
			if (foundService != null) {
				ConnectUtil.runOnMainThread(new Runnable() {
					
					@Override
					public void run() {
						for (DiscoveryProviderListener listener: serviceListeners)
							listener.onServiceRemoved(VisioDiscoveryProvider.this, foundService);
					}
				});
			} 
			
        }
		
		@Override
		public void serviceResolved(ServiceEvent event) {
			String ipAddress = event.getInfo().getHostAddress();
			
			if (!ConnectUtil.isValid(ipAddress)) {
				return;
			}

			String serviceName = event.getInfo().getName();
			int port = event.getInfo().getPort();
			ServiceDescription foundService = foundServices.get(ipAddress);
			boolean changedKey = false;

			boolean requiredFieldsChanged = false;
			
			if (foundService == null) {
				requiredFieldsChanged = true;
				foundService = new ServiceDescription();
				foundService.setUUID(ipAddress);
				foundService.setServiceFilter(event.getInfo().getType());
				foundService.setIpAddress(ipAddress);
				// The id comes from the first filter whose service type equals the event's type,
				// or "" when none matches.
				foundService.setServiceID(serviceIdForFilter(event.getInfo().getType()));
				foundService.setPort(port);
				foundService.setFriendlyName(serviceName);
			} else {
				// For a known host only the name is compared; a different port or type from a
				// later event is not applied.
				if (!foundService.getFriendlyName().equals(serviceName)) {
					foundService.setFriendlyName(serviceName);
					changedKey = true;
				}
			}
			// Refreshing the detection time keeps the entry clear of the one-minute pruning
			// cutoff.
			foundService.setLastDetection(new Date().getTime());
			// A host that the NSD resolver added meanwhile keeps that entry and is reported once.
			if (foundServices.putIfAbsent(ipAddress, foundService) != null && requiredFieldsChanged) {
				return;
			}
			
			// New services and renamed ones are both reported as added
			if (requiredFieldsChanged || changedKey) {
				for (DiscoveryProviderListener l : serviceListeners) {
					l.onServiceAdded(VisioDiscoveryProvider.this, foundService);
				}
			}
		}
		
		@Override
		public void serviceAdded(ServiceEvent event) {            
            // Asks JmDNS to resolve the announced service; the resolved details reach
            // serviceResolved above.
            jmdns.requestServiceInfo(event.getType(), event.getName(), 1);
        }
	};
	NsdHelper nsdHelper;

	/**
	 * Any earlier helper is stopped and unregistered before a new one replaces it.
	 */
	private void scan() {
		// Uses nsdListener as it stands, so start assigns the listener before calling scan.
		if (nsdHelper != null) {
			nsdHelper.stopDiscovery();
			nsdHelper.unregisterService();
		}
		nsdHelper = new NsdHelper(mContext, nsdListener);
		nsdHelper.setLogEnabled(true);
		nsdHelper.setAutoResolveEnabled(true);
		nsdHelper.setDiscoveryTimeout(10);

		nsdHelper.registerService("Chat", "_http._tcp.");
		// Only this service type is browsed; with auto-resolve on, each service found ends in
		// onNsdServiceResolved.
		nsdHelper.startDiscovery("_viziocast._tcp.");
	}
	NsdListener nsdListener;

	@Override
	public void addDeviceFilter(DiscoveryFilter df) {
		// A filter without a service type is rejected, because rescan and stop hand that type to
		// JmDNS.
		if (df.getServiceFilter() == null) { 
			Log.e(ConnectUtil.TAG, "This device filter does not have zeroconf filter info");
		} else {
			serviceFilters.add(df);
		}
	}

	@Override
	public void addListener(DiscoveryProviderListener listener) {
		serviceListeners.add(listener);
	}

	@Override
	public boolean isEmpty() {
		// Empty means no filters, regardless of how many devices have been found.
		return serviceFilters.size() == 0;
	}

	@Override
	public void removeDeviceFilter(DiscoveryFilter df) {
		serviceFilters.remove(df);
	}

	@Override
	public void removeListener(DiscoveryProviderListener listener) {
		serviceListeners.remove(listener);
	}

	@Override
	public void reset() {
		stop();

		// Clearing after stop means the next start reports every device as newly added.
		foundServices.clear();
	}

	@Override
	public void restart() {
		stop();
		start();
	}

	@Override
	public void setFilters(List<DiscoveryFilter> serviceFilters) {
		// The list is kept by reference, so later changes to it affect which JmDNS listeners
		// rescan and stop handle.
		this.serviceFilters = serviceFilters;
	}

	
	@Override
	public void start() {
		// The executor is only rebuilt when not already running, but the NSD listener and scan
		// below run on every call and replace the helper each time.
		if (!isRunning) {
			isRunning = true;
			
			try {
				if (scanExecutor != null) {
					scanExecutor.shutdownNow();
					scanExecutor = null;
				} 
			} catch (Exception ex) { }
			
			try {
				
				scanExecutor = Executors.newSingleThreadScheduledExecutor();
                // The first run comes after 100 ms and builds JmDNS through rescan; later runs
                // start 10 s after the previous one ends.
                scanExecutor.scheduleWithFixedDelay(new MDNSSearchTask(), 100, 10000, TimeUnit.MILLISECONDS);
			} catch (Exception ex) { }
		}
		nsdListener = new NsdListener(){
			@Override
			public void onNsdDiscoveryFinished() {Log.v(">>>>onNsd1", ">>>onNsdDiscoveryFinished");}

			@Override
			public void onNsdError(String serviceName, int errorCode, String message){Log.v(">>>>onNsd1", ">>>onNsdError");}

			@Override
			public void onNsdRegistered(NsdService service){}

			@Override
			public void onNsdServiceFound(NsdService service) { Log.v(">>>>>onNsd1", service.getHostIp()+""); }

			@Override
			public void onNsdServiceLost(NsdService service) {Log.v(">>>>onNsd1", ">>>onNsdServiceLost");}

			@Override
			public void onNsdServiceResolved(NsdService service) {
				Log.v(">>>>>onNsd1R", service.getType()+":"+service.getHostIp());
				String ipAddress = service.getHostIp();
				
				if (!ConnectUtil.isValid(ipAddress)) {
					return;
				}

				String serviceName = service.getName();
				int port = service.getPort();
				ServiceDescription foundService = foundServices.get(ipAddress);
				boolean changedKey = false;

				boolean requiredFieldsChanged = false;
	
				if (foundService == null) {
					requiredFieldsChanged = true;
					foundService = new ServiceDescription();
					foundService.setUUID(ipAddress);
					// The type gets ".local." appended, and the service id is fixed instead of
					// looked up through serviceIdForFilter.
					foundService.setServiceFilter(service.getType()+ ".local.");
					foundService.setIpAddress(ipAddress);
					foundService.setServiceID("Vizio");
					foundService.setPort(port);
					foundService.setFriendlyName(serviceName);
				} else {
					if (!foundService.getFriendlyName().equals(serviceName)) {
						foundService.setFriendlyName(serviceName);
						changedKey = true;
					}
				}
				foundService.setLastDetection(new Date().getTime());
				// A host that the JmDNS resolver added meanwhile keeps that entry and is reported once.
				if (foundServices.putIfAbsent(ipAddress, foundService) != null && requiredFieldsChanged) {
					return;
				}
				
				// New services and renamed ones are both reported as added
				if (requiredFieldsChanged || changedKey) {
					// Unlike removals, additions are delivered on the thread that delivered the
					// callback, not posted to the main thread.
					for (DiscoveryProviderListener l : serviceListeners) {
						l.onServiceAdded(VisioDiscoveryProvider.this, foundService);
					}
				}
			}
		};
		scan();
	}

	@Override
	public void stop() {
		isRunning = false;
		
		try {
			if (scanExecutor != null) {
				scanExecutor.shutdownNow();
				scanExecutor = null;
			} 
		} catch (Exception ex) { }
		
		if (jmdns != null) {
			// Listeners are detached for every current filter before closing, with each failure
			// ignored so the rest still run.
			for (DiscoveryFilter filter : serviceFilters) {
				try {
					jmdns.removeServiceListener(filter.getServiceFilter(), jmdnsListener);
				} catch (Exception ex) { }
			}
			try {
				jmdns.close();
			} catch (Exception ex) { }
			jmdns = null;
		}
		if (nsdHelper != null) {
			nsdHelper.stopDiscovery();
			nsdHelper.unregisterService();
			nsdHelper = null;
		}
	}


	@Override
	public void rescan() {
		try {
	        // The previous instance is closed first so only one JmDNS is bound at a time.
	        if (this.jmdns!=null) {
				this.jmdns.close();
	        	this.jmdns = null;
	        }
			this.jmdns = createJmDNS();
			
			if (this.jmdns == null) {
				return;
			}
	        
	        for (DiscoveryFilter filter : this.serviceFilters) {
	            try {
					this.jmdns.addServiceListener(filter.getServiceFilter(), jmdnsListener);
	            } catch (Exception ex) { }
	        }
		} catch (IOException e) {
			e.printStackTrace();
		}
        
	}
	
	public String serviceIdForFilter(String filter) {
		// Exact string match on the service type; the first matching filter wins.
		for (DiscoveryFilter serviceFilter : serviceFilters) {
			if (serviceFilter.getServiceFilter().equals(filter))
				return serviceFilter.getServiceId();
		}
		
		return "";
	}
}
