/*
 * Unchecked exception for the paperwork package, with extra constructors that build the message
 * from a format string and a key.
 */
package hu.supercluster.paperwork;

public class PaperworkException extends RuntimeException {
    public PaperworkException() {
        super();
    }

    public PaperworkException(String message) {
        super(message);
    }

    public PaperworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public PaperworkException(Throwable cause) {
        super(cause);
    }

    /**
     * The key fills the format; for example, "Missing %s" with "name" gives "Missing name".
     */
    public PaperworkException(String format, String key) {
        super(String.format(format, key));
    }

    public PaperworkException(String format, String key, Throwable cause) {
        super(String.format(format, key), cause);
    }
}
