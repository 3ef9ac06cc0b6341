/*
 * Abstract random source whose companion Default is itself a RandomBase, forwarding both nextInt
 * calls to one instance built by RandomFactory when the companion initializes.
 */
package random

import java.io.Serializable
import platform.RandomFactory

abstract class RandomBase
{
    abstract fun nextInt(): Int

    abstract fun nextInt(bound: Int): Int

    /**
     * Delegates every call to the shared default instance.
     */
    companion object Default : RandomBase(),
        Serializable
    {
        private val defaultRandom: RandomBase = RandomFactory.createRandomBase()

        override fun nextInt() = defaultRandom.nextInt()

        override fun nextInt(bound: Int) = defaultRandom.nextInt(bound)
    }
}
