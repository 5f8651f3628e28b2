/*
 * Checks that getPositions returns the character offsets of a pattern in a file or Reader,
 * optionally within bounds and outside ignored ranges. It also checks that one seeker can answer
 * repeated calls.
 */
package at.mivodor.utils.files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;

public class FileStringSeekerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // offsets: "abcab" 0-4, "\n" 5, "xxab" 6-9, "\n" 10, "aaa" 11-13
    private static final String TEXT = "abcab\nxxab\naaa";

    @Test
    public void findsAllPositionsInFile() throws IOException {
        File f = tmp.newFile();
        Files.write(f.toPath(), TEXT.getBytes());
        assertEquals(Arrays.asList(0, 3, 8), new FileStringSeeker(f).getPositions("ab"));
    }

    @Test(timeout = 5000)
    public void findsNonOverlappingMatchesOnly() throws IOException {
        // An empty pattern finds nothing, and the timeout stops the test if the search loops.
        // Matches do not overlap, so "aaa" holds "aa" only at 11. "b\nx" is not found even though
        // it occurs at 4, because it spans a line break.
        assertEquals(Collections.emptyList(), new FileStringSeeker(new StringReader(TEXT)).getPositions(""));
        assertEquals(Collections.singletonList(11), new FileStringSeeker(new StringReader(TEXT)).getPositions("aa"));
        assertEquals(Collections.emptyList(), new FileStringSeeker(new StringReader(TEXT)).getPositions("b\nx"));
    }

    @Test
    public void respectsBoundsAndIgnoredRanges() throws IOException {
        FileStringSeeker seeker = new FileStringSeeker(new StringReader(TEXT));
        // Starting at 1 excludes the match at 0, and an end of 6 also excludes the one at 8.
        assertEquals(Arrays.asList(3, 8), seeker.getPositions("ab", 1, 9));
        assertEquals(Collections.singletonList(3), seeker.getPositions("ab", 1, 6));
        // The ignored range {3, 8} drops the match at 3 but keeps the one at 8.
        assertEquals(Arrays.asList(0, 8), seeker.getPositions("ab", 0, 20,
                Collections.singletonList(new int[]{3, 8})));
    }

    @Test
    public void answersLaterCallsFromLinesAlreadyRead() throws IOException {
        FileStringSeeker seeker = new FileStringSeeker(new StringReader(TEXT));
        // After a call bounded at 4, later calls on the same seeker still report matches past it,
        // and also work for another pattern.
        assertEquals(Collections.singletonList(3), seeker.getPositions("ab", 1, 4));
        assertEquals(Arrays.asList(0, 3, 8), seeker.getPositions("ab"));
        assertEquals(Arrays.asList(1, 4, 9), seeker.getPositions("b"));
    }
}
