/*
 * Holds one status snapshot, as StatusListener receives it with a position. State and condition
 * are fixed at construction, while mute and volume are set afterwards and read as false and 0.0
 * until a setter runs.
 */
package media;

/** A Fire TV media player's state and condition, with mute and volume when it reports them. */
public class PlayerStatus {

    public enum State {
        NoSource,
        PreparingMedia,
        ReadyToPlay,
        Playing,
        Paused,
        Seeking,
        Finished,
        Error
    }

    /**
     * Condition grades the status apart from State: Good, two warning kinds or three error kinds.
     */
    public enum Condition {
        Good,
        WarningContent,
        WarningBandwidth,
        ErrorContent,
        ErrorChannel,
        ErrorUnknown
    }

    private final State state;
    private final Condition condition;
    private boolean muted;
    private double volume;

    public PlayerStatus(State state, Condition condition) {
        this.state = state;
        this.condition = condition;
    }

    public State getState() {
        return state;
    }

    public Condition getCondition() {
        return condition;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public double getVolume() {
        return volume;
    }

    /**
     * No range is checked here; any value given is stored as is.
     */
    public void setVolume(double volume) {
        this.volume = volume;
    }
}
