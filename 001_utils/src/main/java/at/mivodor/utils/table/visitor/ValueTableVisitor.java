package at.mivodor.utils.table.visitor;

import at.mivodor.utils.table.ValueTableView;

/**
 * This is the common entry point. The subclasses narrow it to cells, columns or rows.
 */
public interface ValueTableVisitor {

    /**
     * Visits a custom table view.
     */
    void visit(ValueTableView view);

}
