/*
 * Checked exception whose only content is the message passed to its constructor.
 */
package app.script.function;

public final class ScriptException extends Exception {
    public ScriptException(String errorMsg) {
        super(errorMsg);
    }
}
