/*
 * Returns a new ThreadLocalRandomProvider, typed as RandomBase, on each call.
 */
package platform

import random.RandomBase
import random.ThreadLocalRandomProvider

object RandomFactory {
    fun createRandomBase(): RandomBase = ThreadLocalRandomProvider()
}
