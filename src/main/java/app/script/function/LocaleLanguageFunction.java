/*
 * Takes no arguments and returns the default locale's language code, lower-cased, as a string
 * value. A null locale or a null language gives an empty string.
 */
package app.script.function;

import app.service.internal.Preconditions;

import java.util.Locale;

public final class LocaleLanguageFunction implements Invocable {
    @Override
    public final Value<?> execute(Scope2 scope, Value<?>... args) {
        Preconditions.checkArgument(args != null);
        Preconditions.checkArgument(args.length == 0);
        Locale aDefault = Locale.getDefault();
        if (aDefault == null) {
            return new StringValue("");
        }
        String language = aDefault.getLanguage();
        if (language == null) {
            return new StringValue("");
        }
        return new StringValue(language.toLowerCase());
    }
}
