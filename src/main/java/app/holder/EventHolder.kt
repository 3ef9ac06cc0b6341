/*
 * Wraps any event object, null included, so it travels as one value.
 */
package app.holder

class EventHolder(val event: Any?)
