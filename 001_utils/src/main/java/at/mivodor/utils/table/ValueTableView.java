/*
 * Exposes a rectangular window of another ValueTable and shifts view-relative indexes by startX
 * and startY before calling it. Header names are copied into this view's own headers at
 * construction. Reads and writes go straight to the backing table. Removals shrink the backing
 * table first and then the window.
 */
package at.mivodor.utils.table;

public class ValueTableView extends AbstractArrayHeaderValueTable {

    private final ValueTable table;
    private int startX;
    private int endX;
    private int startY;
    private int endY;

    /**
     * Reversed ranges are rejected before clamping. After that, starts below 0 become 0 and ends
     * past the table become its last index, so a view of columns 2 to 10 over 5 columns covers 2
     * to 4.
     */
    protected ValueTableView(ValueTable table, int startX, int endX, int startY, int endY) {
        if (endX < startX) {
            throw new IllegalArgumentException("Cannot make subTable: toX(" + endX + ") < fromX(" + startX + ")");
        }
        if (endY < startY) {
            throw new IllegalArgumentException("Cannot make subTable: toY(" + endY + ") < fromY(" + startY + ")");
        }

        if (startX < 0) {
            startX = 0;
        }
        if (startY < 0) {
            startY = 0;
        }
        int cols = table.cols();
        if (endX >= cols) {
            endX = cols - 1;
        }
        int rows = table.rows();
        if (endY >= rows) {
            endY = rows - 1;
        }
        this.table = table;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        initHeaders();
    }

    /**
     * Must run after the bounds are set, since cols() and rows() are derived from them.
     */
    private void initHeaders() {
        int cols = cols();
        for (int i = 0; i < cols; i++) {
            setXHeader(i, table.getXHeader(i + startX));
        }
        int rows = rows();
        for (int i = 0; i < rows; i++) {
            setYHeader(i, table.getYHeader(i + startY));
        }
    }

    @Override
    public int cols() {
        // Bounds are inclusive, so startX == endX means one column.
        return 1 + endX - startX;
    }

    @Override
    public int rows() {
        return 1 + endY - startY;
    }

    @Override
    public <T> T getValue(int x, int y) {
        if (!isWithinView(x, y)) {
            throw new IllegalArgumentException("Not in View (" + cols() + "," + rows() + "): " + x + ", " + y);
        }
        // Example: with startX 2, view column 1 is table column 3.
        return table.getValue(startX + x, startY + y);
    }

    @Override
    public <T> void addValue(int x, int y, T val) {
        super.addValue(x, y, val);
        if (!isWithinView(x, y)) {
            throw new IllegalArgumentException("Not in View (" + cols() + "," + rows() + "): " + x + ", " + y);
        }
        table.addValue(startX + x, startY + y, val);
    }

    @Override
    public boolean removeRow(int y) {
        if (!isWithinViewY(y)) {
            throw new IllegalArgumentException("Not in View (" + rows() + "): " + y);
        }
        boolean success = table.removeRow(y + startY);
        if (success) {
            super.removeRow(y);
            // The window shrinks only when the backing table actually removed the row, so endY
            // keeps pointing at an existing row.
            endY--;
        }
        return success;
    }

    @Override
    public boolean removeColumn(int x) {
        if (!isWithinViewX(x)) {
            throw new IllegalArgumentException("Not in View (" + cols() + "): " + x);
        }
        boolean success = table.removeColumn(x + startX);
        if (success) {
            super.removeColumn(x);
            // Mirrors removeRow: endX drops only after the backing table confirms the removal.
            endX--;
        }
        return success;
    }

    private boolean isWithinView(int x, int y) {
        return isWithinViewX(x) && isWithinViewY(y);
    }

    private boolean isWithinViewX(int x) {
        return x >= 0 && x < cols();
    }

    private boolean isWithinViewY(int y) {
        return y >= 0 && y < rows();
    }

    public ValueTable getTable() {
        return table;
    }

    public int getStartX() {
        return startX;
    }

    public int getEndX() {
        return endX;
    }

    public int getStartY() {
        return startY;
    }

    public int getEndY() {
        return endY;
    }

}
