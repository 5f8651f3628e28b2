/*
 * Builds table operations on top of cell access by index (getValue, cols, rows) and label hooks
 * left to subclasses. It records which column and row indices have been written, so a value added
 * under an unknown label goes to the first unused index; removals shift that record so it stays
 * aligned. Derived tables (sub tables, clones, transposes, groups, filtered copies) are made by
 * copying cells and labels into new ArrayValueTable instances. Visitors walk the table row by row,
 * and print and printCSV render it as a framed text grid or as separated values.
 */
package at.mivodor.utils.table;

import at.mivodor.utils.table.visitor.DeriveValueTableCellVisitor;
import at.mivodor.utils.table.visitor.DeriveValueVisitor;
import at.mivodor.utils.table.visitor.FilterValueVisitor;
import at.mivodor.utils.table.visitor.ValueTableCellVisitor;
import at.mivodor.utils.table.visitor.ValueTableColumnVisitor;
import at.mivodor.utils.table.visitor.ValueTableRowVisitor;
import at.mivodor.utils.table.visitor.ValueTableVisitor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class implements a abstract default implementation of {@link ValueTable} indicating a basic implementation
 * providing some fundamental functionality on tables, i.e., adding values (and headers), deleting rows and columns,
 * producing views, subTables, transposing, and grouping.
 *
 */
public abstract class AbstractValueTable implements ValueTable {

	/**
	 * Row indices after which print draws an extra frame line; the same index may appear more than
	 * once.
	 */
	private List<Integer> lineAfterRow;
	/**
	 * Indices recorded by addValue(int, int, T). getFirstUnWrittenX picks the lowest index not in
	 * this set, and trim drops columns missing from it.
	 */
	private Set<Integer> writtenX;
	private Set<Integer> writtenY;

	{
		lineAfterRow = new LinkedList<>();
		writtenX = new HashSet<>();
		writtenY = new HashSet<>();
	}

	/**
	 * Only records the coordinates as written; this method does not store the value.
	 */
	public <T> void addValue(int x, int y, T val) {
		writtenX.add(x);
		writtenY.add(y);
	}

	/**
	 * An unknown column label gets the first unwritten column, and the label is set after the
	 * value is added. Example: with cols() = 3 and columns 0 and 1 written, the new label lands at
	 * x = 2; with all three written it lands at x = 3.
	 */
	public <T> void addValue(String xHeader, int y, T val) {
		int x = indexXHeader(xHeader);
		boolean newXHeader = false;
		if (x < 0) {
			newXHeader = true;
			x = getFirstUnWrittenX();
		}
		addValue(x, y, val);
		if (newXHeader) {
			setXHeader(x, xHeader);
		}
	}

	public <T> void addValue(int x, String yHeader, T val) {
		int y = indexYHeader(yHeader);
		boolean newYHeader = false;
		if (y < 0) {
			newYHeader = true;
			y = getFirstUnWrittenY();
		}
		addValue(x, y, val);
		if (newYHeader) {
			setYHeader(y, yHeader);
		}
	}

	/**
	 * Resolves both labels independently, so a new row label can be paired with an existing column
	 * label and the reverse.
	 */
	public <T> void addValue(String xHeader, String yHeader, T val) {
		int x = indexXHeader(xHeader);
		boolean newXHeader = false;
		if (x < 0) {
			newXHeader = true;
			x = getFirstUnWrittenX();
		}

		int y = indexYHeader(yHeader);
		boolean newYHeader = false;
		if (y < 0) {
			newYHeader = true;
			y = getFirstUnWrittenY();
		}

		addValue(x, y, val);
		if (newXHeader) {
			setXHeader(x, xHeader);
		}
		if (newYHeader) {
			setYHeader(y, yHeader);
		}
	}

	/**
	 * Returns the lowest index below cols() that is absent from writtenX, or cols() itself, one
	 * past the end, when every column has been written.
	 */
	private int getFirstUnWrittenX() {
		int cols = cols();
		for (int x = 0; x < cols; x++) {
			if (!writtenX.contains(x)) {
				return x;
			}
		}
		return cols;
	}

	int getFirstUnWrittenY() {
		int rows = rows();
		for (int y = 0; y < rows; y++) {
			if (!writtenY.contains(y)) {
				return y;
			}
		}
		return rows;
	}

	/**
	 * Label overloads resolve labels to indices and throw IllegalArgumentException for an unknown
	 * label rather than returning null.
	 */
	public <T> T getValue(String xHeader, int y) {
		int x = indexXHeader(xHeader);
		if (x < 0) {
			throw new IllegalArgumentException("No such identifier in xHeader: " + xHeader);
		}
		return getValue(x, y);
	}

	public <T> T getValue(int x, String yHeader) {
		int y = indexYHeader(yHeader);
		if (y < 0) {
			throw new IllegalArgumentException("No such identifier in yHeader: " + yHeader);
		}
		return getValue(x, y);
	}

	public <T> T getValue(String xHeader, String yHeader) {
		int x = indexXHeader(xHeader);
		if (x < 0) {
			throw new IllegalArgumentException("No such identifier in xHeader: " + xHeader);
		}
		int y = indexYHeader(yHeader);
		if (y < 0) {
			throw new IllegalArgumentException("No such identifier in yHeader: " + yHeader);
		}
		return getValue(x, y);
	}

	/**
	 * Drops y from the set and decrements every written index above it, matching the rows moving
	 * up. Example: {0, 2, 3} with y = 2 becomes {0, 2}.
	 */
	public boolean removeRow(int y){
		writtenY.remove(y);
		Set<Integer> shifted = new HashSet<>();
		for (Integer wY : writtenY) {
			if (wY < y) {
				shifted.add(wY);
				continue;
			} // else wY > y as wY != y
			shifted.add(wY - 1);
		}
		writtenY = shifted;
		return true;
	}

	public boolean removeColumn(int x) {
		writtenX.remove(x);
		Set<Integer> shifted = new HashSet<>();
		for (Integer wX : writtenX) {
			if (wX < x) {
				shifted.add(wX);
				continue;
			} // else wX > x as wX != x
			shifted.add(wX - 1);
		}
		writtenX = shifted;

		return true;
	}

	/**
	 * Unknown labels throw here, while getColumn(String) returns null for the same case.
	 */
	public boolean removeRow(String yHeader) {
		int y = indexYHeader(yHeader);
		if (y < 0) {
			throw new IllegalArgumentException("No such identifier in yHeader: " + yHeader);
		}
		return removeRow(y);
	}

	public boolean removeColumn(String xHeader) {
		int x = indexXHeader(xHeader);
		if (x < 0) {
			throw new IllegalArgumentException("No such identifier in xHeader: " + xHeader);
		}
		return removeColumn(x);
	}

	protected abstract void setXHeader(int index, String xHeader);

	protected abstract void setYHeader(int index, String yHeader);

	protected abstract boolean hasXHeader();

	protected abstract boolean hasYHeader();

	public void addLineAfterRow(int row) {
		lineAfterRow.add(row);
	}

	/**
	 * Boxing the row makes List.remove(Object) apply, so one matching entry is removed instead of
	 * the element at position row.
	 */
	public void removeLineAfterRow(int row) {
		lineAfterRow.remove(Integer.valueOf(row));
	}

	public ValueTableView getView(int fromX, int toX, int fromY, int toY) {
		return new ValueTableView(this, fromX, toX, fromY, toY);
	}

	public ValueTableColumn getColumn(String xHeader) {
		int x = indexXHeader(xHeader);
		if (x < 0) {
			return null;
		}
		return new ValueTableColumn(this, x);
	}

	public ValueTableColumn getColumn(int x) {
		return new ValueTableColumn(this, x);
	}

	/**
	 * Delegates to subTable over the whole table; the end arguments cols() and rows() are clamped
	 * to the last index, and the copy is always an ArrayValueTable.
	 */
	public ValueTable clone() {
		return subTable(0, cols(), 0, rows());
	}

	/**
	 * Both ends are inclusive. Order is checked before clamping, negative starts are raised to 0
	 * and ends past the table are lowered to the last index. Example: on a 5 x 4 table,
	 * subTable(-1, 9, 1, 2) covers x 0..4 and y 1..2, giving a 5 x 2 table.
	 */
	public ValueTable subTable(int fromX, int toX, int fromY, int toY) {
		if (toX < fromX) {
			throw new IllegalArgumentException("Cannot make subTable: toX(" + toX + ") < fromX(" + fromX + ")");
		}
		if (toY < fromY) {
			throw new IllegalArgumentException("Cannot make subTable: toY(" + toY + ") < fromY(" + fromY + ")");
		}
		if (fromX < 0) {
			fromX = 0;
		}
		if (fromY < 0) {
			fromY = 0;
		}
		int cols = cols();
		int rows = rows();
		if (toX >= cols) {
			toX = cols - 1;
		}
		if (toY >= rows) {
			toY = rows - 1;
		}

		int newCols = toX - fromX + 1;
		int newRows = toY - fromY + 1;

		ValueTable sub = new ArrayValueTable(newCols, newRows);
		for (int i = 0; i < newCols; i++) {
			String xHeader = getXHeader(fromX + i);
			for (int j = 0; j < newRows; j++) {
				Object val = getValue(fromX + i, fromY + j);
				String yHeader = getYHeader(fromY + j);

				// Labelled cells are added by label so the copy carries the same labels; a label
				// already placed in the copy is reused, so columns or rows sharing a label land at
				// one index of the copy.
				if (xHeader != null && yHeader != null) {
					sub.addValue(xHeader, yHeader, val);
				} else {
					if (xHeader != null) {
						sub.addValue(xHeader, j, val);
					} else if (yHeader != null) {
						sub.addValue(i, yHeader, val);
					} else { // no headers
						sub.addValue(i, j, val);
					}
				}
			}
		}
		// Line markers inside the row range are moved into the copy's row numbering.
		for (int line : lineAfterRow) {
			if (line >= fromY && line < toY) { // if line is in bounds
				sub.addLineAfterRow(line - fromY); // add line for the subTable (not for this table)
			}
		}

		return sub;
	}

	/**
	 * Cell (i, j) goes to (j, i) in a new rows() x cols() table, with column labels becoming row
	 * labels and the reverse.
	 */
	public ValueTable transpose() {
		int cols = cols();
		int rows = rows();

		ValueTable transposed = new ArrayValueTable(rows, cols);
		for (int i = 0; i < cols; i++) {
			for (int j = 0; j < rows; j++) {
				String xHeader = getXHeader(i);
				String yHeader = getYHeader(j);
				Object val = getValue(i, j);
				if (xHeader != null && yHeader != null) {
					transposed.addValue(yHeader, xHeader, val);
				} else {
					if (xHeader != null) {
						transposed.addValue(j, xHeader, val);
					} else if (yHeader != null) {
						transposed.addValue(yHeader, i, val);
					} else { // no headers
						transposed.addValue(j, i, val);
					}
				}
			}
		}

		return transposed;
	}

	/**
	 * Removes all rows and columns of the table to which no value has been written.
	 *
	 * @return a trimmed copy of this table
	 */
	public ValueTable trim() {
		// Rows and columns are removed from the highest index down, so a removal never shifts an
		// index still to be checked; the test uses this table's written sets, not the copy's.
		ValueTable trimmed = clone();
		for (int i = rows() - 1; i >= 0; i--) {
			if (!writtenY.contains(i)) {
				trimmed.removeRow(i);
			}
		}
		for (int i = cols() - 1; i >= 0; i--) {
			if (!writtenX.contains(i)) {
				trimmed.removeColumn(i);
			}
		}

		return trimmed;
	}

	/**
	 * Row-major walk. During the first row each column is visited just before its cell, and each
	 * row after its cells. For 2 x 2 the order is col0, cell(0,0), col1, cell(1,0), row0,
	 * cell(0,1), cell(1,1), row1; with zero rows no columns are visited.
	 */
	public void visitValues(ValueTableVisitor visitor) {
		for (int i = 0; i < rows(); i++) {
			for (int j = 0; j < cols(); j++) {
				if (i == 0) {
					visitor.visit(new ValueTableColumn(this, j));
				}
				visitor.visit(new ValueTableCell(this, j, i));
			}
			visitor.visit(new ValueTableRow(this, i));
		}
	}

	public void visitCells(ValueTableCellVisitor visitor) {
		for (int i = 0; i < rows(); i++) {
			for (int j = 0; j < cols(); j++) {
				visitor.visit(new ValueTableCell(this, j, i));
			}
		}
	}

	public void visitRows(ValueTableRowVisitor visitor) {
		int rows = rows();
		for (int i = 0; i < rows; i++) {
			visitor.visit(new ValueTableRow(this, i));
		}
	}

	public void visitColumns(ValueTableColumnVisitor visitor) {
		int cols = cols();
		for (int i = 0; i < cols; i++) {
			visitor.visit(new ValueTableColumn(this, i));
		}
	}

	/**
	 * Uses the visitValues traversal, then stores the visitor's result under the given labels,
	 * creating either label if it is absent.
	 */
	public <T> void deriveValue(String xHeader, String yHeader, DeriveValueVisitor<T> visitor) {
		for (int i = 0; i < rows(); i++) {
			for (int j = 0; j < cols(); j++) {
				if (i == 0) {
					// first visit column for each first row and only once
					visitor.visit(new ValueTableColumn(this, j));
				}
				// for each row and column call cell visitor
				visitor.visit(new ValueTableCell(this, j, i));
			}
			visitor.visit(new ValueTableRow(this, i));
		}
		addValue(xHeader, yHeader, visitor.result());
	}

	/**
	 * A missing label is first created by adding null, so the cell visited has real indices; the
	 * visitor's result then overwrites that cell.
	 */
	public <T> void deriveCellValue(String xHeader, String yHeader, DeriveValueTableCellVisitor<T> visitor) {
		int x = indexXHeader(xHeader);
		int y = indexYHeader(yHeader);
		if (x == -1 || y == -1) {
			addValue(xHeader, yHeader, null);
			x = indexXHeader(xHeader);
			y = indexYHeader(yHeader);
		}
		visitor.visit(new ValueTableCell(this, x, y));

		addValue(xHeader, yHeader, visitor.result());
	}

	/**
	 * Each row is visited and its result written into the target column at that row; the first
	 * write creates the column label and later writes find it again.
	 */
	public <T> void deriveColumn(String targetXHeader, DeriveValueVisitor<T> visitor) {
		for (int i = 0; i < rows(); i++) {
			visitor.visit(new ValueTableRow(this, i));
			addValue(targetXHeader, i, visitor.result());
		}
	}

	public <T> void deriveRow(String targetYHeader, DeriveValueVisitor<T> visitor) {
		for (int i = 0; i < cols(); i++) {
			visitor.visit(new ValueTableColumn(this, i));
			addValue(i, targetYHeader, visitor.result());
		}
	}

	/**
	 * Works on a clone. A rejected row is removed and i is decremented so the row that moved into
	 * place is tested next; columns are tested only while i is 0, that is during the first row
	 * that survives. Rejected cells are set to null, not removed. If every row is rejected, no
	 * column is tested.
	 */
	public ValueTable filter(FilterValueVisitor visitor) {
		ValueTable filtered = clone();
		for (int i = 0; i < filtered.rows(); i++) {
			boolean removeRow = !visitor.filter(new ValueTableRow(filtered, i));
			if (removeRow) {
				filtered.removeRow(i);
				i--;
				continue;
			}
			for (int j = 0; j < filtered.cols(); j++) {
				if (i == 0) {
					boolean removeCol = !visitor.filter(new ValueTableColumn(filtered, j));
					if (removeCol) {
						filtered.removeColumn(j);
						j--;
						continue;
					}
				}
				boolean removeCell = !visitor.filter(new ValueTableCell(filtered, j, i));
				if (removeCell) {
					filtered.addValue(j, i, null);
				}
			}
		}
		return filtered;
	}

	/**
	 * Groups the rows of this table by identical values of the given column.
	 *
	 * @param xHeader header of the column
	 * @return the groups by value, or {@code null} if there is no such column
	 */
	public Map<Object, ValueTable> groupByColumn(String xHeader) {
		int x = indexXHeader(xHeader);
		if (x < 0) {
			return null;
		}
		return groupByColumn(x);
	}

	/**
	 * Groups the rows of this table by identical values of the given column.
	 *
	 * @param x x-coordinate of the column
	 * @return the groups by value
	 */
	public Map<Object, ValueTable> groupByColumn(final int x) {
		// Each distinct value of column x becomes a HashMap key, with null as one possible key,
		// mapped to a table that starts with cols() columns and one row. Rows go to the first
		// unwritten row of their group, carrying the row label and each cell with its column
		// label. Example: values A, B, A give A rows at y 0 and 1 and B a row at y 0.
		final Map<Object, ValueTable> groups = new HashMap<>();

		visitRows(new ValueTableRowVisitor() {
			public void visit(ValueTableRow row) {
				Object val = row.getValue(x);
				AbstractValueTable valueTable = (AbstractValueTable) groups.computeIfAbsent(val, k -> new ArrayValueTable(cols(), 1));

				final int y = valueTable.getFirstUnWrittenY();
				valueTable.setYHeader(y, row.getYHeader());
				row.visitCells(new ValueTableCellVisitor() {
					public void visit(ValueTableCell cell) {
						valueTable.addValue(cell.getX(), y, cell.getValue());
						valueTable.setXHeader(cell.getX(), cell.getXHeader());
					}
				});
			}
		});

		return groups;
	}

	/**
	 * Sorts a list of row indices by the column's values, snapshots every value and row label,
	 * then rewrites row i from original row order.get(i). Example: column values 3, 1, 2 give the
	 * order [1, 2, 0].
	 */
	public <T> void sortRows(String byColumn, Comparator<T> comparator) {
		int x = indexXHeader(byColumn);
		if (x < 0) {
			throw new IllegalArgumentException("No such identifier in xHeader: " + byColumn);
		}
		int cols = cols();
		int rows = rows();
		// List.sort is stable, so rows whose values compare equal keep their order.
		List<Integer> order = new ArrayList<>();
		for (int i = 0; i < rows; i++) {
			order.add(i);
		}
		order.sort((a, b) -> comparator.compare(getValue(x, a), getValue(x, b)));

		Object[][] values = new Object[rows][cols];
		String[] yHeaders = new String[rows];
		for (int i = 0; i < rows; i++) {
			yHeaders[i] = getYHeader(i);
			for (int j = 0; j < cols; j++) {
				values[i][j] = getValue(j, i);
			}
		}

		// Which rows were written moves with the rows; the columns never written stay unwritten.
		Set<Integer> keptWrittenX = new HashSet<>(writtenX);
		Set<Integer> sortedWrittenY = new HashSet<>();
		for (int i = 0; i < rows; i++) {
			int y = order.get(i);
			if (writtenY.contains(y)) {
				sortedWrittenY.add(i);
			}
			setYHeader(i, yHeaders[y]);
			for (int j = 0; j < cols; j++) {
				addValue(j, i, values[y][j]);
			}
		}
		writtenX = keptWrittenX;
		writtenY = sortedWrittenY;
	}

	public void print() {
		print(System.out);
	}

	public void print(File file) throws FileNotFoundException {
		PrintStream out = new PrintStream(file);
		print(out);
		out.flush();
		out.close();
	}

	/**
	 * Each column is as wide as its longest label or value string, with a minimum of 1; the
	 * row-label column is as wide as the longest row label, at least 1 when any row label exists.
	 * Cells are padded with a space on each side, so each frame segment is width + 2 dashes.
	 * Example: widths [3, 5] with no row labels give frame "+-----+-------+" and format "| %-3s |
	 * %-5s | %n".
	 */
	public void print(PrintStream out) {
		int cols = cols();
		int rows = rows();
		int[] columnWidths = new int[cols];
		int yHeaderWidth = 0;
		if (hasYHeader()) {
			yHeaderWidth = 1;
			for (int i = 0; i < rows; i++) {
				String head = getYHeader(i);
				if (head != null && yHeaderWidth < head.length()) {
					yHeaderWidth = head.length();
				}
			}
		}

		if (hasXHeader()) {
			for (int i = 0; i < cols; i++) {
				String head = getXHeader(i);
				if (head != null) {
					if (columnWidths[i] < head.length()) {
						columnWidths[i] = head.length();
					}
				}
			}
		}

		for (int i = 0; i < cols; i++) {
			for (int j = 0; j < rows; j++) {
				Object val = getValue(i, j);
				if (val != null) {
					if (columnWidths[i] < val.toString().length()) {
						columnWidths[i] = val.toString().length();
					}
				}
			}
		}

		for (int i = 0; i < columnWidths.length; i++) {
			if (columnWidths[i] <= 0) {
				columnWidths[i] = 1;
			}
		}

		String lineFormat = "|";
		String frameLine = "+";
		if (yHeaderWidth > 0) {
			for (int j = 0; j < (yHeaderWidth + 2); j++) {
				frameLine += "-";
			}
			frameLine += "+";
			lineFormat += " %-" + yHeaderWidth + "s |";
		}

		for (int i = 0; i < columnWidths.length; i++) {
			for (int j = 0; j < (columnWidths[i] + 2); j++) {
				frameLine += "-";
			}
			frameLine += "+";
			lineFormat += " %-" + columnWidths[i] + "s |";
		}

		lineFormat += " %n";
		// The header row gets an empty corner cell when row labels are shown, and null labels
		// print as blanks.
		if (hasXHeader()) {
			out.println(frameLine);
			String[] lineStrings;
			int inc = 0;
			if (yHeaderWidth > 0) {
				lineStrings = new String[cols + 1];
				lineStrings[0] = "";
				inc++;
			} else {
				lineStrings = new String[cols];
			}
			for (int i = 0; i < cols; i++) {
				String head = getXHeader(i);
				if (head != null) {
					lineStrings[i + inc] = head;
				} else {
					lineStrings[i + inc] = "";
				}
			}
			out.format(lineFormat, (Object[]) lineStrings);
		}
		out.println(frameLine);

		for (int i = 0; i < rows; i++) {
			String[] lineStrings;
			int inc = 0;
			if (yHeaderWidth > 0) {
				lineStrings = new String[cols + 1];
				String head = getYHeader(i);
				if (head == null) {
					lineStrings[0] = "";
				} else {
					lineStrings[0] = head;
				}
				inc++;
			} else {
				lineStrings = new String[cols];
			}
			for (int j = 0; j < cols; j++) {
				Object val = getValue(j, i);
				if (val != null) {
					lineStrings[j + inc] = val.toString();
				} else {
					lineStrings[j + inc] = "";
				}
			}
			out.format(lineFormat, (Object[]) lineStrings);
			// Rows listed in lineAfterRow are followed by an extra frame line; output is flushed
			// after every row.
			if (lineAfterRow.contains(i)) {
				out.println(frameLine);
			}
			out.flush();
		}
		out.println(frameLine);
	}

	public void printCSV(File csvFile) throws FileNotFoundException {
		printCSV(csvFile, STANDARD_CSV_SEPARATOR);
	}

	public void printCSV(File csvFile, String separator) throws FileNotFoundException {
		PrintStream out = new PrintStream(csvFile);
		printCSV(out, separator);
		out.flush();
		out.close();
	}

	public void printCSV(PrintStream out) {
		printCSV(out, STANDARD_CSV_SEPARATOR);
	}

	/**
	 * A leading separator fills the corner when both kinds of label exist, and no separator
	 * follows the last field. Values are printed as their toString text and null values as empty
	 * fields; with separator "," a labelled row prints as "r1,a,b".
	 */
	public void printCSV(PrintStream out, String separator) {
		boolean hasXHeader = hasXHeader();
		boolean hasYHeader = hasYHeader();
		int rows = rows();
		int cols = cols();
		if (hasXHeader) {
			if (hasYHeader) {
				out.print(separator);
			}
			for (int i = 0; i < cols; i++) {
				String head = getXHeader(i);
				if (head != null) {
					out.print(head);
				}
				if (i < (cols - 1)) {
					out.print(separator);
				}
			}
			out.println();
		}

		for (int i = 0; i < rows; i++) {
			if (hasYHeader) {
				String head = getYHeader(i);
				if (head != null) {
					out.print(head);
				}
				out.print(separator);
			}
			for (int j = 0; j < cols; j++) {
				Object val = getValue(j, i);
				if (val != null) {
					out.print(val.toString());
				}
				if (j < (cols - 1)) {
					out.print(separator);
				}
			}
			out.println();
		}
	}

}
