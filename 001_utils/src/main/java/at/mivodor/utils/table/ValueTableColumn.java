/*
 * A one-column view at x; the end row given as table.rows() is clamped by the view to the last
 * row.
 */
package at.mivodor.utils.table;

public class ValueTableColumn extends ValueTableView {

    public ValueTableColumn(ValueTable table, int x) {
        super(table, x, x, 0, table.rows());
    }

    public int getX() {
        return getStartX();
    }

    public String getXHeader() {
        return getXHeader(0);
    }

    public <T> T getValue(String yHeader) {
        return getValue(0, yHeader);
    }

    public <T> T getValue(int y) {
        return getValue(0, y);
    }

}
