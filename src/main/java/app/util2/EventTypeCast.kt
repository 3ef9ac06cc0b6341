/*
 * Yields the holder's event when it is EventData, else EventData.DEFAULT.
 */
package app.util2

import app.event.EventData
import app.holder.EventHolder

fun EventHolder.asEventTarget(): EventData = this.event as? EventData ?: EventData.DEFAULT
