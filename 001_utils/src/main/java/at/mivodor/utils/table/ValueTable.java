/*
 * Declares the table contract and adds shared aggregate visitors and a CSV reader. The contract
 * covers size, access by index or header name, removal, sub-tables and views, visitor traversal,
 * derivation, filtering, grouping, sorting, and plain or CSV output. The visitor constants follow
 * a two-step protocol: visit resets and accumulates state, then result returns what that last
 * visit computed. parseCSV reads the file twice, first counting lines to size an ArrayValueTable
 * and then filling it. The table grows on its own when later lines have more fields.
 */
package at.mivodor.utils.table;

import at.mivodor.utils.table.visitor.DeriveValueTableCellVisitor;
import at.mivodor.utils.table.visitor.DeriveValueVisitor;
import at.mivodor.utils.table.visitor.FilterValueVisitor;
import at.mivodor.utils.table.visitor.ValueTableCellVisitor;
import at.mivodor.utils.table.visitor.ValueTableColumnVisitor;
import at.mivodor.utils.table.visitor.ValueTableRowVisitor;
import at.mivodor.utils.table.visitor.ValueTableVisitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.stream.Stream;

public interface ValueTable {

    public static final String STANDARD_CSV_SEPARATOR = ",";

    /**
     * Gives a single cell's numeric value plus one; a cell holding anything other than a Number
     * counts as 0, so result gives 1.0.
     */
    public static final DeriveValueTableCellVisitor<Double> INCREMENT = new DeriveValueTableCellVisitor<Double>() {
        // The constant is one shared instance, so this field holds the state of whichever cell was
        // visited last.
        private double val = 0.0;

        @Override
        public void visit(ValueTableCell cell) {
            val = 0.0;
            if (cell.getValue() instanceof Number) {
                val = ((Number) cell.getValue()).doubleValue();
            }
        }

        @Override
        public Double result() {
            return val + 1.0;
        }
    };

    /**
     * Mean of the Number cells in a view, ignoring all others; cells 2, "x" and 4 give 3.0, and a
     * view with no numbers gives 0.0 rather than dividing by zero.
     */
    public static final DeriveValueVisitor<Double> AVERAGE = new DeriveValueVisitor<Double>() {
        private int count = 0;
        private double sum = 0.0;

        @Override
        public void visit(ValueTableView view) {
            // Resetting here lets the same shared instance be reused across views.
            count = 0;
            sum = 0.0;
            view.visitValues(new ValueTableCellVisitor() {
                @Override
                public void visit(ValueTableCell cell) {
                    if (cell.getValue() instanceof Number) {
                        sum += ((Number) cell.getValue()).doubleValue();
                        count++;
                    }
                }
            });
        }

        @Override
        public Double result() {
            if (count == 0) {
                return 0.0;
            }
            return sum / count;
        }
    };

    /**
     * Adds only Number cells; a view without any gives 0.0.
     */
    public static final DeriveValueVisitor<Double> SUM = new DeriveValueVisitor<Double>() {
        private double sum = 0.0;

        @Override
        public void visit(ValueTableView view) {
            sum = 0.0;
            view.visitValues(new ValueTableCellVisitor() {
                @Override
                public void visit(ValueTableCell cell) {
                    if (cell.getValue() instanceof Number) {
                        sum += ((Number) cell.getValue()).doubleValue();
                    }
                }
            });
        }

        @Override
        public Double result() {
            return sum;
        }
    };

    public static final DeriveValueVisitor<Double> PRODUCT = new DeriveValueVisitor<Double>() {
        // Starts at 0.0, so result before any visit is 0.0; each visit restarts at 1.0, which is
        // also the result for a view with no Number cells.
        private double product = 0.0;

        @Override
        public void visit(ValueTableView view) {
            product = 1.0;
            view.visitValues(new ValueTableCellVisitor() {
                @Override
                public void visit(ValueTableCell cell) {
                    if (cell.getValue() instanceof Number) {
                        product *= ((Number) cell.getValue()).doubleValue();
                    }
                }
            });
        }

        @Override
        public Double result() {
            return product;
        }
    };

    public int cols();

    public int rows();

    public void addLineAfterRow(int row);

    public void removeLineAfterRow(int row);

    public <T> void addValue(int x, int y, T val);

    public <T> void addValue(int x, String yHeader, T val);

    public <T> void addValue(String xHeader, int y, T val);

    public <T> void addValue(String xHeader, String yHeader, T val);

    public <T> T getValue(int x, int y);

    public <T> T getValue(String xHeader, int y);

    public <T> T getValue(int x, String yHeader);

    public <T> T getValue(String xHeader, String yHeader);

    public boolean removeRow(int y);

    public boolean removeRow(String yHeader);

    public boolean removeColumn(int x);

    public boolean removeColumn(String xHeader);

    public String getXHeader(int x);

    public String getYHeader(int y);

    public int indexXHeader(String xHeader);

    public int indexYHeader(String yHeader);

    public ValueTable subTable(int startX, int endX, int startY, int endY);

    public ValueTable transpose();

    public ValueTable trim();

    public ValueTableView getView(int startX, int endX, int startY, int endY);

    public ValueTableColumn getColumn(String xHeader);

    public ValueTableColumn getColumn(int x);

    public void visitValues(ValueTableVisitor visitor);

    public void visitCells(ValueTableCellVisitor visitor);

    public void visitRows(ValueTableRowVisitor visitor);

    public void visitColumns(ValueTableColumnVisitor visitor);

    public <T> void deriveValue(String xHeader, String yHeader, DeriveValueVisitor<T> visitor);

    public <T> void deriveCellValue(String xHeader, String yHeader, DeriveValueTableCellVisitor<T> visitor);

    public <T> void deriveColumn(String xHeader, DeriveValueVisitor<T> visitor);

    public <T> void deriveRow(String yHeader, DeriveValueVisitor<T> visitor);

    public ValueTable filter(FilterValueVisitor filter);

    public Map<Object, ValueTable> groupByColumn(String xHeader);

    public Map<Object, ValueTable> groupByColumn(int x);

    public <T> void sortRows(String xHeader, Comparator<T> comparator);

    public void print();

    public void print(File file) throws FileNotFoundException;

    public void print(PrintStream stream);

    public void printCSV(File file) throws FileNotFoundException;

    public void printCSV(File file, String separator) throws FileNotFoundException;

    public void printCSV(PrintStream stream);

    public void printCSV(PrintStream stream, String separator);

    /**
     * Same as the five-argument form with empty cells skipped.
     */
    public static ValueTable parseCSV(File csvFile, String separator, boolean hasXHeader, boolean hasYHeader) throws IOException {
        return parseCSV(csvFile, separator, hasXHeader, hasYHeader, false);
    }

    public static ValueTable parseCSV(File csvFile, String separator, boolean hasXHeader, boolean hasYHeader, boolean parseEmptyCells) throws IOException {
        // This first pass only counts lines; count consumes the stream, so the file is opened
        // again below for parsing.
        BufferedReader in = new BufferedReader(new FileReader(csvFile));
        Stream<String> lines = in.lines();
        int rows = (int) lines.count();
        if (hasXHeader) {
            // The header line is not a data row.
            rows--;
        }
        in.close();

        in = new BufferedReader(new FileReader(csvFile));
        lines = in.lines();

        // Stays null for an empty file, in which case null is returned.
        ArrayValueTable tab = null;
        int i = 0;
        Iterator<String> it = lines.iterator();
        String[] xHeader = null;
        while (it.hasNext()) {
            String line = it.next();
            // split takes a regular expression, so a separator containing regex metacharacters is
            // not matched literally; trailing empty fields are dropped, so "a,b,," gives two
            // fields.
            String[] split = line.split(separator);
            if (tab == null) {
                // Column count comes from the first line only; longer later lines extend the table
                // through addValue.
                int cols = split.length;
                if (hasYHeader) {
                    cols--;
                }
                tab = new ArrayValueTable(cols, rows);
            }

            if (i == 0 && hasXHeader) {
                xHeader = split;
                if (hasYHeader) {
                    // The first field sits above the row-header column, so it is dropped to line
                    // the names up with the data columns.
                    xHeader = Arrays.copyOfRange(split, 1, split.length);
                }
                // The header and the first data line are handled in the same pass. That is why i
                // is still 0 for the first data row. A file with only the header line gives an
                // empty table.
                if (!it.hasNext()) {
                    break;
                }
                line = it.next();
                split = line.split(separator);
            }

            int inc = 0;
            String yHeader = null;
            // A line of separators only, such as ",,", splits into no fields at all.
            if (hasYHeader && split.length > 0) {
                yHeader = split[0];
                // inc shifts field indexes past the row header, so data column j reads field j +
                // inc.
                inc++;
            }

            for (int j = 0; j < split.length - inc; j++) {
                String s = split[j + inc];
                // Empty fields are skipped unless parseEmptyCells is set, in which case they are
                // stored as strings.
                if (!s.isEmpty() || parseEmptyCells ) {
                    Object val = s;
                    // Only plain decimals such as "12" or "-3.5" become Double; "1e3", ".5" and
                    // "+4" stay strings, as do "TRUE" and "True" below, since the boolean check is
                    // exact. Values are trimmed for these checks, but a cell left as a string
                    // keeps its spaces.
                    if (s.trim().matches("-?\\d+(\\.\\d+)?")) {
                        val = Double.parseDouble(s.trim());
                    } else if (s.trim().equals("false")
                            || s.trim().equals("true")) {
                        val = Boolean.parseBoolean(s.trim());
                    }

                    // A non-empty header name is preferred over the numeric index for each axis
                    // independently.
                    // A column past the end of the header line has no name.
                    if (xHeader != null
                            && j < xHeader.length
                            && !xHeader[j].isEmpty()
                            && yHeader != null
                            && !yHeader.isEmpty()) {
                        tab.addValue(xHeader[j], yHeader, val);
                    } else if (xHeader != null && j < xHeader.length && !xHeader[j].isEmpty()) {
                        tab.addValue(xHeader[j], i, val);
                    } else if (yHeader != null && !yHeader.isEmpty()) {
                        tab.addValue(j, yHeader, val);
                    } else {
                        tab.addValue(j, i, val);
                    }
                }
            }

            // i counts data rows only and is the row index used when a row has no usable header
            // name.
            i++;
        }

        in.close();

        return tab;
    }

}
