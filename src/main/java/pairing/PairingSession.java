package pairing;

/** One pairing exchange with a TV, as its callback (callbacks.PairingCallback) sees it. */
public interface PairingSession {

    /** How to turn the code the TV shows into the secret; null until the exchange is ready for it. */
    PairingSecret getSecret();

    /**
     * Sends the secret for the user's code (getSecret().hash(code)); the session's start() returns
     * true once the TV accepts it.
     *
     * @throws IllegalStateException if the session is not waiting for a secret
     */
    void sendResult(byte[] secret);

    /** Ends the exchange unpaired, if it still runs, and closes its socket. */
    void close();
}
