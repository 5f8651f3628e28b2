/*
 * Accepts a row only when its Y header is one of the given names; columns and cells reach the
 * inherited filter, which passes them.
 */
package at.mivodor.utils.table.visitor.impl;

import at.mivodor.utils.table.ValueTableRow;
import at.mivodor.utils.table.visitor.FilterValueTableRowVisitor;

import java.util.HashSet;
import java.util.Set;

public class FilterRowNames extends FilterValueTableRowVisitor {

    private final Set<String> rowNames;

    /**
     * Keeps the caller's set itself, so later changes to that set change what is accepted.
     */
    public FilterRowNames(Set<String> rowNames) {
        this.rowNames = rowNames;
    }

    public FilterRowNames(String... rowNames) {
        this.rowNames = new HashSet<>();
        for (String row : rowNames) this.rowNames.add(row);
    }

    @Override
    public boolean filter(ValueTableRow row) {
        return rowNames.contains(row.getYHeader());
    }

}
