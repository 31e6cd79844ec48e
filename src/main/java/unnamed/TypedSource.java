/*
 * Interface that narrows ValueSpec to a typed source without adding members.
 */
package unnamed;

public interface TypedSource<T> extends ValueSpec<T> {
}
