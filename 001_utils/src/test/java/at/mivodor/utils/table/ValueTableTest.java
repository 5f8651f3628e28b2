/*
 * Tests ArrayValueTable through the ValueTable interface, where each cell is addressed by column
 * (x) and row (y), by index or by header. The tests cover growth, removal, copies and live views,
 * transposing, trimming, visitors, derived values, filters, grouping, sorting, text and CSV
 * output, and CSV parsing. Most tests start from the fruits() fixture, and their expected numbers
 * and indexes depend on its layout. Each test builds its own table, so no state is shared between
 * tests.
 */
package at.mivodor.utils.table;

import at.mivodor.utils.table.visitor.DeriveValueTableCellVisitor;
import at.mivodor.utils.table.visitor.FilterValueTableCellVisitor;
import at.mivodor.utils.table.visitor.ValueTableColumnVisitor;
import at.mivodor.utils.table.visitor.ValueTableRowVisitor;
import at.mivodor.utils.table.visitor.impl.FilterColumnNames;
import at.mivodor.utils.table.visitor.impl.FilterRowNames;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class ValueTableTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** price and qty of apple, pear and plum. */
    private static ValueTable fruits() {
        // The constructor takes columns then rows; 2 by 3 exactly fits the fixture, so headers
        // take indexes in the order added: price 0 and qty 1, apple 0, pear 1 and plum 2.
        ValueTable t = new ArrayValueTable(2, 3);
        t.addValue("price", "apple", 1.5);
        t.addValue("qty", "apple", 3.0);
        t.addValue("price", "pear", 2.0);
        t.addValue("qty", "pear", 4.0);
        t.addValue("price", "plum", -0.5);
        t.addValue("qty", "plum", 5.0);
        return t;
    }

    /**
     * Row headers in index order, used to check row order after removing, filtering, sorting and
     * grouping.
     */
    private static List<String> yHeaders(ValueTable t) {
        List<String> headers = new ArrayList<>();
        for (int y = 0; y < t.rows(); y++) headers.add(t.getYHeader(y));
        return headers;
    }

    /**
     * Captures print(PrintStream) output so the exact grid text can be compared.
     */
    private static String printed(ValueTable t) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        t.print(new PrintStream(out));
        return out.toString();
    }

    @Test
    public void buildsAndReadsByIndexAndHeader() {
        ValueTable t = new ArrayValueTable(3, 2);
        // Writing at column 1, row 0 marks both as used, so "price" below still lands on column 0
        // but "apple" skips row 0 and lands on row 1.
        t.addValue(1, 0, "b");
        t.addValue("price", "apple", 1.5);
        assertEquals(0, t.indexXHeader("price"));
        assertEquals(1, t.indexYHeader("apple"));
        assertEquals("price", t.getXHeader(0));
        assertEquals("apple", t.getYHeader(1));
        assertEquals(1.5, t.<Double>getValue(0, 1), 0);
        assertEquals("b", t.getValue(1, 0));
        // A column header and a row index can be mixed; "qty" gets column 2 because column 1
        // already holds "b".
        t.addValue("qty", 1, 7.0);
        assertEquals(2, t.indexXHeader("qty"));
        // No column is free, so "extra" grows the table to 4 columns, and the new row "pear" grows
        // it to 3 rows.
        t.addValue("extra", "pear", true);
        assertEquals(4, t.cols());
        assertEquals(3, t.rows());
        assertEquals(true, t.getValue("extra", "pear"));
        assertEquals(7.0, t.<Double>getValue("qty", "apple"), 0);
        // An unwritten cell inside the table reads as null.
        assertNull(t.getValue(3, 0));
        // An unknown header gives -1 from indexXHeader, but getValue with an unknown column or row
        // header throws.
        assertEquals(-1, t.indexXHeader("none"));
        assertThrows(IllegalArgumentException.class, () -> t.getValue("none", 0));
        assertThrows(IllegalArgumentException.class, () -> t.getValue(0, "none"));
    }

    @Test
    public void removesRowsAndColumnsShiftingLaterOnes() {
        ValueTable t = fruits();
        // Removing row 0 shifts pear and plum up by one, so plum's price is now read at row 1.
        assertTrue(t.removeRow("apple"));
        assertEquals(Arrays.asList("pear", "plum"), yHeaders(t));
        assertEquals(-0.5, t.<Double>getValue("price", 1), 0);
        // Removing by index also shifts, leaving qty at column 0 and one column in all.
        assertTrue(t.removeColumn(0));
        assertEquals("qty", t.getXHeader(0));
        assertEquals(1, t.cols());
        assertEquals(5.0, t.<Double>getValue("qty", "plum"), 0);
        // the freed column is the first unwritten one again
        t.addValue("price", "pear", 9.0);
        assertEquals(1, t.indexXHeader("price"));
        // Unlike indexXHeader, removeColumn with an unknown header throws.
        assertThrows(IllegalArgumentException.class, () -> t.removeColumn("none"));
    }

    @Test
    public void subTablesViewsAndColumns() {
        ValueTable t = fruits();
        // The arguments are start and end column, then start and end row, both ends inclusive and
        // cut to the table: columns 1..9 give only qty, and rows -2..1 give apple and pear.
        ValueTable sub = t.subTable(1, 9, -2, 1);
        assertEquals(1, sub.cols());
        assertEquals(2, sub.rows());
        assertEquals(4.0, sub.<Double>getValue("qty", "pear"), 0);
        // Writing into the clone leaves the fruits table unchanged.
        ValueTable copy = ((AbstractValueTable) t).clone();
        copy.addValue(0, 0, 0.0);
        assertEquals(1.5, t.<Double>getValue(0, 0), 0);

        // Columns 0..1 and rows 1..5 cover pear and plum; the view's indexes start at 0, and its
        // writes reach the underlying table.
        ValueTableView view = t.getView(0, 1, 1, 5);
        assertEquals(2, view.rows());
        assertEquals("pear", view.getYHeader(0));
        view.addValue(0, 0, 8.0);
        assertEquals(8.0, t.<Double>getValue("price", "pear"), 0);
        // Row 2 lies outside the view's two rows, so the read throws instead of reaching into the
        // table.
        assertThrows(IllegalArgumentException.class, () -> view.getValue(0, 2));

        ValueTableColumn column = t.getColumn("qty");
        assertEquals(5.0, column.<Double>getValue("plum"), 0);
        // getColumn returns null for an unknown header, where getValue would throw.
        assertNull(t.getColumn("none"));
        ValueTableRow row = new ValueTableRow(t, 2);
        assertEquals("plum", row.getYHeader());
        assertEquals(-0.5, row.<Double>getValue("price"), 0);
        // x comes before y, so (1, 0) is apple's qty.
        ValueTableCell cell = new ValueTableCell(t, 1, 0);
        assertEquals("qty", cell.getXHeader());
        assertEquals(3.0, cell.<Double>getValue(), 0);

        // A start after its end throws, for subTable and getView alike.
        assertThrows(IllegalArgumentException.class, () -> t.subTable(1, 0, 0, 1));
        assertThrows(IllegalArgumentException.class, () -> t.getView(0, 1, 2, 1));
    }

    @Test
    public void transposeSwapsHeaders() {
        // 2 columns by 3 rows become 3 columns (apple, pear, plum) by 2 rows (price, qty), so each
        // value is now read as (fruit, field).
        ValueTable t = fruits().transpose();
        assertEquals(3, t.cols());
        assertEquals(2, t.rows());
        assertEquals("apple", t.getXHeader(0));
        assertEquals("qty", t.getYHeader(1));
        assertEquals(5.0, t.<Double>getValue("plum", "qty"), 0);
    }

    @Test
    public void trimDropsRowsAndColumnsNeverWritten() {
        ValueTable t = new ArrayValueTable(4, 4);
        t.addValue(1, 2, "x");
        // Writing null still counts as a write, which keeps column 3 in the trimmed table.
        t.addValue(3, 2, null);
        // Only columns 1 and 3 and row 2 were written, so "x" moves from (1, 2) to (0, 0); trim
        // returns a new table and the original keeps 4 columns.
        ValueTable trimmed = t.trim();
        assertEquals(2, trimmed.cols());
        assertEquals(1, trimmed.rows());
        assertEquals("x", trimmed.getValue(0, 0));
        assertEquals(4, t.cols());
    }

    @Test
    public void visitsValuesCellsRowsAndColumns() {
        ValueTable t = fruits();
        List<String> seen = new ArrayList<>();
        // The expected sequence pins the exact interleaving of column, cell and row callbacks that
        // visitValues makes over a 2 by 2 view, so any change in traversal order fails here.
        t.getView(0, 1, 0, 1).visitValues(v -> seen.add(v.getClass().getSimpleName()));
        assertEquals(Arrays.asList("ValueTableColumn", "ValueTableCell", "ValueTableColumn", "ValueTableCell",
                "ValueTableRow", "ValueTableCell", "ValueTableCell", "ValueTableRow"), seen);

        List<Object> cells = new ArrayList<>();
        t.visitCells(new DeriveValueTableCellVisitor<Object>() {
            public void visit(ValueTableCell cell) { cells.add(cell.getValue()); }
            public Object result() { return null; }
        });
        // Cells come row by row, left to right: apple's price and qty, then pear's, then plum's.
        assertEquals(Arrays.<Object>asList(1.5, 3.0, 2.0, 4.0, -0.5, 5.0), cells);

        List<String> names = new ArrayList<>();
        t.visitRows(new ValueTableRowVisitor() {
            public void visit(ValueTableRow row) { names.add(row.getYHeader()); }
        });
        t.visitColumns(new ValueTableColumnVisitor() {
            public void visit(ValueTableColumn column) { names.add(column.getXHeader()); }
        });
        // Rows and columns are each visited in index order.
        assertEquals(Arrays.asList("apple", "pear", "plum", "price", "qty"), names);
    }

    @Test
    public void derivesCellsTablesColumnsAndRows() {
        ValueTable t = fruits();
        // SUM across each row fills new column 2; for plum, -0.5 + 5.0 = 4.5.
        t.deriveColumn("sum", ValueTable.SUM);
        assertEquals(2, t.indexXHeader("sum"));
        assertEquals(4.5, t.<Double>getValue("sum", "plum"), 0);
        // AVERAGE down each column fills a new row; for qty, (3.0 + 4.0 + 5.0) / 3 = 4.0.
        t.deriveRow("avg", ValueTable.AVERAGE);
        assertEquals(4.0, t.<Double>getValue("qty", "avg"), 0);
        t.deriveRow("product", ValueTable.PRODUCT);
        // The price product is 1.5 × 2.0 × -0.5 = -1.5; the avg row's price is (1.5 + 2.0 - 0.5) /
        // 3 = 1.0, so the expected value holds whether or not that row joins the product.
        assertEquals(-1.5, t.<Double>getValue("price", "product"), 0);

        t.deriveCellValue("qty", "apple", ValueTable.INCREMENT);
        assertEquals(4.0, t.<Double>getValue("qty", "apple"), 0);
        // INCREMENT on a column that does not exist yet creates it and stores 1.0 in the empty
        // cell.
        t.deriveCellValue("new", "apple", ValueTable.INCREMENT);
        assertEquals(1.0, t.<Double>getValue("new", "apple"), 0);

        ValueTable f = fruits();
        // The visitor's result() is stored in the cell named by the two headers; all six fixture
        // cells are non-null, so the count is 6.
        f.deriveValue("count", "total", new DeriveValueTableCellVisitor<Integer>() {
            int count = 0;
            public void visit(ValueTableCell cell) { if (cell.getValue() != null) count++; }
            public Integer result() { return count; }
        });
        assertEquals(6, f.<Integer>getValue("count", "total").intValue());
    }

    @Test
    public void filtersRowsColumnsAndCells() {
        ValueTable t = fruits();
        // Name filters return new tables keeping only the named columns or rows, with everything
        // on the other axis kept.
        ValueTable byColumn = t.filter(new FilterColumnNames("qty"));
        assertEquals(1, byColumn.cols());
        assertEquals(3, byColumn.rows());
        assertEquals("qty", byColumn.getXHeader(0));

        ValueTable byRow = t.filter(new FilterRowNames("pear", "plum"));
        assertEquals(Arrays.asList("pear", "plum"), yHeaders(byRow));
        assertEquals(2, byRow.cols());

        // A cell filter keeps the table's shape: a rejected cell reads as null in the result,
        // while the source keeps -0.5.
        ValueTable positive = t.filter(new FilterValueTableCellVisitor() {
            public boolean filter(ValueTableCell cell) { return cell.<Double>getValue() > 0; }
        });
        assertNull(positive.getValue("price", "plum"));
        assertEquals(5.0, positive.<Double>getValue("qty", "plum"), 0);
        assertEquals(-0.5, t.<Double>getValue("price", "plum"), 0);
    }

    @Test
    public void groupsRowsByColumnValue() {
        ValueTable t = fruits();
        t.addValue("kind", "apple", "pome");
        t.addValue("kind", "pear", "pome");
        t.addValue("kind", "plum", "drupe");
        // Groups are keyed by the kind value; each group holds its rows in their original order,
        // with the other columns still attached.
        Map<Object, ValueTable> groups = t.groupByColumn("kind");
        assertEquals(2, groups.size());
        ValueTable pome = groups.get("pome");
        assertEquals(Arrays.asList("apple", "pear"), yHeaders(pome));
        assertEquals(4.0, pome.<Double>getValue("qty", "pear"), 0);
        assertEquals(Arrays.asList("plum"), yHeaders(groups.get("drupe")));
        // An unknown column gives null instead of an exception.
        assertNull(t.groupByColumn("none"));
    }

    @Test
    public void sortsRowsByColumnWithValuesMoving() {
        ValueTable t = fruits();
        // Whole rows move: ascending price orders plum (-0.5), apple (1.5) and pear (2.0), so
        // plum's qty 5.0 is now in row 0.
        t.sortRows("price", Comparator.<Double>naturalOrder());
        assertEquals(Arrays.asList("plum", "apple", "pear"), yHeaders(t));
        assertEquals(5.0, t.<Double>getValue("qty", 0), 0);
        assertEquals(-0.5, t.<Double>getValue("price", "plum"), 0);
        t.sortRows("price", Comparator.<Double>reverseOrder());
        assertEquals(Arrays.asList("pear", "apple", "plum"), yHeaders(t));
        assertEquals(4.0, t.<Double>getValue("qty", 0), 0);

        ValueTable ties = new ArrayValueTable(1, 3);
        ties.addValue("n", "a", 1.0);
        ties.addValue("n", "b", 0.0);
        ties.addValue("n", "c", 1.0);
        // Ties keep their original order: a and c both hold 1.0, and a stays before c.
        ties.sortRows("n", Comparator.<Double>naturalOrder());
        assertEquals(Arrays.asList("b", "a", "c"), yHeaders(ties));

        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> t.sortRows("none", Comparator.<Double>naturalOrder()));
        assertEquals("No such identifier in xHeader: none", e.getMessage());
    }

    @Test
    public void printsFramedGridWithExtraLines() throws IOException {
        ValueTable t = new ArrayValueTable(1, 2);
        t.addValue("a", "r", 1.0);
        t.addValue("a", "s", "xy");
        // A column is as wide as its widest entry plus one space on each side: "1.0" gives 3,
        // drawn as five dashes. Every grid line ends with "| " before the newline.
        String frame = "+---+-----+";
        String grid = frame + "\n|   | a   | \n" + frame + "\n| r | 1.0 | \n| s | xy  | \n" + frame + "\n";
        assertEquals(grid, printed(t));
        // This inserts one more frame line after the first data row; removeLineAfterRow undoes it,
        // so the file written next matches the plain grid.
        t.addLineAfterRow(0);
        assertEquals(grid.replace("1.0 | \n", "1.0 | \n" + frame + "\n"), printed(t));
        t.removeLineAfterRow(0);
        File file = tmp.newFile();
        t.print(file);
        assertEquals(grid, new String(Files.readAllBytes(file.toPath())));

        ValueTable plain = new ArrayValueTable(2, 1);
        plain.addValue(1, 0, 5);
        // With no headers set, there is no header row and no frame line under it, only the top and
        // bottom frames.
        assertEquals("+---+---+\n|   | 5 | \n+---+---+\n", printed(plain));
    }

    @Test
    public void writesCsvWithAnySeparator() throws IOException {
        ValueTable t = fruits();
        // A null cell is written as an empty field, which gives "pear;2.0;" below.
        t.addValue(1, "pear", null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        t.printCSV(new PrintStream(out), ";");
        // The header line starts with the separator, leaving an empty corner above the row
        // headers.
        assertEquals(";price;qty\napple;1.5;3.0\npear;2.0;\nplum;-0.5;5.0\n", out.toString());
        File file = tmp.newFile();
        // The file form writes the same text with a comma as separator.
        t.printCSV(file);
        assertEquals(out.toString().replace(';', ','), new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void parsesCsvTypingNumbersAndBooleans() throws IOException {
        File csv = tmp.newFile();
        Files.write(csv.toPath(), ",n,flag,name\napple,3,true,red\n,,,\npear,,false,green\n".getBytes());
        // With both flags true, the first line gives the column headers and each line's first
        // field gives its row header; "3" becomes 3.0 and "true" becomes Boolean.TRUE.
        ValueTable t = ValueTable.parseCSV(csv, ",", true, true);
        assertEquals(3.0, t.<Double>getValue("n", "apple"), 0);
        assertEquals(Boolean.TRUE, t.getValue("flag", "apple"));
        assertEquals("green", t.getValue("name", "pear"));
        assertNull(t.getValue("n", "pear"));
        // A fifth argument of true keeps empty fields as empty strings instead of null.
        ValueTable kept = ValueTable.parseCSV(csv, ",", true, true, true);
        assertEquals("", kept.getValue("n", "pear"));

        Files.write(csv.toPath(), "1;-2.5\nx;\n".getBytes());
        // With both flags false, every field is a value: "-2.5" sits at column 1, row 0, and no
        // column headers exist.
        ValueTable plain = ValueTable.parseCSV(csv, ";", false, false);
        assertEquals(2, plain.rows());
        assertEquals(-2.5, plain.<Double>getValue(1, 0), 0);
        assertEquals("x", plain.getValue(0, 1));
        assertNull(plain.getXHeader(0));
    }

    @Test
    public void parsesCsvWithOnlyAHeaderOrLinesWiderThanIt() throws IOException {
        File csv = tmp.newFile();
        Files.write(csv.toPath(), "a,b\n".getBytes());
        // A header line with no data still gives a table whose cell (0, 0) reads null instead of
        // throwing.
        ValueTable empty = ValueTable.parseCSV(csv, ",", true, false);
        assertNull(empty.getValue(0, 0));

        Files.write(csv.toPath(), "a,b,\n1,2,3\n4,5,6,7\n".getBytes());
        // The trailing comma makes an empty third header, and the four-field line grows the table
        // to 4 columns; 3.0 sits under the empty header, and 7.0 sits in a column without one.
        ValueTable wide = ValueTable.parseCSV(csv, ",", true, false);
        assertEquals(4, wide.cols());
        assertEquals(2.0, wide.<Double>getValue("b", 0), 0);
        assertEquals(3.0, wide.<Double>getValue(2, 0), 0);
        assertEquals(7.0, wide.<Double>getValue(3, 1), 0);
    }
}
