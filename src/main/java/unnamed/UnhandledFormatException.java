package unnamed;

public final class UnhandledFormatException extends Exception {
    public UnhandledFormatException(InputFormat inputFormat) {
        this("Unhandled input format:", inputFormat);
    }

    public UnhandledFormatException(String str, InputFormat inputFormat) {
        // The message is the prefix, one space, then the format's toString.
        super(str + " " + inputFormat);
    }
}
