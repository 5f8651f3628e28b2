package at.mivodor.utils.console;

/**
 * This enum can be used to change the color of the background in a terminal environment.
 *
 */
public enum BackgroundColor {
    /**
     * Values are standard SGR background codes: 40 to 47 for the normal colors, 100 to 107 for the
     * bright ones, and 49 for the terminal default.
     */
    BLACK("\u001b[40m"),
    DARK_RED("\u001b[41m"),
    DARK_GREEN("\u001b[42m"),
    DARK_YELLOW("\u001b[43m"),
    DARK_BLUE("\u001b[44m"),
    DARK_MAGENTA("\u001b[45m"),
    DARK_CYAN("\u001b[46m"),
    GRAY("\u001b[47m"),
    DARK_GRAY("\u001b[100m"),
    RED("\u001b[101m"),
    GREEN("\u001b[102m"),
    YELLOW("\u001b[103m"),
    BLUE("\u001b[104m"),
    MAGENTA("\u001b[105m"),
    CYAN("\u001b[106m"),
    WHITE("\u001b[107m"),
    DEFAULT("\u001b[49m");

    private String ansiCode;

    /**
     * Constructor to initialize the specific ANSI escape code of a modifier.
     *
     * @param ansiCode an ANSI escape code stored in this enum
     */
    BackgroundColor(String ansiCode) {
        this.ansiCode = ansiCode;
    }

    /**
     * @return the ANSI escape code.
     */
    public String getAnsiCode() {
        return ansiCode;
    }
}
