/*
 * Visitor base that handles only rows: the final generic visit forwards row views to the typed
 * visit and ignores all others.
 */
package at.mivodor.utils.table.visitor;

import at.mivodor.utils.table.ValueTableRow;
import at.mivodor.utils.table.ValueTableView;

public abstract class ValueTableRowVisitor implements ValueTableVisitor {

    /**
     * Visits a table row.
     */
    public abstract void visit(ValueTableRow row);

    @Override
    public final void visit(ValueTableView view) {
        if (view instanceof ValueTableRow) visit((ValueTableRow)view);
    }
}
