package at.mivodor.utils.table.visitor;

import at.mivodor.utils.table.ValueTableCell;
import at.mivodor.utils.table.ValueTableView;

public abstract class FilterValueTableCellVisitor extends FilterValueVisitor {

    /**
     * Filter a specific cell of a table. The filter decides if a cell is accepted or not by returning true or false.
     *
     * @param cell The current tracked cell value.
     * @return Boolean flag if the filter accepted that value.
     */
    public abstract boolean filter(ValueTableCell cell);

    /**
     * Views that are not cells pass this filter unchanged. Only cells are judged by the
     * cell-specific filter.
     */
    @Override
    public boolean filter(ValueTableView view) {
        if (view instanceof ValueTableCell) return filter((ValueTableCell)view);
        return true;
    }
}
