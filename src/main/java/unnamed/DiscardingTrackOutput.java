/*
 * Routes track output calls either to the delegate or to a NullSink, chosen by an atomic state
 * that starts as PASS_THROUGH. When the state reads DISCARD_AFTER_NEXT_SAMPLE_METADATA, the next
 * sampleMetadata is still forwarded. After that, passthrough is turned off on the delegate and the
 * state moves to DISCARDING. From then on, sample data and input reads go to the sink.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.DataReader;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A track output that allows data to be discarded.
 */
public final class DiscardingTrackOutput implements BitWriter {

  public final TrackOutputDelegate delegate;
  /**
   * Always the same instance as delegate.
   */
  public final TrackOutputDelegate passthroughOutput;
  public final NullSink discardOutput;

  /**
   * Read on every call, so a state change made by another thread takes effect at the next call.
   */
  public final AtomicReference<OutputState> state;

  public DiscardingTrackOutput(TrackOutputDelegate delegate) {
    this.delegate = delegate;
    passthroughOutput = delegate;
    discardOutput = new NullSink();
    state = new AtomicReference<>(OutputState.PASS_THROUGH);
  }

  @Override
  public void sampleMetadata(long timeUs, int flags, int size, int offset,
      CryptoData cryptoData) {
    activeOutput().sampleMetadata(timeUs, flags, size, offset, cryptoData);
    // Metadata is forwarded before the check, so the sample that completes the pending transition
    // still reaches the delegate.
    if (state.get() == OutputState.DISCARD_AFTER_NEXT_SAMPLE_METADATA) {
      passthroughOutput.setPassthrough(false);
      state.set(OutputState.DISCARDING);
    }
  }

  @Override
  public void sampleData(ByteBuf buf, int size, int flags) {
    activeOutput().sampleData(buf, size, flags);
  }

  @Override
  public int readFromInput(DataReader input, int size, boolean allowEndOfInput) {
    return activeOutput().readFromInput(input, size, allowEndOfInput);
  }

  @Override
  public void onDuration(long durationUs) {
    // Don't forward.
  }

  @Override
  public void sampleDataFromBuffer(int size, ByteBuf buf) {
    activeOutput().sampleDataFromBuffer(size, buf);
  }

  @Override
  public int readFromStream(DataReader input, int size, boolean allowEndOfInput) {
    return activeOutput().readFromStream(input, size, allowEndOfInput);
  }

  @Override
  public void format(Format format) {
      // Formats reach the delegate even while discarding.
      delegate.format(format);
  }

  public BitWriter activeOutput() {
    return state.get() == OutputState.DISCARDING ? discardOutput : passthroughOutput;
  }
}
