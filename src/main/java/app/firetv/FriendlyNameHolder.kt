/*
 * Wraps one friendly-name string held in a private mutable property.
 */
package app.firetv

class FriendlyNameHolder(private var friendlyName: String)
