package unnamed;

/**
 * Supertype of ZeroBase in the library code of this package: the members it implements.
 */
public abstract class AbstractComponent {}
