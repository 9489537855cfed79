/*
 * Checked wrapper for any exception raised while creating the fallback socket.
 */
package app.bluetooth;

public class FallbackException extends Exception {

    public FallbackException(Exception e) {
        super(e);
    }
}
