/*
 * Keeps row and column header labels in two growable string arrays indexed by position, supplying
 * the header hooks that AbstractValueTable's label-based add, get and remove methods call. Setters
 * grow an array when needed, and lookups past the end return null or -1. Removing a row or column
 * shifts the later labels down one slot after the superclass has updated its own bookkeeping, so
 * labels stay lined up with their indices.
 */
package at.mivodor.utils.table;

public abstract class AbstractArrayHeaderValueTable extends AbstractValueTable {
    /**
     * Both label arrays start with room for ten labels before any growth.
     */
    private static final int INITIAL_HEADER_SIZE = 10;
    private static final int HEADER_INCREASE_FACTOR = 2;

    /**
     * Column labels by x index; a null slot means that column has no label, and slots past the
     * used columns stay null.
     */
    private String[] xHeader;
    private String[] yHeader;

    {
        xHeader = new String[INITIAL_HEADER_SIZE];
        yHeader = new String[INITIAL_HEADER_SIZE];
    }

    /**
     * Grows by doubling when that is enough, otherwise to exactly index + 1. Example: with length
     * 10, index 12 gives a new length of 20, while index 25 gives 26. Old labels are copied to the
     * same indices, so existing positions keep their labels.
     */
    protected void setXHeader(int index, String xHeader) {
        if (index < this.xHeader.length) {
            this.xHeader[index] = xHeader;
            return;
        }
        String[] newHeader;
        if (this.xHeader.length * HEADER_INCREASE_FACTOR > index) {
            newHeader = new String[this.xHeader.length * HEADER_INCREASE_FACTOR];
        } else {
            newHeader = new String[index + 1];
        }
        for (int i = 0; i < this.xHeader.length; i++) {
            newHeader[i] = this.xHeader[i];
        }
        newHeader[index] = xHeader;
        this.xHeader = newHeader;
    }

    /**
     * Grows the row label array by the same rule as setXHeader.
     */
    protected void setYHeader(int index, String yHeader) {
        if (index < this.yHeader.length) {
            this.yHeader[index] = yHeader;
            return;
        }
        String[] newHeader;
        if (this.yHeader.length * HEADER_INCREASE_FACTOR > index) {
            newHeader = new String[this.yHeader.length * HEADER_INCREASE_FACTOR];
        } else {
            newHeader = new String[index + 1];
        }
        for (int i = 0; i < this.yHeader.length; i++) {
            newHeader[i] = this.yHeader[i];
        }
        newHeader[index] = yHeader;
        this.yHeader = newHeader;
    }

    /**
     * An index at or past the array length yields null instead of throwing, so a column that has
     * no label and lies beyond any set label reads as unlabelled.
     */
    public String getXHeader(int index) {
        if (index < xHeader.length) {
            return xHeader[index];
        }
        return null;
    }

    public String getYHeader(int index) {
        if (index < yHeader.length) {
            return yHeader[index];
        }
        return null;
    }

    /**
     * A linear scan returns the first match, so a label stored at two indices is found at the
     * lower one. A null label gives -1, as does an absent one, and callers in AbstractValueTable
     * treat -1 as no such header.
     */
    public int indexXHeader(String xHeader) {
        if (xHeader == null) {
            return -1;
        }
        for (int i = 0; i < this.xHeader.length; i++) {
            if (xHeader.equals(this.xHeader[i])) {
                return i;
            }
        }
        return -1;
    }

    public int indexYHeader(String yHeader) {
        if (yHeader == null) {
            return -1;
        }
        for (int i = 0; i < this.yHeader.length; i++) {
            if (yHeader.equals(this.yHeader[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True as soon as any slot holds a label; print and printCSV use this to decide whether to
     * emit the header row.
     */
    protected boolean hasXHeader() {
        if (xHeader != null) {
            for (int i = 0; i < xHeader.length; i++) {
                if (xHeader[i] != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test for row labels; the print methods use it to decide whether to emit a leading label
     * column.
     */
    protected boolean hasYHeader() {
        if (yHeader != null) {
            for (int i = 0; i < yHeader.length; i++) {
                if (yHeader[i] != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The superclass shifts its written-row set first. Labels from y + 1 onward then move up one
     * slot and the last slot is cleared, so the array keeps its length. Example: [a, b, c, null]
     * with y = 1 becomes [a, c, null, null]. If y lies beyond the array, the result is false and
     * the labels are left unchanged, although the superclass step has already run.
     */
    public boolean removeRow(int y) {
        super.removeRow(y);
        if (y >= yHeader.length) {
            return false;
        }
        if (yHeader != null) {
            for (int i = y; i < yHeader.length; i++) {
                if (i < yHeader.length - 1) {
                    yHeader[i] = yHeader[i + 1];
                } else {
                    yHeader[i] = null;
                }
            }
        }
        return true;
    }

    /**
     * Mirrors removeRow for column labels: superclass bookkeeping first, then later labels shift
     * left and the last slot is cleared.
     */
    public boolean removeColumn(int x) {
        super.removeColumn(x);
        if (x >= xHeader.length) {
            return false;
        }
        if (xHeader != null) {
            for (int i = x; i < xHeader.length; i++) {
                if (i < xHeader.length - 1) {
                    xHeader[i] = xHeader[i + 1];
                } else {
                    xHeader[i] = null;
                }
            }
        }
        return true;
    }
}
