package at.mivodor.utils.table.visitor;

import at.mivodor.utils.table.ValueTableRow;
import at.mivodor.utils.table.ValueTableView;

public abstract class FilterValueTableRowVisitor extends FilterValueVisitor {

    /**
     * Filter a specific row of a table. The filter decides if a row is accepted or not by returning true or false.
     *
     * @param row The current tracked row value.
     * @return Boolean flag if the filter accepted that value.
     */
    public abstract boolean filter(ValueTableRow row);

    /**
     * Views that are not rows pass this filter unchanged. Only rows are judged by the row-specific
     * filter.
     */
    @Override
    public boolean filter(ValueTableView view) {
        if (view instanceof ValueTableRow) return filter((ValueTableRow)view);
        return true;
    }
}
