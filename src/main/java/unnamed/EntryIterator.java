/*
 * Wraps a map-entry iterator so that entries holding a LazyFieldValue come back wrapped in a
 * LazyFieldEntry, while all other entries pass through as they are. hasNext and remove go straight
 * to the underlying iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator {
    public final Iterator iterator;

    public EntryIterator(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry entry = (Map.Entry) this.iterator.next();
        return entry.getValue() instanceof LazyFieldValue ? new LazyFieldEntry(entry) : entry;
    }

    @Override
    public final void remove() {
        this.iterator.remove();
    }
}
