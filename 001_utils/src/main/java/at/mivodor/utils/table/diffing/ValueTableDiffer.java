package at.mivodor.utils.table.diffing;

import at.mivodor.utils.table.ValueTable;
import at.mivodor.utils.table.ValueTableCell;
import at.mivodor.utils.table.ValueTableColumn;
import at.mivodor.utils.table.ValueTableRow;
import at.mivodor.utils.table.visitor.ValueTableCellVisitor;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class ValueTableDiffer {

    /**
     * Compares tab1 against tab2 and returns every difference found, in no particular order. A
     * column or row is matched by its header when tab1 has one, otherwise by the same index. For
     * example, if tab1 has 3 unnamed columns and tab2 has 2, column index 2 has no match.
     */
    public static Set<ValueTableDifference> diff(ValueTable tab1, ValueTable tab2) {
        Set<ValueTableDifference> differences = new HashSet<>();
        // These flags record which parts of tab2 were matched from tab1. Whatever stays unmarked
        // is reported afterwards as present only in tab2.
        final boolean[] visitedCols2 = new boolean[tab2.cols()];
        final boolean[] visitedRows2 = new boolean[tab2.rows()];
        // Indexed as [column][row], the same order as the x2/y2 used below.
        final boolean[][] visitedCells2 = new boolean[tab2.cols()][tab2.rows()];

        // walk through table 1 and compare cells with table 2
        tab1.visitCells(new ValueTableCellVisitor() {
            @Override
            public void visit(ValueTableCell cell1) {
                String xH1 = cell1.getXHeader();
                String yH1 = cell1.getYHeader();

                int x1 = cell1.getX();
                int y1 = cell1.getY();

                // find column and row in tab2 by X/Y or by name (header)
                int x2;
                // A named column is looked up only by name, even when the same index exists in
                // tab2. A negative index means there is no match.
                if (xH1!=null) {x2 = tab2.indexXHeader(xH1);}
                else {
                    if (x1 < tab2.cols()) {x2=x1;} else {x2=-1;}
                }
                // This is checked per cell; the set keeps one difference for an unmatched column.
                if (x2<0) {
                    // column not found in tab 2
                    ValueTableColumn column1 = new ValueTableColumn(tab1, x1);
                    differences.add(ValueTableDifference.createColumnOnlyIn1(column1));
                } else {
                    visitedCols2[x2] = true;
                }

                int y2;
                if (yH1!=null) {y2 = tab2.indexYHeader(yH1);}
                else {
                    if (y1 < tab2.rows()) {y2=y1;} else {y2=-1;}
                }
                if (y2<0) {
                    // row not found in tab 2
                    ValueTableRow row1 = new ValueTableRow(tab1, y1);
                    differences.add(ValueTableDifference.createRowOnlyIn1(row1));
                } else {
                    visitedRows2[y2] = true;
                }

                // A value is compared only when both the column and the row were matched. This
                // keeps the tab2 cell inside its bounds.
                if (x2 >= 0 && y2 >= 0) {
                    // found column and row in tab2
                    ValueTableCell cell2 = new ValueTableCell(tab2, x2, y2);
                    // compare cells
                    Object val1 = cell1.getValue();
                    Object val2 = cell2.getValue();
                    // Objects.equals treats two nulls as equal and is safe when only one side is
                    // null.
                    if (!Objects.equals(val1, val2)) {
                        // found a difference in the value of a cell
                        differences.add(ValueTableDifference.createValueDifference(cell1, cell2));
                    }
                    // Marked even when the values are equal, so equal cells are not reported again
                    // below.
                    visitedCells2[x2][y2] = true;
                }
            }
        });

        // walk through non-visited table 2 columns and add difference
        for (int i=0; i<visitedCols2.length; i++) {
            boolean visited = visitedCols2[i];
            if (!visited) {
                // column in tab2 was not visited on tab1
                ValueTableColumn column2 = new ValueTableColumn(tab2, i);
                differences.add(ValueTableDifference.createColumnOnlyIn2(column2));
            }
        }

        // walk through non-visited table 2 rows and add difference
        for (int i=0; i<visitedRows2.length; i++) {
            boolean visited = visitedRows2[i];
            if (!visited) {
                // row in tab2 was not visited on tab1
                ValueTableRow row2 = new ValueTableRow(tab2, i);
                differences.add(ValueTableDifference.createRowOnlyIn2(row2));
            }
        }

        // walk through non-visited cells of table 2 and add difference
        tab2.visitCells(new ValueTableCellVisitor() {
            @Override
            public void visit(ValueTableCell cell2) {
                int x2 = cell2.getX();
                int y2 = cell2.getY();
                // These are tab2 cells that no tab1 cell mapped to, including every cell of a
                // column or row found only in tab2.
                boolean visited = visitedCells2[x2][y2];
                if (!visited) {
                    // cell in tab2 was not visited on tab1
                    differences.add(ValueTableDifference.createValueDifference(null, cell2));
                }
            }
        });

        return differences;
    }

}
