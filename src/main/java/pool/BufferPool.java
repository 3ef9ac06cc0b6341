package pool;

/**
 * A pool of byte buffers: each starts at bufferSize bytes and may grow up to maxBufferSize.
 */
public class BufferPool implements Pool {
  private final int bufferSize;
  private final int maxBufferSize;

  public BufferPool(int bufferSize, int maxBufferSize) {
    this.bufferSize = bufferSize;
    this.maxBufferSize = maxBufferSize;
  }
}
