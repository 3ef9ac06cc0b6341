/*
 * Passes the PIN flag and the secret unchanged to the given callback.
 */
package app.firetv2

suspend fun pairingSecret(callback: (Boolean, String) -> Unit, isPinCode: Boolean, secret: String) {
        callback.invoke(isPinCode, secret)
}
