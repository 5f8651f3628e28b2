/*
 * Sends System.out to a buffer, calls each Console style and color setter once, and checks that
 * each call writes its ANSI escape at once, in call order. Turning a style off writes its own code
 * (22, 23, 24) rather than the full reset 0. print adds no line end, while println adds the
 * platform separator. The finally block restores the original stream, so output is not left
 * captured if a call fails.
 */
package at.mivodor.utils.console;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.*;

public class ConsoleTest {

    @Test
    public void writesCodesOfChosenStylesAndColors() {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try {
            Console.setBold(true);
            Console.setItalic(true);
            Console.setUnderline(true);
            Console.setColor(ForegroundColor.RED);
            Console.setBackgroundColor(BackgroundColor.DARK_BLUE);
            Console.print("x");
            Console.resetColor();
            Console.resetBackgroundColor();
            Console.setBold(false);
            Console.setItalic(false);
            Console.setUnderline(false);
            Console.reset();
            Console.println("y");
        } finally {
            System.setOut(original);
        }
        String esc = "\u001b[";
        assertEquals(esc + "1m" + esc + "3m" + esc + "4m" + esc + "91m" + esc + "44m" + "x"
                + esc + "39m" + esc + "49m" + esc + "22m" + esc + "23m" + esc + "24m" + esc + "0m"
                + "y" + System.lineSeparator(), out.toString());
    }
}
