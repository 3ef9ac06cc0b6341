package pool;

/**
 * A pool of reusable buffers.
 */
public interface Pool {
}
