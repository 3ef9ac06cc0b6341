/*
 * Wraps a list of translator entries of any type, with nulls allowed.
 */
package app.translators

class TranslatorList(val translators: List<Any?>)
