// Stand-in for Amazon WhisperLink's Fling SimplePlayer service (not served by any registry): the
// media player on a Fire TV, reached through a Connection. Its Client hands each call to the
// stand-in Fire TV's media player over HTTP (stubs/standin/tv/MediaReceiver: POST /media {url,
// title}, /media/play, /media/pause, /media/stop, /media/seek; GET /media, /media/state,
// /media/position, /media/duration); a status callback hears each change of the state, read every
// 300 ms.
package com.amazon.whisperlink.service.fling.media;

import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.services.DefaultCallback;

import org.apache.thrift.TException;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimplePlayer {
    public interface Iface {
        void setMediaSource(String source, String metadata, boolean autoPlay, boolean playInBg, String info)
                throws SimplePlayerException, TException;

        void seek(SimplePlayerSeekMode mode, long position) throws SimplePlayerException, TException;

        void addStatusCallback(DeviceCallback callback) throws TException;

        void removeStatusCallback(DeviceCallback callback) throws TException;

        void play() throws SimplePlayerException, TException;

        void pause() throws SimplePlayerException, TException;

        void stop() throws SimplePlayerException, TException;

        SimplePlayerStatus getStatus() throws SimplePlayerException, TException;

        long getPosition() throws SimplePlayerException, TException;

        SimplePlayerMediaInfo getMediaInfo() throws SimplePlayerException, TException;

        long getDuration() throws SimplePlayerException, TException;
    }

    public static class Client implements Iface {
        private static final Map<DeviceCallback, Thread> WATCHES = new ConcurrentHashMap<>();
        private final String address;
        private final String uuid;

        Client(String address, String uuid) {
            this.address = address;
            this.uuid = uuid;
        }

        public static class Factory {
            public Factory() {
            }

            public Client getClient(String address, String uuid) {
                return new Client(address, uuid);
            }
        }

        @Override
        public void setMediaSource(String source, String metadata, boolean autoPlay, boolean playInBg, String info)
                throws TException {
            try {
                call("POST", "/media", new JSONObject().put("url", source).put("title", metadata).toString());
            } catch (JSONException e) {
                throw new TException(e);
            }
        }

        @Override
        public void seek(SimplePlayerSeekMode mode, long position) throws TException {
            // A relative seek becomes absolute here from a fresh getPosition, where the Fling
            // player is given the mode itself: position 40000 with offset 5000 sends 45000.
            long to = mode == SimplePlayerSeekMode.ABSOLUTE ? position : getPosition() + position;
            call("POST", "/media/seek", Long.toString(to));
        }

        @Override
        public void addStatusCallback(DeviceCallback callback) {
            // Status is polled every 300 ms in this stub rather than pushed by the player as in
            // Fling, so a state shorter than one poll may never be heard. Adding the same callback
            // again interrupts and replaces its old watch.
            Thread watch = new Thread(() -> watch(callback), "SimplePlayer status");
            watch.setDaemon(true);
            Thread old = WATCHES.put(callback, watch);
            if (old != null) {
                old.interrupt();
            }
            watch.start();
        }

        @Override
        public void removeStatusCallback(DeviceCallback callback) {
            Thread watch = WATCHES.remove(callback);
            if (watch != null) {
                watch.interrupt();
            }
        }

        private void watch(DeviceCallback callback) {
            SimplePlayerState last = null;
            while (WATCHES.get(callback) == Thread.currentThread()) {
                try {
                    SimplePlayerStatus status = getStatus();
                    if (status.state != last) {
                        last = status.state;
                        Object service = DefaultCallback.implOf(callback);
                        if (service instanceof SimplePlayerStatusCb.Iface) {
                            ((SimplePlayerStatusCb.Iface) service).onStatusChanged(uuid, status, getPosition());
                        }
                    }
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                } catch (TException e) {
                    // A failed read ends the watch quietly, so the callback hears nothing more
                    // until it is added again.
                    WATCHES.remove(callback, Thread.currentThread());
                    return;
                }
            }
        }

        @Override
        public void play() throws TException {
            call("POST", "/media/play", "");
        }

        @Override
        public void pause() throws TException {
            call("POST", "/media/pause", "");
        }

        @Override
        public void stop() throws TException {
            call("POST", "/media/stop", "");
        }

        /** The TV's state names (Connect SDK's PlayStateStatus) as the player's states. */
        @Override
        public SimplePlayerStatus getStatus() throws TException {
            String state = call("GET", "/media/state", null).trim();
            SimplePlayerStatus status = new SimplePlayerStatus();
            switch (state) {
                case "Playing": status.state = SimplePlayerState.PLAYING; break;
                case "Paused": status.state = SimplePlayerState.PAUSED; break;
                case "Buffering": status.state = SimplePlayerState.PREPARING_MEDIA; break;
                case "Finished": status.state = SimplePlayerState.DONE; break;
                case "STOPPED": status.state = SimplePlayerState.READY_TO_PLAY; break;
                case "Idle": case "Unknown": status.state = SimplePlayerState.NO_MEDIA; break;
                // A state name the TV sends that is not listed gives a status whose state is null.
                default: status.state = null; break;
            }
            return status;
        }

        @Override
        public long getPosition() throws TException {
            return Long.parseLong(call("GET", "/media/position", null).trim());
        }

        @Override
        public SimplePlayerMediaInfo getMediaInfo() throws TException {
            try {
                JSONObject media = new JSONObject(call("GET", "/media", null));
                SimplePlayerMediaInfo info = new SimplePlayerMediaInfo();
                info.source = media.optString("url", null);
                info.metadata = media.optString("title", null);
                return info;
            } catch (JSONException e) {
                throw new TException(e);
            }
        }

        @Override
        public long getDuration() throws TException {
            return Long.parseLong(call("GET", "/media/duration", null).trim());
        }

        private String call(String method, String path, String body) throws TException {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL("http://" + address + path).openConnection();
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(5000);
                connection.setRequestMethod(method);
                if (body != null) {
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    connection.setDoOutput(true);
                    connection.setFixedLengthStreamingMode(bytes.length);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(bytes);
                    }
                }
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    throw new TException(method + " " + path + " answered HTTP " + code);
                }
                try (InputStream in = connection.getInputStream()) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                throw new TException(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
