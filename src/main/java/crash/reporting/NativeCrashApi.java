package crash.reporting;

import androidx.annotation.NonNull;

import g5.d0_2;

/**
 * Native crash component that manages crash sessions and their files.
 */
public interface NativeCrashApi {

  boolean isAvailable();

  boolean hasSession(@NonNull String sessionId);

  void openSession(@NonNull String sessionId, @NonNull String generator, long startedAtSeconds,
                   @NonNull d0_2 sessionData);

  @NonNull
  CrashFiles getSessionFiles(@NonNull String sessionId);
}
