/*
 * A one-cell view over a backing table at (x, y); the accessors read view position 0, which maps
 * to that cell.
 */
package at.mivodor.utils.table;

public class ValueTableCell extends ValueTableView {

    public ValueTableCell(ValueTable table, int x, int y) {
        super(table, x, x, y, y);
    }

    public int getX() {
        return getStartX();
    }

    public String getXHeader() {
        return getXHeader(0);
    }

    public int getY() {
        return getStartY();
    }

    public String getYHeader() {
        return getYHeader(0);
    }

    public <T> T getValue() {
        return getValue(0, 0);
    }

}
