/*
 * Contract for reporting a Throwable together with a describing message.
 */
package metrica.bridge;

public interface ExceptionReporter {

    void reportException(String message, Throwable throwable);
}
