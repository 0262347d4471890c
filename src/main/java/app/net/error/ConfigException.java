/*
 * Checked exception that signals a configuration problem and carries only a message.
 */
package app.net.error;

public class ConfigException extends Exception {

    public ConfigException(String message) {
        super(message);
    }

}
