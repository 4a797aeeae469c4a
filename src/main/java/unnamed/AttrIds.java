/*
 * Holds two fixed int arrays of ids, which callers read by position.
 */
package unnamed;

public abstract class AttrIds {

    public static final int[] FIRST_ATTR_IDS = {2130969329, 2130969877};
    public static final int[] SECOND_ATTR_IDS = {16842931, 2130969345, 2130969346, 2130969347, 2130969396, 2130969406, 2130969407};
}
