package at.mivodor.utils.files;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

/**
 * This class is used to read files line by line while saving the position of every character read.
 *
 */
public class BufferedFileReader {
    private static final int EOF = -1;

    private Reader reader;
    private int lineNum = 1;
    /**
     * Starts at -1 so the first character read sits at offset 0.
     */
    private int pos = -1;

    /**
     * -10 means nothing has been read yet; readLine then loads the first character.
     */
    private int currentChar = -10;

    /**
     * Creates a reader for the given reader.
     *
     * @param reader the reader.
     * @throws IOException exception.
     */
    public BufferedFileReader(Reader reader) throws IOException {
        this.reader = reader;
    }

    /**
     * Creates a reader for the given file.
     *
     * @param file the file.
     * @throws IOException exception.
     */
    public BufferedFileReader(File file) throws IOException {
        this(new FileReader(file));
    }

    /**
     * Closes the reader.
     *
     * @throws IOException exception.
     */
    public void close() throws IOException {
        reader.close();
    }

    /**
     * Read the next character in the file and updates the position and line number.
     *
     * @return the read character.
     * @throws IOException exception.
     */
    private int read() throws IOException {
        // The count rises on moving past a '\n', not on reading it, since the first character of
        // the next line is read ahead. EOF cast to char is never '\n'.
        char c = (char) currentChar;
        if (c == '\n') lineNum++;

        currentChar = reader.read();

        pos++;
        return currentChar;
    }

    /**
     * Reads the next line.
     *
     * @return a line containing the line number, start position and content of the line.
     * @throws IOException exception.
     */
    public Line readLine() throws IOException {
        String line = "";
        // Taken before reading, because the '\n' that ends this line raises the field.
        int lineNum = this.lineNum;

        if (currentChar == -10) {  // Used signal value
            read();
        }

        int startPos = pos;

        if (currentChar == EOF) {
            return null;
        }

        char ch = (char) currentChar;

        while (currentChar != EOF && ch != '\r' && ch != '\n') {
            line += ch;

            read();
            ch = (char) currentChar;
        }

        String lineEnd = "";
        // Example: "ab\r\ncd" gives ("ab", "\r\n", 0, 1), then ("cd", "", 4, 2), then null.
        if (ch == '\r') {
            lineEnd += ch;
            read();
            ch = (char) currentChar;
        }

        if (ch == '\n') {
            lineEnd += ch;
            read();
            ch = (char) currentChar;
        }

        return new Line(line, lineEnd, startPos, lineNum);
    }
}
