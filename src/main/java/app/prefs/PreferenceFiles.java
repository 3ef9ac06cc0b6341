/*
 * Supplies the lock, values and backup file locations of a preference store.
 */
package app.prefs;

import java.io.File;

public interface PreferenceFiles {

  File getLockFile();

  File getValuesFile();

  File getBackupFile();
}
