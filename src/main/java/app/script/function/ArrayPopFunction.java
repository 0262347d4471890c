/*
 * Removes and returns the last element of the list that asList gives for the single array
 * argument. An empty list yields UNDEFINED instead of an index error.
 */
package app.script.function;

import app.service.internal.Preconditions;

import java.util.List;

public final class ArrayPopFunction extends BaseFunction {
    @Override
    public final Value<?> call(Scope2 scope, Value<?>... values) {
        Preconditions.checkNotNull(values);
        Preconditions.checkArgument(values.length == 1);
        Preconditions.checkArgument(values[0] instanceof ArrayValue);

        List<Value<?>> list = ((ArrayValue) values[0]).asList();
        UndefinedValue undefinedValue = UndefinedValue.UNDEFINED;
        return list.isEmpty() ? undefinedValue : list.remove(list.size() - 1);
    }
}
