package random

/**
 * A RandomBase that draws its numbers from the java.util.Random its subclass hands out.
 */
abstract class RandomProvider : RandomBase() {
    abstract val random: java.util.Random

    override fun nextInt() = random.nextInt()

    override fun nextInt(bound: Int) = random.nextInt(bound)
}
