/*
 * Finds the three paths a named preference store uses under filesDir/preferences/<name>/: values,
 * backup and lock. The constructor creates each one as a directory when it is missing and throws
 * PreferencesException if creating it fails. The getters then return those same File objects.
 */
package app.prefs;

import java.io.File;

import exceptions.PreferencesException;

public final class FilePreferenceStorage implements PreferenceFiles {

  private final File backupFile;
  private final File lockFile;
  private final File valuesFile;

  public FilePreferenceStorage(String prefsName, File filesDir) {
    valuesFile = ensureDirectory(filesDir, prefsName, "values");
    backupFile = ensureDirectory(filesDir, prefsName, "backup");
    lockFile = ensureDirectory(filesDir, prefsName, "lock");
  }

  private File resolveFile(File dir, String prefsName, String fileName) {

    File pref = new File(dir, "preferences");
    File prefsDir = new File(pref, prefsName);

    return new File(prefsDir, fileName);
  }

  private File ensureDirectory(File filesDir, String prefsName, String name) {

    // mkdirs below also creates the missing preferences and <name> parent directories; an entry
    // that already exists is returned as it is.
    File directory = resolveFile(filesDir, prefsName, name);
    boolean isSuccessful;

    if (!directory.exists()) {
      isSuccessful = directory.mkdirs();
    } else {
      return directory;
    }

    if (!isSuccessful) {
      throw new PreferencesException(String.format("Can't create preferences directory in %s", directory.getAbsolutePath()));
    }

    return directory;
  }

  @Override
  public File getLockFile() {
    return lockFile;
  }

  @Override
  public File getValuesFile() {
    return valuesFile;
  }

  @Override
  public File getBackupFile() {
    return backupFile;
  }
}
