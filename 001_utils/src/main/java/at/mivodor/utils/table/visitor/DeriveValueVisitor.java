package at.mivodor.utils.table.visitor;

/**
 * A visitor that is able to derive custom values from a value table or its sub-views.
 */
public interface DeriveValueVisitor<T> extends ValueTableVisitor {

    /**
     * Returns the derived custom result.
     */
    T result();

}
