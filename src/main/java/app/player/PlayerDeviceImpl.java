/*
 * Wraps one discovered remote media device as a Player and turns each playback command or query
 * into a remote call. Every call is packaged as a ServiceCall and passed to executeOnService. That
 * method queues it on a one-thread executor, where the task opens a fresh connection, runs the
 * call, maps failures to Java exceptions and closes the connection. Because tasks run one at a
 * time in submission order, commands reach the device in the order they were issued. Each Result
 * is a PlayerFuture that can notify a DoneListener. notifyStatusListeners converts a device status
 * with toPlayerStatus and sends it to the listeners added through addStatusListener.
 */
package app.player;

import android.os.Build;
import android.util.Log;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.fling.media.SimplePlayer;
import com.amazon.whisperlink.service.fling.media.SimplePlayerCondition;
import com.amazon.whisperlink.service.fling.media.SimplePlayerError;
import com.amazon.whisperlink.service.fling.media.SimplePlayerException;
import com.amazon.whisperlink.service.fling.media.SimplePlayerMediaInfo;
import com.amazon.whisperlink.service.fling.media.SimplePlayerSeekMode;
import com.amazon.whisperlink.service.fling.media.SimplePlayerState;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatus;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.TException;
import org.json.JSONException;
import org.json.JSONObject;

import controller.Player;
import media.MediaInfo;
import media.PlayerStatus;
import media.SeekType;
import media.StatusListener;

class PlayerDeviceImpl implements Player {
    /**
     * The remote device that every connection targets; its uuid alone decides equals and hashCode.
     */
    private Device device;
    /**
     * Runs all remote calls one at a time in submission order, so a play queued after
     * setMediaSource reaches the device after it.
     */
    private ExecutorService executor;
    /**
     * Copy-on-write, so notifyStatusListeners iterates a snapshot while the executor thread adds
     * listeners and callers remove them; duplicates are kept, so a listener added twice is
     * notified twice.
     */
    private List<StatusListener> statusListeners = new CopyOnWriteArrayList();

    // Future that notifies a registered listener once it completes.
    private class PlayerFuture extends FutureTask<Object> implements Player.Result {
        /**
         * Only the most recent listener is kept; setting another before completion replaces the
         * earlier one, which is then never called.
         */
        private Player.DoneListener doneListener;

        public PlayerFuture(Runnable runnable, Object result) {
            super(runnable, result);
        }

        public PlayerFuture(Callable<Object> callable) {
            super(callable);
        }

        /**
         * When the task is already done, the listener runs immediately on the caller's thread;
         * otherwise it runs later on the thread that completes the task.
         */
        public synchronized void setDoneListener(Player.DoneListener listener) {
            if (isDone()) {
                listener.futureIsNow(this);
            } else {
                this.doneListener = listener;
            }
        }

        protected synchronized void done() {
            if (this.doneListener != null) {
                this.doneListener.futureIsNow(this);
            }
        }
    }

    /**
     * One remote operation on a connected client; its return value becomes the Result's value, and
     * the void commands return null.
     */
    private interface ServiceCall {
        Object call(SimplePlayer.Iface iface) throws SimplePlayerException, TException;
    }

    /**
     * Overriding both newTaskFor methods makes submit return a PlayerFuture, which is what lets
     * executeOnService cast the submitted task to Player.Result.
     */
    private class SingleThreadExecutor extends ThreadPoolExecutor {
        SingleThreadExecutor() {
            // There is at most one thread and an unbounded queue, so submissions are never rejected
            // for capacity and always run strictly in order. The idle thread exits.
            super(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
        }

        /**
         * shutdown lets already queued tasks finish but refuses new submissions.
         */
        public void finalize() {
            shutdown();
        }

        protected RunnableFuture newTaskFor(Runnable runnable, Object value) {
            return new PlayerFuture(runnable, value);
        }

        protected RunnableFuture newTaskFor(Callable callable) {
            return new PlayerFuture(callable);
        }
    }

    PlayerDeviceImpl(Device device) {
        this.device = device;
        this.executor = new SingleThreadExecutor();
    }

    /**
     * The status is converted again for each listener, so each one gets its own PlayerStatus
     * object. An exception from a listener or from the conversion is logged, and the loop goes on
     * to the rest. With no listeners nothing is converted.
     */
    final void notifyStatusListeners(SimplePlayerStatus status, long timestamp) {
        for (StatusListener statusListener : this.statusListeners) {
            try {
                statusListener.onStatusChange(toPlayerStatus(status), timestamp);
            } catch (Exception e) {
                Log.e("PlayerDeviceImpl", "Error calling status listener", e);
            }
        }
    }

    /**
     * State and condition are matched case by case. Any state not listed, null included, becomes
     * Error, and any condition not listed, null included, becomes Good. For example, PAUSED with
     * WARN_BANDWIDTH yields Paused and WarningBandwidth.
     */
    private PlayerStatus toPlayerStatus(SimplePlayerStatus status) {
        PlayerStatus.Condition cnd;
        PlayerStatus.State stat;
        SimplePlayerState simState = status.getState();
        if (simState == SimplePlayerState.NO_MEDIA) {
            stat = PlayerStatus.State.NoSource;
        } else if (simState == SimplePlayerState.PREPARING_MEDIA) {
            stat = PlayerStatus.State.PreparingMedia;
        } else if (simState == SimplePlayerState.READY_TO_PLAY) {
            stat = PlayerStatus.State.ReadyToPlay;
        } else if (simState == SimplePlayerState.PLAYING) {
            stat = PlayerStatus.State.Playing;
        } else if (simState == SimplePlayerState.PAUSED) {
            stat = PlayerStatus.State.Paused;
        } else if (simState == SimplePlayerState.SEEKING) {
            stat = PlayerStatus.State.Seeking;
        } else if (simState == SimplePlayerState.DONE) {
            stat = PlayerStatus.State.Finished;
        } else {
            stat = PlayerStatus.State.Error;
        }
        SimplePlayerCondition simCnd = status.getCondition();
        if (simCnd == SimplePlayerCondition.ERROR_CHANNEL) {
            cnd = PlayerStatus.Condition.ErrorChannel;
        } else if (simCnd == SimplePlayerCondition.ERROR_CONTENT) {
            cnd = PlayerStatus.Condition.ErrorContent;
        } else if (simCnd == SimplePlayerCondition.WARN_CONTENT) {
            cnd = PlayerStatus.Condition.WarningContent;
        } else if (simCnd == SimplePlayerCondition.WARN_BANDWIDTH) {
            cnd = PlayerStatus.Condition.WarningBandwidth;
        } else if (simCnd == SimplePlayerCondition.ERROR_UNKNOWN) {
            cnd = PlayerStatus.Condition.ErrorUnknown;
        } else {
            cnd = PlayerStatus.Condition.Good;
        }
        PlayerStatus player = new PlayerStatus(stat, cnd);
        // Mute and volume are copied only when the device set them; otherwise the PlayerStatus
        // keeps whatever its constructor gave.
        if (status.isSetMute()) {
            player.setMuted(status.isMute());
        }
        if (status.isSetVolume()) {
            player.setVolume(status.getVolume());
        }
        return player;
    }

    /**
     * Only mediaLoc is checked, on the caller's thread before queuing, so a null throws
     * NullPointerException directly instead of failing the Result. The config JSON is built later,
     * when the task runs on the executor.
     */
    public Player.Result setMediaSource(final String mediaLoc, final String mediaTitle, final boolean isDlnaContent, final boolean useGaplessPlaylist) {
        if (mediaLoc == null) {
            throw new NullPointerException("mediaLoc is null");
        }
        return executeOnService(new ServiceCall() {
            public Void call(SimplePlayer.Iface client) throws SimplePlayerException, TException {
                JSONObject configInfo = new JSONObject();
                try {
                    configInfo.put("Manufacturer", Build.MANUFACTURER);
                    configInfo.put("DeviceModel", Build.MODEL);
                    configInfo.put("OSVersion", "Android-" + Build.VERSION.RELEASE);
                    configInfo.put("PackageName", "Android-" + WhisperLinkAdapter.getPackageName());
                    configInfo.put("SelbeTiaVersion", "Android-1.6.3");
                    configInfo.put("Uuid", WhisperLinkUtil.getLocalDeviceUUID());
                } catch (JSONException e) {
                    Log.e("PlayerDeviceImpl", "setMediaSource info error");
                }
                client.setMediaSource(mediaLoc, mediaTitle, isDlnaContent, useGaplessPlaylist, configInfo.toString());
                return null;
            }
        }, "Cannot set Url on media device");
    }

    public Player.Result seek(final SeekType type, final long position) {
        return executeOnService(new ServiceCall() {
            public Void call(SimplePlayer.Iface client) throws SimplePlayerException, TException {
                // Anything other than Absolute, null included, is sent as a relative seek;
                // position is passed through unchanged.
                client.seek(type == SeekType.Absolute ? SimplePlayerSeekMode.ABSOLUTE : SimplePlayerSeekMode.RELATIVE, position);
                return null;
            }
        }, "Cannot seek on media device");
    }

    /**
     * The device is registered with the adapter on the caller's thread. If that yields no
     * callback, the listener is not added, and an already finished Result with a null value is
     * returned.
     */
    public Player.Result addStatusListener(final StatusListener listener) {
        DeviceCallback callback = WhisperLinkAdapter.registerHandlerForDevice(this.device);
        Log.d("PlayerDeviceImpl", "addStatusListener - cb:" + callback);
        if (callback != null) {
            final DeviceCallback deviceCallback = callback;
            return executeOnService(new ServiceCall() {
                public Void call(SimplePlayer.Iface client) throws TException {
                    Log.d("PlayerDeviceImpl", "addStatusListener - connected, calling client" + client);
                    // The listener is added only after the remote registration succeeds; if
                    // addStatusCallback throws, the list is unchanged and the Result fails with
                    // IOException. The player is also recorded under the device uuid in the
                    // adapter's map.
                    client.addStatusCallback(deviceCallback);
                    WhisperLinkAdapter.getPlayers().put(PlayerDeviceImpl.this.device.getUuid(), PlayerDeviceImpl.this);
                    PlayerDeviceImpl.this.statusListeners.add(listener);
                    Log.d("PlayerDeviceImpl", "addStatusListener - returning");
                    return null;
                }
            }, "Cannot add StatusListener");
        }
        Log.d("PlayerDeviceImpl", "addStatusListener - skipping call");
        // Running the no-op task here completes the future at once, so get() returns null without
        // waiting and any DoneListener set later fires immediately.
        PlayerFuture future = new PlayerFuture(new Runnable() {
            public void run() {
            }
        }, null);
        future.run();
        return future;
    }

    /**
     * Removes the first matching listener at once on the caller's thread. Only when the list
     * becomes empty and the adapter has a callback handler is the device unregistered and the
     * remote removeStatusCallback queued; in every other case an already finished Result is
     * returned.
     */
    public Player.Result removeStatusListener(StatusListener listener) {
        boolean listenerListEmpty;
        this.statusListeners.remove(listener);
        if (this.statusListeners.isEmpty()) {
            listenerListEmpty = true;
        } else {
            listenerListEmpty = false;
        }
        DeviceCallback callback = WhisperLinkAdapter.getCallbackHandler();
        if (listenerListEmpty && callback != null) {
            // The local unregistration happens immediately, before the queued remote removal runs.
            WhisperLinkAdapter.unregisterHandlerForDevice(this.device);
            final DeviceCallback deviceCallback = callback;
            return executeOnService(new ServiceCall() {
                public Void call(SimplePlayer.Iface client) throws TException {
                    Log.d("PlayerDeviceImpl", "removeStatusListener - connected, calling client" + client);
                    client.removeStatusCallback(deviceCallback);
                    Log.d("PlayerDeviceImpl", "removeStatusListener - returning");
                    return null;
                }
            }, "Cannot remove StatusListener");
        } else if (listenerListEmpty) {
            Log.d("PlayerDeviceImpl", "removeStatusListener - skipping call");
            PlayerFuture future = new PlayerFuture(new Runnable() {
                public void run() {
                }
            }, null);
            future.run();
            return future;
        } else {
            PlayerFuture future2 = new PlayerFuture(new Runnable() {
                public void run() {
                }
            }, null);
            future2.run();
            return future2;
        }
    }

    /**
     * Each call gets a fresh connection, created and closed on the executor thread. A
     * SimplePlayerException with ILLEGAL_ARGUMENT or ILLEGAL_STATE becomes the matching Java
     * exception; anything else becomes an IOException carrying errorMessage. Callers see these
     * wrapped in ExecutionException from get(). An exception thrown inside the first catch is not
     * caught by the second, so this mapping holds.
     */
    private Player.Result executeOnService(final ServiceCall call, final String errorMessage) {
        return (Player.Result) this.executor.submit(new Callable<Object>() {
            public Object call() throws IOException {
                // This line sits outside the try: if creating the connection throws, that
                // exception fails the task unchanged and nothing is closed.
                Connection connection = WhisperLinkAdapter.createPlayerConnection(PlayerDeviceImpl.this.device);
                Log.d("PlayerDeviceImpl", "callService.run() - connection=" + connection);
                try {
                    // A failure to connect lands in the generic catch and is reported as
                    // IOException with errorMessage.
                    SimplePlayer.Iface client = (SimplePlayer.Iface) connection.connect();
                    Log.d("PlayerDeviceImpl", "callService.run() - client=" + client);
                    return call.call(client);
                } catch (SimplePlayerException exception) {
                    Log.e("PlayerDeviceImpl", "SimplePlayerException: ", exception);
                    if (exception.getError() == SimplePlayerError.ILLEGAL_ARGUMENT) {
                        throw new IllegalArgumentException(exception.getMessage());
                    } else if (exception.getError() == SimplePlayerError.ILLEGAL_STATE) {
                        throw new IllegalStateException(exception.getMessage());
                    } else {
                        throw new IOException(errorMessage, exception);
                    }
                } catch (Exception e) {
                    Log.e("PlayerDeviceImpl", "Exception: ", e);
                    throw new IOException(errorMessage, e);
                } finally {
                    // Runs on success and on every mapped failure, so no connection outlives its
                    // task.
                    connection.close();
                }
            }
        });
    }

    public Player.Result play() {
        return executeOnService(new ServiceCall() {
            public Void call(SimplePlayer.Iface client) throws SimplePlayerException, TException {
                client.play();
                return null;
            }
        }, "Cannot play media device");
    }

    public Player.Result pause() {
        return executeOnService(new ServiceCall() {
            public Void call(SimplePlayer.Iface client) throws SimplePlayerException, TException {
                client.pause();
                return null;
            }
        }, "Cannot pause media device");
    }

    public Player.Result stop() {
        return executeOnService(new ServiceCall() {
            public Void call(SimplePlayer.Iface client) throws SimplePlayerException, TException {
                client.stop();
                return null;
            }
        }, "Cannot stop media device");
    }

    public Player.Result getStatus() {
        return executeOnService(new ServiceCall() {
            public PlayerStatus call(SimplePlayer.Iface client) throws SimplePlayerException, TException {
                // Uses the same mapping as pushed updates, so polled and pushed statuses agree.
                return PlayerDeviceImpl.this.toPlayerStatus(client.getStatus());
            }
        }, "Cannot get Status from media device");
    }

    public Player.Result getPosition() {
        return executeOnService(new ServiceCall() {
            public Long call(SimplePlayer.Iface client) throws SimplePlayerException, TException {
                return client.getPosition();
            }
        }, "Cannot get Position from media device");
    }

    public Player.Result getMediaInfo() {
        return executeOnService(new ServiceCall() {
            public MediaInfo call(SimplePlayer.Iface client) throws SimplePlayerException, TException {
                SimplePlayerMediaInfo mediaInfo = client.getMediaInfo();
                // Copies source, metadata and extra from the device's reply into a MediaInfo.
                return new MediaInfo(mediaInfo.getSource(), mediaInfo.getMetadata(), mediaInfo.getExtra());
            }
        }, "Cannot get Media info from media device");
    }

    public Player.Result getDuration() {
        return executeOnService(new ServiceCall() {
            public Long call(SimplePlayer.Iface client) throws SimplePlayerException, TException {
                return client.getDuration();
            }
        }, "Cannot get Duration from media device");
    }

    public String getName() {
        return this.device.getFriendlyName();
    }

    public String getUuid() {
        return this.device.getUuid();
    }

    /**
     * Any Player with the same uuid is equal, whatever its class, which matches hashCode below; a
     * null uuid throws NullPointerException here.
     */
    public boolean equals(Object other) {
        if (other instanceof Player) {
            return getUuid().equals(((Player) other).getUuid());
        }
        return false;
    }

    public int hashCode() {
        return getUuid().hashCode();
    }

    public String toString() {
        return this.device.getFriendlyName() + " (" + this.device.getUuid() + ")";
    }
}
