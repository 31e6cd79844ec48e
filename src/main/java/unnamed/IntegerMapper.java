/*
 * Function that unboxes an Integer argument and wraps it in a new IntHolder; a null argument fails
 * at the unboxing.
 */
package unnamed;

public final class IntegerMapper implements UnaryFunction {
    @Override
    public final Object invoke(Object a1) {
        int value = (Integer) a1;
        return new IntHolder(value);
    }
}
