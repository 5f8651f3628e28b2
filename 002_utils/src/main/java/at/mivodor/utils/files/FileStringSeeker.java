package at.mivodor.utils.files;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedList;
import java.util.List;

/**
 * This class provides a method to find all positions of a string within a file (does not support regular expressions).
 *
 */
public class FileStringSeeker {
    private BufferedFileReader reader;
    /**
     * Lines already read, in file order; later searches rescan these before reading further.
     */
    private List<Line> lines;

    private boolean eofReached = false;

    /**
     * Creates a seeker for the given reader.
     *
     * @param reader the reader.
     * @throws IOException
     */
    public FileStringSeeker(Reader reader) throws IOException {
        this.reader = new BufferedFileReader(reader);
        this.lines = new LinkedList<>();
    }

    /**
     * Creates a seeker for the given file.
     *
     * @param f the file.
     * @throws IOException
     */
    public FileStringSeeker(File f) throws IOException {
        this.reader = new BufferedFileReader(f);
        this.lines = new LinkedList<>();
    }

    /**
     * Reads the next line from the reader.
     *
     * @return the line.
     * @throws IOException
     */
    private Line readNextLine() throws IOException {
        // After end of file the reader is closed and never read again.
        if (eofReached) return null;

        Line line = reader.readLine();

        if (line != null) lines.add(line);
        else {
            eofReached = true;
            reader.close();
        }

        return line;
    }

    /**
     * Finds all occurrences of toFind and returns the positions.
     *
     * @param toFind character sequence to find
     * @return list of all positions
     * @throws IOException
     */
    public List<Integer> getPositions(String toFind) throws IOException {
        return getPositions(toFind, 0, Integer.MAX_VALUE);
    }

    /**
     * Searches for the given character sequence after a start index.
     *
     * @param toFind character sequence to find
     * @param from start position
     * @return list of all positions
     * @throws IOException
     */
    public List<Integer> getPositions(String toFind, int from, int to) throws IOException {
        return getPositions(toFind, from, to, new LinkedList<>());
    }

    /**
     * Searches for the given character sequence after a start index.
     *
     * @param toFind character sequence to find
     * @param from start position
     * @param to end position
     * @param ignore list of bounds (lower bound included, upper bound excluded) to ignore
     * @return list of all positions
     * @throws IOException
     */
    public List<Integer> getPositions(String toFind, int from, int to, List<int[]> ignore) throws IOException {
        // Positions are absolute character offsets, lineStart plus index. Each line is searched
        // without its line end, so no match spans a line break.
        List<Integer> positions = new LinkedList<>();
        // An empty string has no positions; the scan would never move past a match of it.
        if (toFind.isEmpty()) return positions;

        for (Line line : lines) {
            int lineStart = line.getStartPosition();
            int lineLength = line.getLine().length();
            int lineEnd = lineStart + lineLength;

            // The upper bound made relative to this line: a line starting at 10 with to = 13 gives
            // 3.
            int searchEnd = to - lineStart;

            // Lines starting at or after from are searched whole, a line that from falls inside is
            // searched from from - lineStart, and lines ending before from are skipped.
            if (from <= lineStart) {
                // Example: searching for cd or b
                //
                // 1 2 3 4 5
                // a b c d e
                int curPos = 0;

                while (curPos < lineLength && curPos < searchEnd) {
                    int index = line.getLine().indexOf(toFind, curPos);
                    if (index == -1) break;

                    // Continuing after the match keeps matches non-overlapping: "aa" in "aaa" is
                    // found only at 0.
                    curPos = index + toFind.length();

                    if (index <= searchEnd && !ignore(lineStart + index, ignore)) {
                        positions.add(lineStart + index);
                    }
                }
            } else if (from <= lineEnd) {
                // Example: searching for de or d
                //
                // 1 2 3 4 5
                // a b c d e
                int curPos = from - lineStart;

                while (curPos < lineLength && curPos < searchEnd) {
                    int index = line.getLine().indexOf(toFind, curPos);
                    if (index == -1) break;

                    curPos = index + toFind.length();

                    if (index <= searchEnd && !ignore(lineStart + index, ignore)) {
                        positions.add(lineStart + index);
                    }
                }
            }

            // Stops after the first line starting at or beyond to, so later lines stay unread for
            // future calls.
            if (lineStart >= to) return positions;
        }

        // Same scan as above for lines read now; readNextLine caches each one first.
        while (!eofReached) {
            Line line = readNextLine();

            if (line != null) {
                int lineStart = line.getStartPosition();
                int lineLength = line.getLine().length();
                int lineEnd = lineStart + lineLength;

                int searchEnd = to - lineStart;

                if (from <= lineStart) {
                    int curPos = 0;

                    while (curPos < lineLength && curPos < searchEnd) {
                        int index = line.getLine().indexOf(toFind, curPos);
                        if (index == -1) break;

                        curPos = index + toFind.length();

                        if (index <= searchEnd && !ignore(lineStart + index, ignore)) {
                            positions.add(lineStart + index);
                        }
                    }
                } else if (from <= lineEnd) {
                    int curPos = from - lineStart;

                    while (curPos < lineLength && curPos < searchEnd) {
                        int index = line.getLine().indexOf(toFind, curPos);
                        if (index == -1) break;

                        curPos = index + toFind.length();

                        if (index <= searchEnd && !ignore(lineStart + index, ignore)) {
                            positions.add(lineStart + index);
                        }
                    }
                }

                if (lineStart >= to) return positions;
            }
        }

        return positions;
    }

    /**
     * Checks if the given index is ignored in the list of bounds.
     *
     * @param index position in the file
     * @param ignore list of bounds (lower bound included, upper bound excluded)
     * @return true if ignored, false if not
     */
    private boolean ignore(int index, List<int[]> ignore) {
        for (int[] fromTo : ignore) {
            // Bounds are half-open: {5, 8} ignores 5, 6 and 7 but not 8.
            if (fromTo[0] <= index && index < fromTo[1]) return true;
        }

        return false;
    }
}
