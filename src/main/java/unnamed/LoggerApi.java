package unnamed;

/**
 * Logger interface of the library code in this package: the members its implementations give.
 */
public interface LoggerApi {
    void flush();

    void warn(String str);

    void error(String str);

    String getName();
}
