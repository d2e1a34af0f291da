/*
 * Tag-based logger that writes errors, info and warnings to Android's log when their level passes
 * a threshold. The crash reporting code shares the static default instance. Each one-argument
 * method forwards to its two-argument form with no throwable.
 */
package crash.reporting;

import android.util.Log;

public class CrashLogger {

  public static final CrashLogger DEFAULT = new CrashLogger("FirebaseCrashlytics");

  public final String tag;

  public int minLevel;

  public static CrashLogger getDefault() {
    return DEFAULT;
  }

  public CrashLogger(String tag) {
    this.tag = tag;
    this.minLevel = Log.INFO;
  }

  /**
   * With minLevel at its initial INFO (4), WARN (5) passes directly. DEBUG (3) passes only if
   * Log.isLoggable allows it for this tag.
   */
  public final boolean isLoggable(int candidateLevel) {
    return (minLevel <= candidateLevel) || Log.isLoggable(tag, candidateLevel);
  }

  public void debug(String message) {
    debug(message, null /* throwable */);
  }

  public void debug(String message, Throwable ex) {
    // debug messages are not written to the log
    isLoggable(Log.DEBUG);
  }

  public void error(String message) {
    error(message, null /* throwable */);
  }

  public void error(String message, Throwable ex) {
    if (isLoggable(Log.ERROR)) {
      Log.e(tag, message, ex);
    }
  }

  public void info(String message) {
    info(message, null /* throwable */);
  }

  public void info(String message, Throwable ex) {
    if (isLoggable(Log.INFO)) {
      Log.i(tag, message, ex);
    }
  }

  public void verbose(String message) {
    verbose(message, null /* throwable */);
  }

  public void verbose(String message, Throwable ex) {
    // verbose messages are not written to the log
    isLoggable(Log.VERBOSE);
  }

  public void warn(String message) {
    warn(message, null /* throwable */);
  }

  public void warn(String message, Throwable ex) {
    if (isLoggable(Log.WARN)) {
      Log.w(tag, message, ex);
    }
  }
}
