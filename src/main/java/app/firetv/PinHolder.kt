/*
 * Wraps one PIN string held in a private mutable property.
 */
package app.firetv

class PinHolder(private var pin: String)
