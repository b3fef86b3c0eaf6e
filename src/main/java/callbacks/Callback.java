/*
 * A single no-argument method that callers run when their work ends.
 */
package callbacks;

/**
 * Work to run once something has finished.
 */
public interface Callback {
    void invoke();
}
