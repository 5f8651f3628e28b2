package at.mivodor.utils.table.visitor;

import at.mivodor.utils.table.ValueTableColumn;
import at.mivodor.utils.table.ValueTableView;

public abstract class FilterValueTableColumnVisitor extends FilterValueVisitor {

    /**
     * Filter a specific column of a table. The filter decides if a column is accepted or not by returning true or false.
     *
     * @param column The current tracked column value.
     * @return Boolean flag if the filter accepted that value.
     */
    public abstract boolean filter(ValueTableColumn column);

    /**
     * Views that are not columns are always accepted. Only columns reach the column-specific
     * filter above.
     */
    @Override
    public boolean filter(ValueTableView view) {
        if (view instanceof ValueTableColumn) return filter((ValueTableColumn)view);
        return true;
    }
}
