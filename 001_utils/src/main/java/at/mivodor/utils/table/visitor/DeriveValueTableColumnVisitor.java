/*
 * Column visitor that also hands back a derived value through result().
 */
package at.mivodor.utils.table.visitor;

public abstract class DeriveValueTableColumnVisitor<T> extends ValueTableColumnVisitor implements DeriveValueVisitor<T> {
}
