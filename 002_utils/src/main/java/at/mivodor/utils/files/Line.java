package at.mivodor.utils.files;

/**
 * This class represents a line in a file.
 *
 */
public class Line {
    /**
     * startPosition is the zero-based offset of the first character, and length() counts the line
     * end, so startPosition + length() is the next line's start: "ab\r\n" at 0 gives 4.
     */
    private String line;
    private String lineEnd;
    private int startPosition;
    /**
     * Line numbers from BufferedFileReader start at 1.
     */
    private int lineNumber;

    /**
     * Creates a line.
     *
     * @param line the text.
     * @param lineEnd the line end.
     * @param startPosition the start position.
     * @param lineNumber the number of the line.
     */
    public Line(String line, String lineEnd, int startPosition, int lineNumber) {
        this.line = line;
        this.lineEnd = lineEnd;
        this.startPosition = startPosition;
        this.lineNumber = lineNumber;
    }

    /**
     * Getter for the property 'line'.
     *
     * @return Value for property 'line'.
     */
    public String getLine() {
        return line;
    }

    /**
     * Getter for the property 'lineEnd'.
     *
     * @return Value for property 'lineEnd'.
     */
    public String getLineEnd() {
        return lineEnd;
    }

    /**
     * Getter for the property 'startPosition'.
     *
     * @return Value for property 'startPosition'.
     */
    public int getStartPosition() {
        return startPosition;
    }

    /**
     * Getter for the property 'lineNumber'.
     *
     * @return Value for property 'lineNumber'.
     */
    public int getLineNumber() {
        return lineNumber;
    }

    /**
     * Returns the length of the text together with the line end.
     *
     * @return the length.
     */
    public int length() {
        return line.length() + lineEnd.length();
    }
}
