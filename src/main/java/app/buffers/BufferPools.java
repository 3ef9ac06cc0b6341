/*
 * Holds shared BufferPool instances created once at class load; getBufferPool hands the same
 * instance to every caller.
 */
package app.buffers;

import pool.BufferPool;
import pool.Pool;

public abstract class BufferPools {
  private static final Pool bufferPool = new BufferPool(4 * 1024 , 4 * 1024);

  private static final Pool scratchPool = new BufferPool(2 * 1024, 65535);

  public static final Pool getBufferPool() {
    return bufferPool;
  }
}
