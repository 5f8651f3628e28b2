package at.mivodor.utils.table.diffing;

import at.mivodor.utils.table.ValueTableCell;
import at.mivodor.utils.table.ValueTableColumn;
import at.mivodor.utils.table.ValueTableRow;
import at.mivodor.utils.table.ValueTableView;

/**
 * One difference between two tables. It holds a view on each table, and the side that lacks the
 * element is null.
 */
public class ValueTableDifference {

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
     * Either cell may be null. The differ passes a null cell1 for tab2 cells that have no
     * counterpart in tab1.
     */
    public static ValueTableDifference createValueDifference(ValueTableCell cell1, ValueTableCell cell2) {
        return new ValueTableDifference(cell1, cell2, Type.VALUE);
    }

    /**
     * For ROW and COLUMN, the non-null view tells which table owns the element.
     */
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

}
