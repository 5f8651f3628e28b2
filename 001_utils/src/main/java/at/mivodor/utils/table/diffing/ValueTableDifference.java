/*
 * Records one difference between two value tables as a type plus a view on the first table, the
 * second table, or both. A null view on one side means the row or column exists only in the other
 * table. Instances come only from the static factories, since the constructor is private. Equality
 * and hash code rest on the type and on each view's table and X/Y bounds, not on view identity, so
 * separately built views of the same area count as one difference.
 */
package at.mivodor.utils.table.diffing;

import at.mivodor.utils.table.ValueTableCell;
import at.mivodor.utils.table.ValueTableColumn;
import at.mivodor.utils.table.ValueTableRow;
import at.mivodor.utils.table.ValueTableView;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ValueTableDifference {

    /**
     * VALUE pairs two cell views, while ROW and COLUMN carry a view on just one side, with the
     * other side null.
     */
    public enum Type {
        ROW, COLUMN, VALUE
    }

    private final ValueTableView viewOnTab1;
    private final ValueTableView viewOnTab2;
    private final Type type;

    private ValueTableDifference(ValueTableView viewOnTab1, ValueTableView viewOnTab2, Type type) {
        this.viewOnTab1 = viewOnTab1;
        this.viewOnTab2 = viewOnTab2;
        this.type = type;
    }

    /**
     * The cells are stored as given, and either may be null.
     */
    public static ValueTableDifference createValueDifference(ValueTableCell cell1, ValueTableCell cell2) {
        return new ValueTableDifference(cell1, cell2, Type.VALUE);
    }

    public static ValueTableDifference createRowOnlyIn1(ValueTableRow row1) {
        return new ValueTableDifference(row1, null, Type.ROW);
    }

    public static ValueTableDifference createRowOnlyIn2(ValueTableRow row2) {
        return new ValueTableDifference(null, row2, Type.ROW);
    }

    public static ValueTableDifference createColumnOnlyIn1(ValueTableColumn column1) {
        return new ValueTableDifference(column1, null, Type.COLUMN);
    }

    public static ValueTableDifference createColumnOnlyIn2(ValueTableColumn column2) {
        return new ValueTableDifference(null, column2, Type.COLUMN);
    }

    public ValueTableView getViewOnTab1() {return viewOnTab1;}

    public ValueTableView getViewOnTab2() {return viewOnTab2;}

    public Type getType() {return type;}

    /**
     * Two differences are equal when they have the same type and their views cover the same
     * cells of the same tables, so a set holds a row or column difference only once.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ValueTableDifference)) {
            return false;
        }
        ValueTableDifference other = (ValueTableDifference) o;
        return type == other.type
                && Objects.equals(area(viewOnTab1), area(other.viewOnTab1))
                && Objects.equals(area(viewOnTab2), area(other.viewOnTab2));
    }

    @Override
    public int hashCode() {
        // Built from the same parts as equals, so equal differences also share a hash code.
        return Objects.hash(type, area(viewOnTab1), area(viewOnTab2));
    }

    /**
     * Reduces a view to its table and its start and end X/Y bounds, in a fixed order, so that two
     * views covering the same area compare equal. A null view maps to null, which Objects.equals
     * and Objects.hash accept.
     */
    private static List<Object> area(ValueTableView view) {
        if (view == null) {
            return null;
        }
        return Arrays.asList(view.getTable(), view.getStartX(), view.getEndX(), view.getStartY(), view.getEndY());
    }

}
