package media;

/** Whether a seek position is from the start of the media or from where it plays now. */
public enum SeekType {
    Absolute,
    Relative
}
