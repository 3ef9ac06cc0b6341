// Stand-in for Connect SDK's DeviceService (not served by any registry): one service found on a
// device. It is the control object of every capability: each command is a plain HTTP request to
// http://<device ip>:<service port>/<path>, sent on one background thread; answers reach the
// listener on the main looper. A device that no longer accepts connections is disconnected.
package com.connectsdk.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.connectsdk.core.AppInfo;
import com.connectsdk.core.MediaInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.ExternalInputControl;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.MouseControl;
import com.connectsdk.service.capability.PlaylistControl;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.ToastControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.WebAppLauncher;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.config.ServiceDescription;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Declares all thirteen capability interfaces in one concrete class, unlike Connect SDK, where
 * DeviceService is a base class and each protocol's subclass supplies its own controls. Every
 * command goes through call or post into submit, request and send. When a listener is given,
 * failures come back through its onError, including a rejected task when the command queue is
 * full.
 */
public class DeviceService implements KeyControl, VolumeControl, TVControl, PowerControl, MediaControl,
        MediaPlayer, TextInputControl, MouseControl, Launcher, ExternalInputControl, ToastControl,
        WebAppLauncher, PlaylistControl {

    public enum PairingType {
        FIRST_SCREEN, PIN_CODE, MIXED
    }

    private static final String TAG = "DeviceService";
    private static final int TIMEOUT_MS = 3000;
    private static final int PLAY_STATE_POLL_MS = 1000;
    // Three hours of one-second polls.
    private static final int PLAY_STATE_MAX_POLLS = 3 * 60 * 60;
    /**
     * hasCapability answers from this fixed list alone, so a device passes only filters built from
     * these six or their groups via .Any. The key, text, mouse, launcher and other commands are
     * still sent when called. Connect SDK services instead list what their protocol supports.
     */
    private static final List<String> CAPABILITIES = Arrays.asList(
            MediaPlayer.Play_Video, MediaPlayer.Play_Audio, MediaPlayer.Display_Image,
            MediaControl.Seek, VolumeControl.Volume_Get, VolumeControl.Volume_Up_Down);

    // One command thread, in order; it ends when idle. A full queue (e.g. a flood of mouse moves
    // to a device that does not answer) rejects new commands.
    private static final ThreadPoolExecutor COMMANDS = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new ArrayBlockingQueue<>(64), runnable -> {
                Thread thread = new Thread(runnable, "Connect SDK command");
                thread.setDaemon(true);
                return thread;
            });

    static {
        COMMANDS.allowCoreThreadTimeOut(true);
    }

    private final ServiceDescription serviceDescription;
    private final ConnectableDevice device;
    private final AtomicInteger playStateSubscription = new AtomicInteger();

    public DeviceService(ServiceDescription serviceDescription, ConnectableDevice device) {
        this.serviceDescription = serviceDescription;
        this.device = device;
    }

    public ServiceDescription getServiceDescription() {
        return serviceDescription;
    }

    /** A name ending in ".Any" matches any capability of that group. */
    public boolean hasCapability(String capability) {
        if (capability == null) {
            return false;
        }
        if (capability.endsWith(".Any")) {
            String group = capability.substring(0, capability.length() - "Any".length());
            for (String own : CAPABILITIES) {
                if (own.startsWith(group)) {
                    return true;
                }
            }
            return false;
        }
        return CAPABILITIES.contains(capability);
    }

    public void sendPairingKey(String pairingKey) {
        post("/pair", pairingKey, null);
    }

    // KeyControl

    @Override
    public void ok(ResponseListener<Object> listener) {
        post("/key/ok", null, listener);
    }

    @Override
    public void home(ResponseListener<Object> listener) {
        post("/key/home", null, listener);
    }

    @Override
    public void up(ResponseListener<Object> listener) {
        post("/key/up", null, listener);
    }

    @Override
    public void down(ResponseListener<Object> listener) {
        post("/key/down", null, listener);
    }

    @Override
    public void left(ResponseListener<Object> listener) {
        post("/key/left", null, listener);
    }

    @Override
    public void right(ResponseListener<Object> listener) {
        post("/key/right", null, listener);
    }

    @Override
    public void back(ResponseListener<Object> listener) {
        post("/key/back", null, listener);
    }

    // VolumeControl

    @Override
    public void volumeUp(ResponseListener<Object> listener) {
        post("/volume/up", null, listener);
    }

    @Override
    public void volumeDown(ResponseListener<Object> listener) {
        post("/volume/down", null, listener);
    }

    @Override
    public void setMute(boolean isMute, ResponseListener<Object> listener) {
        post("/mute", Boolean.toString(isMute), listener);
    }

    @Override
    public void getMute(MuteListener listener) {
        call("GET", "/mute", null, null, body -> Boolean.parseBoolean(body.trim()), listener);
    }

    @Override
    public void getVolume(VolumeListener listener) {
        call("GET", "/volume", null, null, body -> Float.parseFloat(body.trim()), listener);
    }

    // TVControl

    @Override
    public void channelUp(ResponseListener<Object> listener) {
        post("/channel/up", null, listener);
    }

    @Override
    public void channelDown(ResponseListener<Object> listener) {
        post("/channel/down", null, listener);
    }

    // PowerControl

    @Override
    public void powerOff(ResponseListener<Object> listener) {
        post("/power/off", null, listener);
    }

    // MediaControl

    @Override
    public void play(ResponseListener<Object> listener) {
        post("/media/play", null, listener);
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        post("/media/pause", null, listener);
    }

    @Override
    public void stop(ResponseListener<Object> listener) {
        post("/media/stop", null, listener);
    }

    @Override
    public void rewind(ResponseListener<Object> listener) {
        post("/media/rewind", null, listener);
    }

    @Override
    public void fastForward(ResponseListener<Object> listener) {
        post("/media/fastforward", null, listener);
    }

    @Override
    public void previous(ResponseListener<Object> listener) {
        post("/media/previous", null, listener);
    }

    @Override
    public void next(ResponseListener<Object> listener) {
        post("/media/next", null, listener);
    }

    @Override
    public void seek(long position, ResponseListener<Object> listener) {
        post("/media/seek", Long.toString(position), listener);
    }

    @Override
    public void getDuration(DurationListener listener) {
        call("GET", "/media/duration", null, null, body -> Long.parseLong(body.trim()), listener);
    }

    @Override
    public void getPosition(PositionListener listener) {
        call("GET", "/media/position", null, null, body -> Long.parseLong(body.trim()), listener);
    }

    /**
     * Reads GET /media/state (a PlayStateStatus name) once a second and reports each change. The
     * polling ends on Finished, STOPPED, ERROR, an error, a disconnect, a later subscription,
     * unsubscribe, or after three hours.
     */
    @Override
    public ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener) {
        int subscription = playStateSubscription.incrementAndGet();
        pollPlayState(subscription, listener, null, 0);
        return () -> playStateSubscription.compareAndSet(subscription, subscription + 1);
    }

    private void pollPlayState(int subscription, PlayStateListener listener, PlayStateStatus last, int polls) {
        submit(listener, () -> {
            if (subscription != playStateSubscription.get() || !device.isConnected()) {
                return;
            }
            PlayStateStatus status;
            try {
                status = parsePlayState(request("GET", "/media/state", null, null));
            } catch (IOException e) {
                fail(listener, e);
                return;
            }
            if (status != last) {
                onMain(() -> listener.onSuccess(status));
            }
            if (status == PlayStateStatus.Finished || status == PlayStateStatus.STOPPED
                    || status == PlayStateStatus.ERROR || polls + 1 >= PLAY_STATE_MAX_POLLS) {
                return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> pollPlayState(subscription, listener, status, polls + 1), PLAY_STATE_POLL_MS);
        });
    }

    private static PlayStateStatus parsePlayState(String body) {
        String name = body.trim();
        for (PlayStateStatus status : PlayStateStatus.values()) {
            if (status.name().equalsIgnoreCase(name)) {
                return status;
            }
        }
        return PlayStateStatus.Unknown;
    }

    // MediaPlayer

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        // shouldLoop is dropped and the request carries nothing for looping, whereas Connect SDK's
        // services pass it on where their protocol supports looping.
        launchMedia(mediaInfo, listener);
    }

    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener listener) {
        launchMedia(mediaInfo, listener);
    }

    /** POST /media with {url, mimeType, title, description, icon} as JSON. */
    private void launchMedia(MediaInfo mediaInfo, LaunchListener listener) {
        String body;
        try {
            body = new JSONObject()
                    .put("url", mediaInfo.getUrl())
                    .put("mimeType", mediaInfo.getMimeType())
                    .put("title", mediaInfo.getTitle())
                    .put("description", mediaInfo.getDescription())
                    .put("icon", mediaInfo.getIcon())
                    .toString();
        } catch (JSONException | RuntimeException e) {
            fail(listener, e);
            return;
        }
        // The answer body is ignored, so the returned LaunchSession is new and empty, with no
        // session or app ID from the device. Connect SDK's services fill these in from the
        // device's reply.
        call("POST", "/media", "application/json; charset=utf-8", body,
                answer -> new MediaLaunchObject(new LaunchSession(), this, this), listener);
    }

    // TextInputControl

    @Override
    public void sendText(String input) {
        post("/text", input, null);
    }

    @Override
    public void sendEnter() {
        post("/text/enter", null, null);
    }

    @Override
    public void sendDelete() {
        post("/text/delete", null, null);
    }

    // MouseControl

    @Override
    public void connectMouse() {
        post("/mouse/connect", null, null);
    }

    @Override
    public void disconnectMouse() {
        post("/mouse/disconnect", null, null);
    }

    @Override
    public void click() {
        post("/mouse/click", null, null);
    }

    @Override
    public void move(double dx, double dy) {
        post("/mouse/move", dx + "," + dy, null);
    }

    @Override
    public void move(float dx, float dy) {
        move((double) dx, (double) dy);
    }

    // Launcher

    /** GET /apps answers a JSON array of {id, name, icon}. */
    @Override
    public void getAppList(AppListListener listener) {
        call("GET", "/apps", null, null, body -> {
            JSONArray array = new JSONArray(body);
            List<AppInfo> apps = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject app = array.getJSONObject(i);
                apps.add(new AppInfo(app.optString("id"), app.optString("name"), app.optString("icon", null)));
            }
            return apps;
        }, listener);
    }

    @Override
    public void sendKeyCode(KeyCode keyCode, ResponseListener<Object> listener) {
        post("/key/" + (keyCode == null ? "" : keyCode.ordinal()), null, listener);
    }

    @Override
    public void launchApp(String appId, AppLaunchListener listener) {
        call("POST", "/apps/" + appId, "text/plain; charset=utf-8", "", answer -> new LaunchSession(), listener);
    }

    @Override
    public void launchInputPicker(Launcher.AppLaunchListener listener) {
        call("POST", "/input/picker", "text/plain; charset=utf-8", "", answer -> new LaunchSession(), listener);
    }

    // HTTP

    private interface Parser<T> {
        T parse(String body) throws Exception;
    }

    private void post(String path, String body, ResponseListener<Object> listener) {
        call("POST", path, "text/plain; charset=utf-8", body == null ? "" : body, answer -> answer, listener);
    }

    private <T> void call(String method, String path, String contentType, String body, Parser<T> parser,
                          ResponseListener<? super T> listener) {
        submit(listener, () -> {
            T result;
            try {
                result = parser.parse(request(method, path, contentType, body));
            } catch (Exception e) {
                fail(listener, e);
                return;
            }
            if (listener != null) {
                onMain(() -> listener.onSuccess(result));
            }
        });
    }

    private void submit(ResponseListener<?> listener, Runnable task) {
        try {
            COMMANDS.execute(task);
        } catch (RejectedExecutionException e) {
            fail(listener, e);
        }
    }

    private String request(String method, String path, String contentType, String body) throws IOException {
        try {
            return send(method, path, contentType, body);
        } catch (ConnectException e) {
            // Nothing answers at the device's address any more: the device has gone away.
            if (device.isConnected()) {
                device.disconnect();
            }
            throw e;
        }
    }

    private String send(String method, String path, String contentType, String body) throws IOException {
        String host = device.getIpAddress();
        if (host == null || host.isEmpty()) {
            throw new IOException("device has no address");
        }
        if (host.indexOf(':') >= 0) {
            host = "[" + host + "]";
        }
        URL url = new URL("http://" + host + ":" + serviceDescription.getPort() + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method);
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(bytes.length);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException(method + " " + url + " answered HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void fail(ResponseListener<?> listener, Exception e) {
        Log.w(TAG, "command failed: " + e);
        if (listener != null) {
            ServiceCommandError error = new ServiceCommandError(String.valueOf(e.getMessage()));
            onMain(() -> listener.onError(error));
        }
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
