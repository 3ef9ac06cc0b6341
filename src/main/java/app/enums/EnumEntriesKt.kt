/*
 * Wraps an enum entries array as a read-only list Registry.
 */
@file:JvmName("EnumEntriesKt")

package app.enums

fun enumEntriesOf(entries: Array<out Enum<*>>): Registry {
    return EnumEntriesList(entries)
}
