/*
 * Returns its single argument unchanged; any other argument count fails the check.
 */
package app.script.function;

import app.service.internal.Preconditions;

public final class IdentityFunction extends BaseFunction {
    @Override
    public final Value<?> call(Scope2 scope, Value<?>... args) {
        Preconditions.checkArgument(true);
        Preconditions.checkArgument(args.length == 1);
        return args[0];
    }
}
