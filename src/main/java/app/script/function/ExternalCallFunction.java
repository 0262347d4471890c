/*
 * Forwards a script call to an ExternalInvoker. The first argument is a string naming the target,
 * and an optional second map argument supplies its parameters. Each map entry is unwrapped into a
 * plain Java object before invoke. The invoker's result is wrapped back into a script value.
 */
package app.script.function;

import app.service.internal.Preconditions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class ExternalCallFunction extends BaseFunction {
    public final ExternalInvoker delegate;

    public ExternalCallFunction(ExternalInvoker externalInvoker) {
        delegate = externalInvoker;
    }
    @Override
    public final Value<?> call(Scope2 scope, Value<?>... values) {
        Preconditions.checkNotNull(values);
        int len = values.length;
        Preconditions.checkArgument(len > 0);
        Preconditions.checkArgument(values[0] instanceof StringValue);
        String name = ((StringValue) values[0]).getString();
        Map<String, Object> argsMap = new HashMap<>();
        // A missing or undefined second argument sends an empty map, and any other value must be a
        // MapValue. Arguments after the second are ignored.
        if (len >= 2 && values[1] != UndefinedValue.UNDEFINED) {
            Preconditions.checkArgument(values[1] instanceof MapValue);
            Map<String, Value<?>> map = ((MapValue) values[1]).getMap();
            Set<Entry<String, Value<?>>> entries = map.entrySet();

            Iterator<Entry<String, Value<?>>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Entry<String, Value<?>> next = iterator.next();
                // Unknown and invocable values fail checkState here, so only unwrappable data
                // reaches the invoker.
                Preconditions.checkState(!(next.getValue() instanceof UnknownValue));
                Preconditions.checkState(!Values.isInvocable(next.getValue()));
                argsMap.put(next.getKey(), next.getValue().unwrap());
            }
        }
        return Values.wrap(delegate.invoke(name,argsMap));
    }
}
