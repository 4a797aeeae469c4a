/*
 * Contract for a buffer that exposes its backing object and a handle, takes a timestamp and a
 * listener, and can be flushed and released.
 */
package unnamed;

public interface ResettableBuffer
{
    void setTimestamp(long timestamp);
    
    Object getBuffer();
    
    Object getHandle();
    
    void setListener(final BufferListener listener);
    
    void flush();
    
    void release();
}
