package mask

import caret.InputState

/**
 * Formats typed text after a digit mask such as "[099].[099].[099].[099]/[09]": each bracket is a
 * group of at most that many digits, and the character after a group separates it from the next.
 * Other characters are dropped, a full group moves on to the next one by inserting its separator,
 * and digits beyond the last group are dropped.
 */
class IpFormatter private constructor(
    private val groupSizes: List<Int>,
    private val separators: List<Char>
) {

    class Result(val state: InputState)

    fun format(input: InputState): Result {
        val out = StringBuilder()
        var group = 0
        var digits = 0
        var caret = -1
        input.text.forEachIndexed { index, c ->
            if (index == input.cursor) caret = out.length
            if (c.isDigit()) {
                if (digits == groupSizes[group]) {
                    if (group + 1 >= groupSizes.size) return@forEachIndexed
                    out.append(separators[group])
                    group++
                    digits = 0
                }
                out.append(c)
                digits++
            } else if (group < separators.size && c == separators[group] && digits > 0) {
                out.append(c)
                group++
                digits = 0
            }
        }
        if (caret == -1) caret = out.length
        return Result(InputState(out.toString(), caret))
    }

    companion object {
        fun create(format: String): IpFormatter {
            val sizes = ArrayList<Int>()
            val separators = ArrayList<Char>()
            var size = 0
            var inGroup = false
            for (c in format) {
                when {
                    c == '[' -> { inGroup = true; size = 0 }
                    c == ']' -> { inGroup = false; sizes.add(size) }
                    inGroup -> size++
                    else -> separators.add(c)
                }
            }
            return IpFormatter(sizes, separators)
        }
    }
}
