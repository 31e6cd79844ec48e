/*
 * Static helpers: one reads the value out of a holder's parent data, and the other subtracts with
 * a floor of zero.
 */
package unnamed;

public final class ObjectUtils {

    public static final ObjectUtils INSTANCE = new ObjectUtils();

    public static final Object extractValue(ParentDataHolder state) {
        Object valueSource = state.getParentData();
        // Parent data of any other type, or null, yields null.
        ParentDataValue holder = valueSource instanceof ParentDataValue ? (ParentDataValue) valueSource : null;
        Object value = holder != null ? holder.getValue() : null;
        return value;
    }

    public static final int saturatedSubtract(int a, int b) {
        // Integer.MAX_VALUE passes through unchanged, e.g. (MAX_VALUE, 5) gives MAX_VALUE;
        // otherwise (3, 5) gives 0 and (5, 3) gives 2.
        if (a == Integer.MAX_VALUE) return a;
        int diff = a - b;
        return diff < 0 ? 0 : diff;
    }
}
