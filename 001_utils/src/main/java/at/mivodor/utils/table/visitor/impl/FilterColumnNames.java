/*
 * Accepts a column only when its X header is one of the given names; rows and cells reach the
 * inherited filter, which passes them.
 */
package at.mivodor.utils.table.visitor.impl;

import at.mivodor.utils.table.ValueTableColumn;
import at.mivodor.utils.table.visitor.FilterValueTableColumnVisitor;

import java.util.HashSet;
import java.util.Set;

public class FilterColumnNames extends FilterValueTableColumnVisitor {

    private final Set<String> colNames;

    /**
     * Keeps the caller's set itself, so later changes to that set change what is accepted.
     */
    public FilterColumnNames(Set<String> colNames) {
        this.colNames = colNames;
    }

    public FilterColumnNames(String... colNames) {
        this.colNames = new HashSet<>();
        for (String col : colNames) this.colNames.add(col);
    }

    @Override
    public boolean filter(ValueTableColumn column) {
        return colNames.contains(column.getXHeader());
    }

}
