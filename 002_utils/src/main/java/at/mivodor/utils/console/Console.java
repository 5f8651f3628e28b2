package at.mivodor.utils.console;

/**
 * Utility class to easily change console properties.
 *
 */
public class Console {
    /**
     * Code 0 clears every attribute at once, colors included, unlike the per-attribute off codes
     * below.
     */
    private static final String ANSI_RESET = "\u001b[0m";

    private static final String ANSI_BOLD = "\u001b[1m";
    private static final String ANSI_ITALIC = "\u001b[3m";
    private static final String ANSI_UNDERLINE = "\u001b[4m";

    /**
     * Each off code turns off only its own attribute and leaves colors and the other styles as
     * set.
     */
    private static final String ANSI_BOLD_OFF = "\u001b[22m";
    private static final String ANSI_ITALIC_OFF = "\u001b[23m";
    private static final String ANSI_UNDERLINE_OFF = "\u001b[24m";

    /**
     * Changes whether the text should be bold.
     *
     * @param bold true if the text ahead should be bold, false if not
     */
    public static void setBold(boolean bold) {
        // Codes go straight to System.out without a line break, so they apply to whatever is
        // printed next until changed or reset.
        if (bold) System.out.print(ANSI_BOLD);
        else System.out.print(ANSI_BOLD_OFF);
    }

    /**
     * Changes whether the text should be italic.
     *
     * @param italic true if the text ahead should be italic, false if not
     */
    public static void setItalic(boolean italic) {
        if (italic) System.out.print(ANSI_ITALIC);
        else System.out.print(ANSI_ITALIC_OFF);
    }

    /**
     * Changes whether the text should be underlined.
     *
     * @param underline true if the text should be underlined, false if not
     */
    public static void setUnderline(boolean underline) {
        if (underline) System.out.print(ANSI_UNDERLINE);
        else System.out.print(ANSI_UNDERLINE_OFF);
    }

    /**
     * Changes the color used in the shell.
     *
     * @param color the color to be set.
     */
    public static void setColor(ForegroundColor color) {
        // The color must not be null, since its code is read directly.
        System.out.print(color.getAnsiCode());
    }

    /**
     * Resets the color used in the shell.
     */
    public static void resetColor() {
        // Only the foreground is reset; the background and styles stay as set.
        System.out.print(ForegroundColor.DEFAULT.getAnsiCode());
    }

    /**
     * Changes the background color used in the shell.
     *
     * @param backgroundColor the background color to be set.
     */
    public static void setBackgroundColor(BackgroundColor backgroundColor) {
        System.out.print(backgroundColor.getAnsiCode());
    }

    /**
     * Resets the background color used in the shell.
     */
    public static void resetBackgroundColor() {
        System.out.print(BackgroundColor.DEFAULT.getAnsiCode());
    }

    /**
     * Resets the highlight of the text.
     */
    public static void reset() {
        System.out.print(ANSI_RESET);
    }

    /**
     * Prints a character sequence to the output stream.
     *
     * @param s the text to be printed.
     */
    public static void print(String s) {
        System.out.print(s);
    }

    /**
     * Prints a character sequence to the output stream followed by a line separator sequence.
     *
     * @param s the text to be printed.
     */
    public static void println(String s) {
        System.out.println(s);
    }

    /**
     * Prints a line separator sequence.
     */
    public static void println() {
        System.out.println();
    }
}
