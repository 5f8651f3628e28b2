/*
 * Visitor base that handles only cells: the final generic visit forwards cell views to the typed
 * visit and ignores all others.
 */
package at.mivodor.utils.table.visitor;

import at.mivodor.utils.table.ValueTableCell;
import at.mivodor.utils.table.ValueTableView;

public abstract class ValueTableCellVisitor implements ValueTableVisitor {

    /**
     * Visits a table cell.
     */
    public abstract void visit(ValueTableCell cell);

    @Override
    public final void visit(ValueTableView view) {
        if (view instanceof ValueTableCell) visit((ValueTableCell)view);
    }
}
