/*
 * Nullable files, directories and app metadata of one native crash session, as returned by
 * NativeCrashApi.getSessionFiles.
 */
package crash.reporting;

import androidx.annotation.Nullable;

import g5.b0_2;

import java.io.File;

/**
 * Files belonging to a native crash session.
 */
public interface CrashFiles {
  @Nullable
  File getCrashlyticsDir();

  @Nullable
  File getNativeDir();


  @Nullable
  File getFilesDir();

  @Nullable
  b0_2.a_2 getAppMetadata();

  @Nullable
  File getSettingsFile();

  @Nullable
  File getLogFile();

  @Nullable
  File getOutputFile();
}
