/*
 * Declares operations that combine a Sampler with another one or with a sample count, returning a
 * count, Bounds or a copy, and two operations that act on float arrays. No behaviour is defined
 * here.
 */
package unnamed;

public interface Sampler {

    long addTo(Sampler other, long sampleCount);
    Bounds measureAgainst(Sampler other, boolean invert);
    Sampler duplicate();
    long getLength();
    boolean isEmpty();
    long scaleBy(long sampleCount);
    long mirrorOf(long sampleCount);
    void normalize(float[] samples);
    long offsetBy(long sampleCount);
    long subtractFrom(Sampler other, long sampleCount);
    void transformInto(Sampler other, float[] samples);
    long negateOf(long sampleCount);
    long inverseOf(long sampleCount);
}
