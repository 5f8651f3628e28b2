/*
 * Diffs pairs of small tables with ValueTableDiffer.diff. Each reported difference has a type and
 * a view onto the affected part of each table, which is null where that part is absent. describe
 * reduces each difference to its type and the top-left value of each view, with "-" for a missing
 * view, so the assertions can compare plain strings.
 */
package at.mivodor.utils.table.diffing;

import at.mivodor.utils.table.ArrayValueTable;
import at.mivodor.utils.table.ValueTable;
import org.junit.Test;

import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.*;

public class ValueTableDifferTest {

    private static ValueTable table(double applePrice) {
        ValueTable t = new ArrayValueTable(1, 2);
        t.addValue("price", "apple", applePrice);
        t.addValue("price", "pear", 2.0);
        return t;
    }

    /**
     * The descriptions go into a set, so equal strings merge and the size checks count distinct
     * descriptions.
     */
    private static Set<String> describe(Set<ValueTableDifference> diffs) {
        return diffs.stream().map(d -> d.getType() + " "
                + (d.getViewOnTab1() == null ? "-" : d.getViewOnTab1().getValue(0, 0)) + " "
                + (d.getViewOnTab2() == null ? "-" : d.getViewOnTab2().getValue(0, 0)))
                .collect(Collectors.toSet());
    }

    @Test
    public void findsValuesRowsAndColumnsInOneTableOnly() {
        ValueTable tab1 = table(1.5);
        tab1.addValue("price", "plum", 3.0);
        ValueTable tab2 = table(1.0);
        tab2.addValue("qty", "pear", 4.0);

        // tab1 differs in apple's price and adds a plum row. tab2 adds a qty column with only pear
        // filled, which is reported once as a column and once per qty cell, apple's being null.
        Set<String> found = describe(ValueTableDiffer.diff(tab1, tab2));
        assertEquals(5, found.size());
        assertTrue(found.contains("VALUE 1.5 1.0"));
        assertTrue(found.contains("ROW 3.0 -"));
        assertTrue(found.contains("COLUMN - null"));
        assertTrue(found.contains("VALUE - null"));
        assertTrue(found.contains("VALUE - 4.0"));

        // Equal tables give an empty set.
        assertTrue(ValueTableDiffer.diff(table(1.5), table(1.5)).isEmpty());
    }

    @Test
    public void matchesUnnamedColumnsByIndex() {
        ValueTable tab1 = new ArrayValueTable(2, 1);
        tab1.addValue(0, 0, 1);
        tab1.addValue(1, 0, 2);
        ValueTable tab2 = new ArrayValueTable(1, 1);
        tab2.addValue(0, 0, 1);
        // Without headers, columns match by index: column 1 exists only in tab1, so the single
        // difference is a column whose tab1 view starts at x = 1.
        Set<ValueTableDifference> diffs = ValueTableDiffer.diff(tab1, tab2);
        assertEquals(1, diffs.size());
        ValueTableDifference d = diffs.iterator().next();
        assertEquals(ValueTableDifference.Type.COLUMN, d.getType());
        assertEquals(1, d.getViewOnTab1().getStartX());

        tab1.addValue(1, 1, 3);
        tab1.addValue(0, 1, 4);
        tab2.addValue(0, 1, 4);
        // Row 1 also matches by index and holds 4 at column 0 in both tables, so only the column
        // difference remains.
        assertEquals(1, ValueTableDiffer.diff(tab1, tab2).size());
    }
}
