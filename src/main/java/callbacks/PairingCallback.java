package callbacks;

import pairing.PairingSession;

/**
 * What a pairing session (pairing.PairingSessionImpl.start) reports while it runs, on the thread
 * that runs it.
 */
public interface PairingCallback {

    enum LogLevel { INFO, ERROR }

    /**
     * The TV shows its code now. The session waits until the user's code is sent with
     * session.sendResult(session.getSecret().hash(code)), or until session.close().
     */
    void onReady(PairingSession session);

    void onLog(LogLevel level, String message);

    /** Data the peer sends outside the code exchange; the exchange PairingSessionImpl runs has none. */
    void onPayload(PairingSession session, byte[] payload);

    /** The session and its socket are closed; called once. */
    void onClosed(PairingSession session);

    /** The session has stopped waiting: start() returns next, paired or not. */
    void onIdle(PairingSession session);
}
