/*
 * Xorwow pseudo-random generator for Kotlin Random: a five-word xorshift state plus a counter
 * advanced by 362437 per number, seeded from ThreadLocalRandom.
 */
package unnamed;

import kotlin.random.Random;
import java.io.Serializable;
import java.util.concurrent.ThreadLocalRandom;

public final class XorWowRandom extends Random implements Serializable {
  public int state0;
  public int state1;
  public int state2;
  public int state3;
  public int state4;
  public int counter;

  public XorWowRandom() {
    super();
    ThreadLocalRandom seed = ThreadLocalRandom.current();
    // Setting the low bit keeps the xorshift state from ever being all zero, which would produce
    // only the counter sequence.
    this.state0 = seed.nextInt() | 1;
    this.state1 = seed.nextInt();
    this.state2 = seed.nextInt();
    this.state3 = seed.nextInt();
    this.state4 = seed.nextInt();
    this.counter = seed.nextInt();
  }

  @Override
  public final int nextBits(int bitCount) {
    // Keeps the top bitCount bits; the mask is all ones for positive bitCount and zero for 0, so
    // nextBits(8) is nextInt() >>> 24 and nextBits(0) is 0.
    return this.nextInt() >>> 32 - bitCount & -bitCount >> 31;
  }

  @Override
  public final int nextInt() {
    int t = this.state0;
    int v = t ^ t >>> 2;
    this.state0 = this.state1;
    this.state1 = this.state2;
    this.state2 = this.state3;
    this.state3 = this.state4;
    t = this.state4;
    v = v ^ v << 1 ^ t ^ t << 4;
    this.state4 = v;
    v += this.counter += 362437;
    return v;
  }
}
