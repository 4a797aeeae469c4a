package unnamed;

/**
 * Supertype of NumberParser in the library code of this package: the members it implements.
 */
public abstract class NumberParserBase {}
