/*
 * Holds the key and type lookup functions for an IntervalContent interval, together with its
 * content lambda. Both getters return the functions exactly as they were passed in.
 */
package unnamed;

public final class TypedKeyProvider implements IntervalContent.Interval {
    public final UnaryFunction<Integer, Object> key;
    public final UnaryFunction<Integer, Object> type;
    public final ContentLambda scope;

    public TypedKeyProvider(UnaryFunction key, UnaryFunction type, ContentLambda scope) {
        this.key = key;
        this.type = type;
        this.scope = scope;
    }

    @Override
    public final UnaryFunction<Integer, Object> getKey() {
        return this.key;
    }

    @Override
    public final UnaryFunction<Integer, Object> getType() {
        return this.type;
    }
}
