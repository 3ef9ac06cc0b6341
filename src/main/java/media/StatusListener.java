package media;

/** Status pushed by a Fire TV media player; position is in milliseconds. */
public interface StatusListener {
    void onStatusChange(PlayerStatus status, long position);
}
