/*
 * A one-row view at y across all columns; getValue(x) reads column x of that row through the
 * view's offsets.
 */
package at.mivodor.utils.table;

public class ValueTableRow extends ValueTableView {

    public ValueTableRow(ValueTable table, int y) {
        super(table, 0, table.cols(), y, y);
    }

    public int getY() {
        return getStartY();
    }

    public String getYHeader() {
        return getYHeader(0);
    }

    public <T> T getValue(String xHeader) {
        return getValue(xHeader, 0);
    }

    public <T> T getValue(int x) {
        return getValue(x, 0);
    }

}
