/*
 * Base for exceptions that skip stack capture: fillInStackTrace returns null, and inTestRun is set
 * when a Surefire test classpath property exists.
 */
package app.grid.core;

public abstract class StacklessException extends Exception {
    public static final boolean inTestRun = (System.getProperty("surefire.test.class.path") != null);
    public static final StackTraceElement[] emptyTrace = new StackTraceElement[0];

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
