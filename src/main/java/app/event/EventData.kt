/*
 * A base event payload; DEFAULT is one shared instance for events without data.
 */
package app.event

open class EventData { companion object { val DEFAULT = EventData() } }
