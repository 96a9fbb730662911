package com.google.social.graph.autocomplete.client.suggestions.common;

/**
 * A CombinedReceiver wraps multiple dependent returns that must be
 * associated with one response.
 * The CombinedReceiver waits for exactly one of each type T1 and T2 and will then be delegated to
 * the implemented accept() method.
 *
 * @param <T1> The type that is the first of the two results to be combined.
 * @param <T2> The type that is the second of the two results to be combined.
 */
public abstract class CombinedReceiver<T1, T2> {

    private T1 first;
    private T2 second;
    private boolean isFirstReceived = false;
    private boolean isSecondReceived = false;

    /** Provides the first of the results and delegates to accept() if CombinedReceiver is
     * complete.
     **/
    public final synchronized void provideFirst(T1 result) {
        // Each side may be provided at most once; a repeat throws before the stored value is
        // overwritten.
        if (isFirstReceived) {
            throw new IllegalStateException("First result has already been provided.");
        }
        // Null is a valid result; the flags, not the values, record receipt.
        this.first = result;
        isFirstReceived = true;
        maybeAccept();
    }

    /** Provides the second of the results and delegates to accept() if CombinedReceiver is
     * complete.
     **/
    public final synchronized void provideSecond(T2 result) {
        if (isSecondReceived) {
            throw new IllegalStateException("Second result has already been provided.");
        }
        this.second = result;
        isSecondReceived = true;
        maybeAccept();
    }

    public final synchronized boolean isComplete() {
        return isFirstReceived && isSecondReceived;
    }

    /**
     * Runs under this object's lock from either provide method. The flags are never reset, so
     * accept is called exactly once.
     */
    private void maybeAccept() {
        if (isComplete()) {
            accept(first, second);
        }
    }

    /**
     * Called once both results have been provided.
     */
    protected abstract void accept(T1 first, T2 second);
}
