package app.player;

import android.content.Context;

import controller.Player;

/**
 * Finds the Fire TV media players on the network through WhisperLink.
 */
public final class PlayerDiscovery {

    /** Players as they come and go; discoveryFailure when WhisperLink cannot be used. */
    public interface PlayerDiscoveryListener {
        void playerDiscovered(Player player);

        void playerLost(Player player);

        void discoveryFailure();
    }

    private PlayerDiscovery() {
    }

    public static void start(Context context, PlayerDiscoveryListener listener) {
        WhisperLinkAdapter.init(context, listener);
    }

    public static void stop() {
        WhisperLinkAdapter.shutdown();
    }
}
