/*
 * Cancellation raised when a coroutine scope leaves the composition, built with a fixed message.
 */
package unnamed;

public final class CoroutineScopeLeftException extends OptimizedCancellation {
    public CoroutineScopeLeftException() {
        super("The coroutine scope left the composition", 1);
    }
}
