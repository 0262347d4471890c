/*
 * Checked exception that validateRequest throws when a request's fields break its rules.
 */
package app.net.error;

public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }

}
