/*
 * Exposes a shared, stateless ScriptHolder instance through the INSTANCE constant.
 */
package app.script.function;

public final class UndefinedValueSingleton implements ScriptHolder {
    public static final UndefinedValueSingleton INSTANCE = new UndefinedValueSingleton();
}
