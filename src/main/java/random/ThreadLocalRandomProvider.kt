/*
 * Gives each thread its own java.util.Random, created on that thread's first access to random.
 */
package random

import java.util.Random

class ThreadLocalRandomProvider : RandomProvider()
{
    // One Random per thread
    private val randomHolder = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override val random: Random
            get() = this.randomHolder.get()
}
