/*
 * Connects the app to the WhisperLink platform to find remote SimplePlayer devices and pass on
 * their status. initWithServiceId stores the listener, service id and filter, then binds the
 * platform. On connect, a worker thread builds and starts a WPServer with a registrar listener and
 * a player status processor, registers with the registrar, starts a search and reports the devices
 * already known. It then sets ready and wakes threads blocked in getCallbackHandler. Discovery and
 * loss events go to the stored listener, and players maps device UUIDs to PlayerDeviceImpl objects
 * that receive status updates. shutdown clears the listener, stops the server and unbinds.
 */
package app.player;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.amazon.whisperlink.service.DescriptionFilter;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.Dictionary;
import com.amazon.whisperlink.service.ExtendedInfo;
import com.amazon.whisperlink.service.Registrar;
import com.amazon.whisperlink.service.fling.media.SimplePlayer;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatus;
import com.amazon.whisperlink.services.WPCallback;
import com.amazon.whisperlink.services.WPProcessor;
import com.amazon.whisperlink.services.WPServer;
import com.amazon.whisperlink.services.android.WhisperLinkPlatform;
import com.amazon.whisperlink.services.android.WhisperLinkPlatformListener;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.SimpleFilter;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;

public abstract class WhisperLinkAdapter
{

    /**
     * Set by initWithServiceId and cleared by shutdown; the device found and lost callbacks do
     * nothing while it is null.
     */
    private static PlayerDiscovery.PlayerDiscoveryListener listener;
    /**
     * Synchronized map from device UUID to PlayerDeviceImpl, shared by platform and worker
     * threads; entries leave on device loss or unregisterHandlerForDevice, and the whole map is
     * emptied on each init.
     */
    private static Map players = Collections.synchronizedMap(new HashMap());
    private static String serviceId;
    private static String packageName;
    /**
     * Created on platform connect and nulled by shutdownAdapter; the registrar and handler methods
     * check it before looking up processors.
     */
    private static WPServer server;

    private static final WhisperLinkPlatformListener platformListener = new WhisperLinkPlatformListener() {

        @Override
        public void onConnectFailed(int errorCode)
        {
            if (WhisperLinkAdapter.listener != null)
            {
                try
                {
                    // Client exceptions are caught and logged so they do not escape into the
                    // platform's callback.
                    WhisperLinkAdapter.listener.discoveryFailure();
                }
                catch (Exception exception)
                {
                    Log.e("WPControllerAdapter", "Exception in client discovery failure callback", exception);
                }
            }
        }

        @Override
        public void onConnected()
        {
            // Server setup runs on a worker thread, and getCallbackHandler callers block until it
            // sets ready.
            ThreadUtils.runInWorker(new Runnable() {

                @Override
                public void run()
                {
                    try
                    {
                        Log.i("WPControllerAdapter", "WhisperLinkPlatform connected");
                        // Both processors live in one server; later code finds each one by class
                        // through findProcessor to get its registered callback.
                        WhisperLinkAdapter.server = WhisperLinkUtil.createDefaultServer(new WPProcessor[] {
                            new RegistrarListener(WhisperLinkAdapter.serviceId), new PlayerStatusCallback()
                        }, 12);
                        Log.i("WPControllerAdapter", "WhisperLinkPlatform connected - start callback handler");
                        WhisperLinkAdapter.server.start();
                        Log.i("WPControllerAdapter", "WhisperLinkPlatform connected - init registrarListener");
                        // Registering with the registrar needs the listener callback from the
                        // started server, so this must follow start().
                        WhisperLinkAdapter.initRegistrarListener();
                        synchronized (WhisperLinkAdapter.handlerLock)
                        {
                            Log.i("WPControllerAdapter", "WhisperLinkPlatform connected - synchronized enter");
                            // Set under handlerLock and followed by notifyAll so waiters re-check
                            // the flag; if any earlier step throws, ready stays false and those
                            // waiters keep waiting.
                            WhisperLinkAdapter.ready = true;
                            WhisperLinkAdapter.handlerLock.notifyAll();
                            Log.i("WPControllerAdapter", "WhisperLinkPlatform connected - synchronized exit");
                        }
                    }
                    catch (Exception exception)
                    {
                        Log.e("WPControllerAdapter", "Exception: ", exception);
                    }
                }
            });
        }

        @Override
        public void onDisconnectFailed(int errorCode)
        {
        }

        @Override
        public void onDisconnected()
        {
        }

    };
    /**
     * Matches the configured service id; built in initWithServiceId and used for the initial
     * device lookup.
     */
    private static DescriptionFilter discoveryFilter;
    /**
     * True once the server is started and registered; shutdown resets it.
     */
    private static volatile boolean ready = false;
    /**
     * Serialises adding and removing the registrar listener.
     */
    private static Object registrarLock = new Object();
    private static Object handlerLock = new Object();

    static void initRegistrarListener()
    {
        initRegistrar();
    }

    /**
     * Deregistration runs first, while the server that hosts the callback is still running.
     */
    private static void stopServer()
    {
        removeRegistrarListener();
        server.stop();
    }

    /**
     * Reuses the PlayerDeviceImpl already tracked for this UUID, or else wraps the device in a new
     * one; listener exceptions are logged and swallowed.
     */
    static final void onDeviceDiscovered(Device device)
    {
        if (listener != null)
        {
            try
            {
                PlayerDeviceImpl player = (PlayerDeviceImpl)players.get(device.getUuid());
                if (player == null)
                {
                    player = new PlayerDeviceImpl(device);
                }
                listener.playerDiscovered(player);
            }
            catch (Exception exception)
            {
                Log.e("WPControllerAdapter", "Exception in client discovery callback", exception);
            }
        }
    }

    /**
     * Removing the UUID from players means later status updates for it are dropped; the removed
     * object is reported, or a new wrapper if none was tracked.
     */
    static final void onDeviceLost(Device device)
    {
        if (listener != null)
        {
            try
            {
                PlayerDeviceImpl player = (PlayerDeviceImpl)players.remove(device.getUuid());
                if (player == null)
                {
                    player = new PlayerDeviceImpl(device);
                }
                listener.playerLost(player);
            }
            catch (Exception exception)
            {
                Log.e("WPControllerAdapter", "Exception in client discovery (removed) callback", exception);
            }
        }
    }

    public static String getPackageName()
    {
        return packageName;
    }

    /**
     * Resolves the service description with a filter on both the configured service id and this
     * device, paired with a SimplePlayer client factory.
     */
    static final Connection createPlayerConnection(Device device)
    {
        SimpleFilter.ServiceIdDeviceFilter filter = new SimpleFilter.ServiceIdDeviceFilter(serviceId, device);
        return new Connection<>(device, WhisperLinkUtil.quickDescriptionLookup(filter),
                new SimplePlayer.Client.Factory());
    }

    /**
     * After ready, adds this handset's manufacturer and model to the status processor's callback
     * device, plus a version entry in its capabilities that keeps existing entries; returns null
     * if the server has been cleared.
     */
    static final DeviceCallback getCallbackHandler()
    {
        // Blocks until the platform connection has set up the callback server
        synchronized (handlerLock)
        {
            // The loop re-checks ready after each wakeup; an interrupt is logged and waiting goes
            // on.
            while (!ready)
            {
                try
                {
                    Log.d("WPControllerAdapter", "getHandler - wait for WhisperPlayAvailable");
                    handlerLock.wait();
                }
                catch (InterruptedException exception)
                {
                    Log.e("WPControllerAdapter", "InterruptedException msg=" + exception);
                }
            }
        }
        // Read once into a local, since shutdownAdapter can null the static field from another
        // thread.
        WPServer currentServer = server;
        if (currentServer != null)
        {
            DeviceCallback registeredCallback = ((WPCallback)currentServer.findProcessor(PlayerStatusCallback.class)).getRegisteredCallback();
            // exInfo may be unset on the callback device, so it is created before the fields below
            // are written.
            if (registeredCallback.device.getExInfo() == null)
            {
                registeredCallback.device.setExInfo(new ExtendedInfo());
            }
            registeredCallback.device.exInfo.setManufacturer(Build.MANUFACTURER);
            registeredCallback.device.exInfo.setModel(Build.MODEL);
            // Each value is paired with its IsSet flag so Thrift treats the field as present.
            registeredCallback.device.exInfo.setManufacturerIsSet(true);
            registeredCallback.device.exInfo.setModelIsSet(true);
            Dictionary dictionary = new Dictionary();
            Map<String, String> entries = new HashMap<>();
            // Existing capabilities and entries are reused, so only the version key is added or
            // overwritten; otherwise a new dictionary and map are used.
            if (registeredCallback.device.exInfo.getCapabilities() != null)
            {
                dictionary = registeredCallback.device.exInfo.getCapabilities();
                if (dictionary.getEntries() != null)
                {
                    entries = dictionary.getEntries();
                }
            }
            entries.put("SelbeTiaVersion", "1.6.3");
            dictionary.setEntries(entries);
            dictionary.setEntriesIsSet(true);
            registeredCallback.device.exInfo.setCapabilities(dictionary);
            registeredCallback.device.exInfo.setCapabilitiesIsSet(true);
            return registeredCallback;
        }
        Log.e("WPControllerAdapter", "getHandler - mCallbackHandler was null");
        return null;
    }

    /**
     * Keeps only devices for which isDiscoverable is false, so each kept device has a non-cloud
     * route: a device with only a cloud route, or with no routes, is dropped, and one with cloud
     * plus another route is kept.
     */
    private static List getFilteredDevices(Registrar.Iface iface, DescriptionFilter descriptionFilter)
        throws TException
    {
        List<Device> knownDevices = iface.getKnownDevices(descriptionFilter);
        List filtered = new ArrayList();
        for (Device device : knownDevices)
        {
            if (!isDiscoverable(device))
            {
                filtered.add(device);
            }
        }
        return filtered;
    }

    protected static final Map getPlayers()
    {
        return players;
    }

    /**
     * Registers the server's registrar listener, searches every available explorer except tcomm,
     * and reports the devices the registrar already knows; the registrar connection is closed on
     * every path.
     */
    private static final void initRegistrar()
    {
        Connection<Registrar.Iface, Registrar.Client> connection = null;
        try
        {
            connection = WhisperLinkUtil.getRegistrarConnection();
            Registrar.Iface iface = connection.connect();
            // Without the server there is no listener callback to register, so nothing is searched
            // or reported.
            if (server != null)
            {
                synchronized (registrarLock)
                {
                    iface.addRegistrarListener(((WPCallback)server.findProcessor(RegistrarListener.class)).getRegisteredCallback());
                    Log.i("WPControllerAdapter", "initRegistrarListener - searchAll");
                    List<String> explorers = iface.getAvailableExplorers();
                    if (explorers != null)
                    {
                        // tcomm is left out of the search, and a null explorer list becomes an
                        // empty one.
                        explorers.remove("tcomm");
                    } else
                    {
                        explorers = new ArrayList<>();
                    }
                    iface.searchAll(null, explorers, false);
                    // Queried right after the search starts, so this report covers only devices
                    // known to the registrar at that moment.
                    List<Device> devices = getFilteredDevices(iface, discoveryFilter);
                    if (devices != null)
                    {
                        for (Device device : devices)
                        {
                            try
                            {
                                // Each initial device gets a new PlayerDeviceImpl; a listener
                                // exception skips only that device.
                                listener.playerDiscovered(new PlayerDeviceImpl(device));
                            }
                            catch (Exception exception)
                            {
                                Log.e("WPControllerAdapter", "Exception in client discovery callback", exception);
                            }
                        }
                    }
                    Log.i("WPControllerAdapter", (new StringBuilder()).append("Number of initial devices supporting:").append(devices != null ? devices.size() : 0).toString());
                }
            } else
            {
                Log.e("WPControllerAdapter", "initRegistrar - CallbackHandler was null");
            }
        }
        catch (TException exception)
        {
            Log.e("WPControllerAdapter", "TException connecting to registrar", exception);
        }
        finally
        {
            if (connection != null)
            {
                connection.close();
            }
        }
    }

    public static final void init(Context context, PlayerDiscovery.PlayerDiscoveryListener discoveryListener)
    {
        // Uses the default service id.
        initWithServiceId(context, "amzn.thin.pl", discoveryListener);
    }

    /**
     * State is set before bind so the connect callback, which reads serviceId and discoveryFilter,
     * sees the new values; players is emptied so entries from an earlier session are dropped.
     */
    public static final void initWithServiceId(Context context, String serviceId, PlayerDiscovery.PlayerDiscoveryListener discoveryListener)
    {
        listener = discoveryListener;
        WhisperLinkAdapter.serviceId = serviceId;
        packageName = context.getPackageName();
        discoveryFilter = new SimpleFilter.ServiceIdFilter(WhisperLinkAdapter.serviceId);
        players.clear();
        WhisperLinkPlatform.bind(context, platformListener);
    }

    // True when the device has no routes or only a cloud route
    private static boolean isDiscoverable(Device device)
    {
        if (device.isSetRoutes())
        {
            Map routes = device.getRoutes();
            Log.d("WPControllerAdapter", "device=" + device.getUuid() + " routes=" + routes.keySet().toString());
            if (routes.size() > 0)
            {
                if (routes.containsKey("cloud"))
                {
                    return routes.size() == 1;
                }
                return false;
            }
        }
        return true;
    }

    static final DeviceCallback registerHandlerForDevice(Device device)
    {
        // A UUID already in players gets null, so a tracked device does not receive the handler
        // again; otherwise the call blocks in getCallbackHandler until ready.
        if (players.containsKey(device.getUuid()))
        {
            Log.i("WPControllerAdapter", "registerHandlerForDevice - already registered");
            return null;
        } else
        {
            Log.i("WPControllerAdapter", "registerHandlerForDevice - getting from processor");
            return getCallbackHandler();
        }
    }

    /**
     * Errors from connecting or deregistering are logged, not thrown, and the connection is closed
     * either way.
     */
    private static void removeRegistrarListener()
    {
        try
        {
            Log.i("WPControllerAdapter", "removeRegistrarListener - Enter");
            Connection<Registrar.Iface, Registrar.Client> connection = WhisperLinkUtil.getRegistrarConnection();
            try
            {
                Registrar.Iface iface = connection.connect();
                if (server != null)
                {
                    synchronized (registrarLock)
                    {
                        iface.deregisterCallback(((WPCallback)server.findProcessor(RegistrarListener.class)).getRegisteredCallback());
                        Log.i("WPControllerAdapter", "removeRegistrarListener - Exit");
                    }
                }
            }
            finally
            {
                connection.close();
            }
        }
        catch (Exception exception)
        {
            Log.e("WPControllerAdapter", "Exception msg= ", exception);
        }
    }

    private static void shutdownAdapter()
    {
        Log.i("WPControllerAdapter", "shutdownAdapter - Init");
        // With no server the method returns at once, so a second call does nothing.
        if (server != null)
        {
            Log.i("WPControllerAdapter", "shutdownAdapter - Enter");
            stopServer();
            server.stop();
            server = null;
            Log.i("WPControllerAdapter", "shutdownAdapter - Exit");
        }
    }

    /**
     * Status is passed on only to players tracked in the map; an unknown UUID is ignored.
     */
    static final void updatePlayerStatus(String uuid, SimplePlayerStatus status, long position)
    {
        PlayerDeviceImpl player = (PlayerDeviceImpl)players.get(uuid);
        if (player != null)
        {
            player.notifyStatusListeners(status, position);
        }
    }

    public static final void shutdown()
    {
        // Cleared first so device callbacks that arrive during teardown are ignored; ready is
        // reset last so a later getCallbackHandler waits for the next connect.
        listener = null;
        shutdownAdapter();
        WhisperLinkPlatform.unbind(platformListener);
        ready = false;
    }

    static final void unregisterHandlerForDevice(Device device)
    {
        Log.i("WPControllerAdapter", "unregisterHandlerForDevice - Removing device from the map");
        // Removing the UUID lets registerHandlerForDevice return the handler again and stops
        // status updates to that player.
        players.remove(device.getUuid());
    }

}
