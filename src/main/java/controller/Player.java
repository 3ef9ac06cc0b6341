package controller;

import java.util.concurrent.Future;

import media.SeekType;
import media.StatusListener;

/**
 * A Fire TV media player found on the network. Every call is sent to the device in the
 * background; its Result completes when the device has answered.
 */
public interface Player {

    /** The pending answer of one call; get() gives the value or throws what the device reported. */
    interface Result extends Future<Object> {
        /** The listener runs once the call completes, at once when it already has. */
        void setDoneListener(DoneListener listener);
    }

    interface DoneListener {
        void futureIsNow(Result result);
    }

    String getName();

    String getUuid();

    Result setMediaSource(String mediaLoc, String mediaTitle, boolean isDlnaContent, boolean useGaplessPlaylist);

    Result seek(SeekType type, long position);

    Result addStatusListener(StatusListener listener);

    Result removeStatusListener(StatusListener listener);

    Result play();

    Result pause();

    Result stop();

    /** Completes with a PlayerStatus. */
    Result getStatus();

    /** Completes with the position in milliseconds. */
    Result getPosition();

    /** Completes with a MediaInfo. */
    Result getMediaInfo();

    /** Completes with the duration in milliseconds. */
    Result getDuration();
}
