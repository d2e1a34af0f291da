/*
 * Exposes the native crash component through NativeCrashApi before it may exist. The constructor
 * registers a callback with the deferred provider that stores the component in an AtomicReference.
 * The query methods read that reference and answer false or null files while it is empty.
 * openSession never reads it and instead opens the session through a provider callback.
 */
package crash.reporting;

import androidx.annotation.NonNull;

import g5.b0_2;
import g5.d0_2;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Forwards calls to the native crash component once it becomes available.
 * Open-session calls made before then are deferred until the component is provided.
 */
public final class NativeCrashController implements NativeCrashApi {

  public final w5.a_2<NativeCrashApi> deferredNativeProvider;
  /**
   * Written by onNativeComponentAvailable and read by each query method. The atomic reference
   * makes a component set on one thread visible to callers on another.
   */
  public final AtomicReference<NativeCrashApi> nativeComponent =
      new AtomicReference<>(null /*initialValue*/);

  public NativeCrashController(@NonNull w5.a_2<NativeCrashApi> deferredNativeProvider) {
    this.deferredNativeProvider = deferredNativeProvider;
    deferredNativeProvider.a(this::onNativeComponentAvailable);
  }

  private void onNativeComponentAvailable(w5.b_2<NativeCrashApi> provider) {
    CrashLogger.getDefault().debug("Crashlytics native component now available.");
    this.nativeComponent.set(provider.get());
  }

  @Override
  public boolean isAvailable() {
    NativeCrashApi nativeApi = nativeComponent.get();
    return nativeApi != null && nativeApi.isAvailable();
  }

  @Override
  public boolean hasSession(@NonNull String sessionId) {
    NativeCrashApi nativeApi = nativeComponent.get();
    return nativeApi != null && nativeApi.hasSession(sessionId);
  }

  @Override
  public void openSession(
      @NonNull String sessionId,
      @NonNull String generator,
      long startedAtSeconds,
      @NonNull d0_2 sessionData) {
    CrashLogger.getDefault().verbose("Deferring native open session: " + sessionId);
    // The open request is captured in a callback given to the provider. flushDeferredSession then
    // opens the session on the component that callback receives.
    deferredNativeProvider.a(
        (w5.b_2<NativeCrashApi> provider) ->
            flushDeferredSession(sessionId, generator, startedAtSeconds, sessionData, provider));
  }

  public static void flushDeferredSession(
      @NonNull String sessionId,
      @NonNull String generator,
      long startedAtSeconds,
      @NonNull d0_2 sessionData,
      @NonNull w5.b_2<NativeCrashApi> provider) {
    provider
        .get()
        .openSession(sessionId, generator, startedAtSeconds, sessionData);
  }

  public static final CrashFiles NO_OP_FILES = new NoOpCrashFiles();

  @NonNull
  @Override
  public CrashFiles getSessionFiles(@NonNull String sessionId) {
    NativeCrashApi nativeApi = nativeComponent.get();
    // Before the component is set, callers get NO_OP_FILES, whose seven getters return null, so
    // callers must handle null files either way.
    return nativeApi == null ? NO_OP_FILES : nativeApi.getSessionFiles(sessionId);
  }

  public static final class NoOpCrashFiles implements CrashFiles {
    @Override
    public File getCrashlyticsDir() {
      return null;
    }

    @Override
    public File getNativeDir() {
      return null;
    }

    @Override
    public File getFilesDir() {
      return null;
    }

    @Override
    public b0_2.a_2 getAppMetadata() {
      return null;
    }

    @Override
    public File getSettingsFile() {
      return null;
    }

    @Override
    public File getLogFile() {
      return null;
    }

    @Override
    public File getOutputFile() {
      return null;
    }
  }
}
