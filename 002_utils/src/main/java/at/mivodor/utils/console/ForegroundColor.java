package at.mivodor.utils.console;

/**
 * This enum can be used to change the color of the text in a terminal environment.
 *
 */
public enum ForegroundColor {
    /**
     * Values are standard SGR foreground codes: 30 to 37 for the normal colors, 90 to 97 for the
     * bright ones, and 39 for the terminal default.
     */
    BLACK("\u001b[30m"),
    DARK_RED("\u001b[31m"),
    DARK_GREEN("\u001b[32m"),
    DARK_YELLOW("\u001b[33m"),
    DARK_BLUE("\u001b[34m"),
    DARK_MAGENTA("\u001b[35m"),
    DARK_CYAN("\u001b[36m"),
    GRAY("\u001b[37m"),
    DARK_GRAY("\u001b[90m"),
    RED("\u001b[91m"),
    GREEN("\u001b[92m"),
    YELLOW("\u001b[93m"),
    BLUE("\u001b[94m"),
    MAGENTA("\u001b[95m"),
    CYAN("\u001b[96m"),
    WHITE("\u001b[97m"),
    DEFAULT("\u001b[39m");

    private String ansiCode;

    /**
     * Constructor to initialize the specific ANSI escape code of a modifier.
     *
     * @param ansiCode an ANSI escape code stored in this enum
     */
    ForegroundColor(String ansiCode) {
        this.ansiCode = ansiCode;
    }

    /**
     * @return the ANSI escape code.
     */
    public String getAnsiCode() {
        return ansiCode;
    }
}
