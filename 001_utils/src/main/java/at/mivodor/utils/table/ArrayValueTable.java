/*
 * Stores table values in a column-major Object array, values[x][y], while header handling comes
 * from the superclass. The addValue, removeRow and removeColumn overrides each call the superclass
 * first. Writing past the current bounds grows the array through extend, and removing a row or
 * column copies the cells into an array one smaller. cols() and rows() read the array dimensions,
 * so the table size is the array size.
 */
package at.mivodor.utils.table;

import java.util.Optional;

public class ArrayValueTable extends AbstractArrayHeaderValueTable {

    /**
     * Indexed as values[column][row]; all column arrays have the same length, so the row count is
     * read from values[0].
     */
    private Object[][] values;

    public ArrayValueTable() {
        this(2, 2);
    }

    /**
     * Non-positive sizes are raised to 1, so a new table has at least one cell.
     */
    public ArrayValueTable(int cols, int rows) {
        if (cols <= 0) {
            cols = 1;
        }
        if (rows <= 0) {
            rows = 1;
        }
        values = new Object[cols][rows];
    }

    @Override
    public <T> void addValue(int x, int y, T val) {
        super.addValue(x, y, val);
        // Grows the array first so the write below lands within bounds.
        extend(x, y);
        values[x][y] = val;
    }

    @Override
    public boolean removeRow(int y) {
        super.removeRow(y);
        int rows = rows();
        if (y >= rows) {
            return false;
        }
        int cols = cols();
        // Example: with 3 rows and y = 1, row 0 is copied to 0, row 2 moves to 1, and row 1 is
        // dropped.
        Object[][] vals = new Object[cols][rows - 1];
        for (int i = 0; i < cols; i++) {
            for (int j = 0; j < rows; j++) {
                if (j < y) {
                    vals[i][j] = values[i][j];
                } else if (j > y) {
                    vals[i][j - 1] = values[i][j];
                }
            }
        }
        values = vals;
        return true;
    }

    @Override
    public boolean removeColumn(int x) {
        super.removeColumn(x);
        int cols = cols();
        if (x >= cols) {
            return false;
        }
        int rows = rows();
        // Same shift as removeRow along the other axis: columns after x move one index left.
        Object[][] vals = new Object[cols - 1][rows];
        for (int j = 0; j < rows; j++) {
            for (int i = 0; i < cols; i++) {
                if (i < x) {
                    vals[i][j] = values[i][j];
                } else if (i > x) {
                    vals[i - 1][j] = values[i][j];
                }
            }
        }
        values = vals;
        return true;
    }

    @Override
    public <T> T getValue(int x, int y) {
        Optional<T> result = Optional.empty();
        if (values.length <= x || values[0].length <= y) {
            throw new IndexOutOfBoundsException("Index out of bound [" + values.length + "][" + values[0].length + "], called with x:" + x + ", y:" + y);
        }
        Object obj = values[x][y];
        if (obj == null) {
            return null;
        }
        try {
            result = Optional.of((T) obj);
        } catch (ClassCastException e) {
            System.err.println("Expected a different type of the property.");
        }
        if (result.isPresent()) {
            return result.get();
        }
        return null;
    }

    @Override
    public int cols() {
        return values.length;
    }

    @Override
    public int rows() {
        // With every column removed there is no first column to measure, so zero rows are
        // reported.
        if (values.length == 0) {
            return 0;
        }
        return values[0].length;
    }

    /**
     * Each dimension grows only when the index reaches past it, to index + 1; a 2x2 table given
     * (3, 1) becomes 4x2 with old cells copied to the same positions.
     */
    private void extend(int x, int y) {
        if (values.length == 0) {
            values = new Object[x + 1][y + 1];
            return;
        }

        Object[][] vals = null;

        if (values.length <= x && values[0].length <= y) {
            vals = new Object[x + 1][y + 1];
        } else if (values.length <= x) {
            vals = new Object[x + 1][values[0].length];
        } else if (values[0].length <= y) {
            vals = new Object[values.length][y + 1];
        }

        if (vals != null) {
            for (int i = 0; i < values.length; i++) {
                for (int j = 0; j < values[0].length; j++) {
                    vals[i][j] = values[i][j];
                }
            }

            values = vals;
        }
    }
}
