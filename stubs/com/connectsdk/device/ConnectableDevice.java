// Stand-in for Connect SDK's ConnectableDevice (not served by any registry): a device found by
// DiscoveryManager, with its services. Its capabilities are its DeviceServices, which talk HTTP to
// the device's address; listener calls arrive on the main looper.
package com.connectsdk.device;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectableDevice {
    private volatile String ipAddress;
    private String friendlyName;
    private String modelName;
    private String id;
    private final List<DeviceService> services = new CopyOnWriteArrayList<>();
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean connected;
    private volatile boolean connecting;

    public ConnectableDevice() {
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getLastKnownIPAddress() {
        return ipAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Collection<DeviceService> getServices() {
        return new ArrayList<>(services);
    }

    public void addService(DeviceService service) {
        services.add(service);
    }

    public void removeServiceWithId(String serviceId) {
        services.removeIf(service -> Objects.equals(serviceId, service.getServiceDescription().getServiceID()));
    }

    /** The service whose service ID is the given name, or null. */
    public DeviceService getServiceByName(String name) {
        for (DeviceService service : services) {
            if (Objects.equals(name, service.getServiceDescription().getServiceID())) {
                return service;
            }
        }
        return null;
    }

    /**
     * The service IDs joined with ", ", or null without services. Its plain HTTP services need no
     * connection, and Connect SDK counts such services as connected.
     */
    public String getConnectedServiceNames() {
        if (services.isEmpty()) {
            return null;
        }
        StringBuilder names = new StringBuilder();
        for (DeviceService service : services) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(service.getServiceDescription().getServiceID());
        }
        return names.toString();
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean hasCapability(String capability) {
        for (DeviceService service : services) {
            if (service.hasCapability(capability)) {
                return true;
            }
        }
        return false;
    }

    /** The first service offering the capability (every service offers all of them), or null. */
    public <T> T getCapability(Class<T> controllerClass) {
        for (DeviceService service : services) {
            if (controllerClass.isInstance(service)) {
                return controllerClass.cast(service);
            }
        }
        return null;
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Ready at once when the device has a service (commands then go to it over HTTP); a device
     * with none fails.
     */
    public void connect() {
        if (connecting) {
            return;
        }
        if (services.isEmpty()) {
            onMain(() -> {
                for (ConnectableDeviceListener listener : listeners) {
                    listener.onConnectionFailed(this, new ServiceCommandError("device has no service"));
                }
            });
            return;
        }
        connecting = !connected;
        onMain(() -> {
            // A disconnect() in between wins.
            if (!connecting && !connected) {
                return;
            }
            connecting = false;
            connected = true;
            for (ConnectableDeviceListener listener : listeners) {
                listener.onDeviceReady(this);
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
        onMain(() -> {
            for (ConnectableDeviceListener listener : listeners) {
                listener.onDeviceDisconnected(this);
            }
        });
    }

    /** Sent to the first service: the device has one address. */
    public void sendPairingKey(String pairingKey) {
        if (!services.isEmpty()) {
            services.get(0).sendPairingKey(pairingKey);
        }
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
