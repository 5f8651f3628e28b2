import at.mivodor.utils.console.Console;
import at.mivodor.utils.console.ForegroundColor;
import at.mivodor.utils.files.FileStringSeeker;
import at.mivodor.utils.table.ValueTable;

import java.io.File;
import java.util.List;

/**
 * Reads a CSV file with x and y headers, adds a sum column, prints the table, then prints the
 * positions of a word in that file.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.out.println("usage: java -cp 001_utils/target/classes:002_utils/target/classes example/Example.java FILE.csv WORD");
            return;
        }
        File csv = new File(args[0]);
        ValueTable table = ValueTable.parseCSV(csv, ValueTable.STANDARD_CSV_SEPARATOR, true, true);
        table.deriveColumn("sum", ValueTable.SUM);
        table.print();

        List<Integer> positions = new FileStringSeeker(csv).getPositions(args[1]);
        Console.setColor(ForegroundColor.GREEN);
        Console.print("positions of " + args[1] + ": " + positions);
        Console.resetColor();
        Console.println();
    }
}
