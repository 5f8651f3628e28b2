/*
 * Reads a file with BufferedFileReader and checks each Line's text, its terminator, its start
 * offset and its 1-based number. It also checks that readLine returns null at end of input, for a
 * file and for an empty Reader.
 */
package at.mivodor.utils.files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;

import static org.junit.Assert.*;

public class BufferedFileReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void assertLine(Line line, String text, String end, int start, int number) {
        assertEquals(text, line.getLine());
        assertEquals(end, line.getLineEnd());
        assertEquals(start, line.getStartPosition());
        assertEquals(number, line.getLineNumber());
    }

    @Test
    public void readsLinesWithEndsOffsetsAndNumbers() throws IOException {
        File f = tmp.newFile();
        Files.write(f.toPath(), "ab\r\ncd\n\nef".getBytes());
        BufferedFileReader reader = new BufferedFileReader(f);
        Line first = reader.readLine();
        assertLine(first, "ab", "\r\n", 0, 1);
        // A line's length includes its terminator, so "ab\r\n" counts as 4 and the next line
        // starts there; "cd\n" then puts the empty line at 7.
        assertLine(reader.readLine(), "cd", "\n", first.length(), 2);
        assertLine(reader.readLine(), "", "\n", 7, 3);
        // The final line has no terminator and reports an empty end.
        assertLine(reader.readLine(), "ef", "", 8, 4);
        assertNull(reader.readLine());
        reader.close();

        assertNull(new BufferedFileReader(new StringReader("")).readLine());
    }
}
