/*
 * Row visitor that also hands back a derived value through result().
 */
package at.mivodor.utils.table.visitor;

public abstract class DeriveValueTableRowVisitor<T> extends ValueTableRowVisitor implements DeriveValueVisitor<T> {
}
