package exceptions;

/**
 * Thrown when the preferences' files can't be laid out.
 */
public class PreferencesException extends RuntimeException {
  public PreferencesException(String message) {
    super(message);
  }
}
