// Stand-in for Amazon WhisperLink's Fling SimplePlayer service (not served by any registry): the
// media player on a Fire TV, reached through a Connection. No such device is found by the
// stand-in registrar, so no client is ever connected.
package com.amazon.whisperlink.service.fling.media;

import com.amazon.whisperlink.service.DeviceCallback;

import org.apache.thrift.TException;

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

    public static class Client {
        public static class Factory {
            public Factory() {
            }
        }
    }
}
