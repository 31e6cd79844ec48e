/*
 * Function that fills an IndexCollector with consecutive indices starting at startIndex. Before
 * adding, it looks up the current state snapshot and reads the owner's state. The number of
 * indices comes from the collector, or defaults to two when the collector reports -1.
 */
package unnamed;

public final class RangeInvoker implements UnaryFunction {
    public final LazyRangeOwner owner;
    public final int startIndex;

    public RangeInvoker(LazyRangeOwner owner, int startIndex) {
        this.owner = owner;
        this.startIndex = startIndex;
    }

    @Override
    public final Object invoke(Object a1) {
        IndexCollector collector = (IndexCollector) a1;
        LazyRangeState state = this.owner.state;

        StateSnapshot snapshot = ((StateSnapshot.Companion) null).current();
        UnaryFunction observer = snapshot != null ? snapshot.readObserver() : null;
        ((StateSnapshot.Companion) null).restore(snapshot, ((StateSnapshot.Companion) null).enter(snapshot), observer);
        state.getClass();

        // An unknown count (-1) falls back to two entries
        int count = collector.count() == -1 ? 2 : collector.count();
        for (int i1 = 0; i1 < count; i1++) {
            // E.g. startIndex 10 with count 3 adds 10, 11 and 12; an unknown count adds 10 and 11.
            collector.add(this.startIndex + i1);
        }
        return UnitValue.INSTANCE;
    }
}
