package unnamed;

import android.os.Bundle;

/**
 * Encoder that is started, configured, fed and shut down.
 */
public interface MediaEncoder {

  void start() ;


  void shutdown() ;

  void configure(Bundle params) ;


  /**
   * Offset and size locate the frame data; timestamp and flags travel with it.
   */
  void pushFrame(long timestamp, int offset, int size, int flags);

  void flush() ;

  void writeSample(int index, SampleInfo info, long timestamp, int flags);

  void release();

}
