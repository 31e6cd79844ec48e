/*
 * One-argument function whose behaviour is chosen by arity: 0 treats value as an ObjectVector and
 * notifies each item it holds, and any other arity returns value unchanged.
 */
package unnamed;

public final class DispatchFunction implements UnaryFunction {

    public DispatchFunction(int i, Object value) {
        this.arity = i;
        this.value = value;
    }

    public final Object value;
    public final int arity;

    @Override
    public final Object invoke(Object obj) {
        switch (this.arity) {
            case 0:
                // Only the first size slots are visited, so spare array capacity past size is
                // skipped; each visited item must be Notifiable or the cast fails.
                ObjectVector vector = (ObjectVector) this.value;
                Object[] items = vector.items;
                int size = vector.size;
                for (int i = 0; i < size; i++) {
                    ((Notifiable) items[i]).notifyChange();
                }
                return UnitValue.INSTANCE;
            default:
                return this.value;
        }
    }

}
