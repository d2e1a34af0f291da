/*
 * Hands out one shared, preallocated failure with an empty stack trace, but creates a fresh
 * instance for each call during a Surefire test run.
 */
package app.grid.core;

public final class SharedFailure extends StacklessException {
    public static final SharedFailure sharedInstance = new SharedFailure();

    static {
        sharedInstance.setStackTrace(emptyTrace);
    }

    public static SharedFailure getInstance() {
        if (inTestRun) {
            return new SharedFailure();
        }
        return sharedInstance;
    }
}
