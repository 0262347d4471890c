/*
 * Divides the first of exactly two arguments by the second after converting both to numbers. NaN,
 * infinity and zero cases are settled one by one before plain double division.
 */
package app.script.function;

import app.service.internal.Preconditions;

public final class DivideFunction extends BaseFunction {
    @Override
    public final Value<?> call(Scope2 scope, Value<?>... args) {
        Preconditions.checkArgument(true);
        int argsLen = args.length;
        Preconditions.checkArgument(argsLen == 2);
        double parsedArg1Val =  ValueConverter.toNumber(args[0]);
        double parsedArg2Val =  ValueConverter.toNumber(args[1]);
        // A NaN operand makes the quotient NaN.
        if (Double.isNaN(parsedArg1Val) || Double.isNaN(parsedArg2Val)) {
            return new NumberValue(Double.NaN);
        }

        // Infinity divided by infinity is NaN whatever the signs.
        if (Double.isInfinite(parsedArg1Val) && Double.isInfinite(parsedArg2Val)) {
            return new NumberValue(Double.NaN);
        }
        // Double.compare ranks -0.0 below 0, so a negative zero counts as negative here.
        int sign1 = Double.compare(parsedArg1Val, 0);
        int sign2 = Double.compare(parsedArg2Val, 0);
        // 1 when exactly one operand is negative, so the result is negative
        int signProduct = sign1 < 0 ^ sign2 < 0 ? 1:0;


        // Infinite dividend over finite divisor: for -Infinity / 2, sign1 is -1 and sign2 is 1, so
        // signProduct is 1 and the result is -Infinity.
        if (Double.isInfinite(parsedArg1Val) && !Double.isInfinite(parsedArg2Val)) {
            double infinity = 1 == signProduct ? Double.NEGATIVE_INFINITY: Double.POSITIVE_INFINITY;
            return new NumberValue(infinity);
        }
        if (!Double.isInfinite(parsedArg1Val) && Double.isInfinite(parsedArg2Val)) {
            return new NumberValue(0.0);
        }

        // Zero dividend: 0/0 is NaN and 0 over any other finite value is 0.0.
        if (0 == parsedArg1Val) {
            return 0 == parsedArg2Val ?
                    new NumberValue(Double.NaN) : new NumberValue(0.0);
        }

        // Nonzero finite over zero: -6 / 0 gives signProduct 1 and so -Infinity, while 6 / 0 gives
        // +Infinity.
        if (!Double.isInfinite(parsedArg1Val)
                && 0 != parsedArg1Val && 0 == parsedArg2Val) {
            double infinity = 1 == signProduct ? Double.NEGATIVE_INFINITY: Double.POSITIVE_INFINITY;
            return new NumberValue(infinity);
        }

        return new NumberValue(parsedArg1Val / parsedArg2Val);
    }
}
