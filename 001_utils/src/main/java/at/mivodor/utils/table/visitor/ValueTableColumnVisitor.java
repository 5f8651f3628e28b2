/*
 * Visitor base that handles only columns: the final generic visit forwards column views to the
 * typed visit and ignores all others.
 */
package at.mivodor.utils.table.visitor;

import at.mivodor.utils.table.ValueTableColumn;
import at.mivodor.utils.table.ValueTableView;

public abstract class ValueTableColumnVisitor implements ValueTableVisitor {

    /**
     * Visits a table column.
     */
    public abstract void visit(ValueTableColumn column);

    @Override
    public final void visit(ValueTableView view) {
        if (view instanceof ValueTableColumn) visit((ValueTableColumn)view);
    }
}
