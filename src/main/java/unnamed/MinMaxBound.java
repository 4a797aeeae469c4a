/*
 * Names one of two bounds: Min or Max.
 */
package unnamed;

public enum MinMaxBound {
    Min,
    Max
}
