/*
 * Cell visitor that also hands back a derived value through result().
 */
package at.mivodor.utils.table.visitor;

public abstract class DeriveValueTableCellVisitor<T> extends ValueTableCellVisitor implements DeriveValueVisitor<T> {
}
