/*
 * Routes addSuppressed to the platform method when the SDK level is at least 19, and to the
 * inherited PlatformImplementations version below that.
 */
package compat

abstract class ThrowableCompat : PlatformImplementations() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isAtLeastSdk(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private fun isAtLeastSdk(requiredSdk: Int): Boolean {
        val currentSdk = SdkVersion.sdkInt
        // When the level can't be read, the check passes and the platform method is used; for
        // example, a null sdkInt returns true.
        return currentSdk == null || currentSdk >= requiredSdk
    }

    private object SdkVersion {
        /**
         * Read by reflection once, on first access; a missing class, a non-Int value, or a value
         * of 0 or less all give null.
         */
        val sdkInt: Int? = try {
            val versionClass = Class.forName("android.os.Build\$VERSION")
            (versionClass.getField("SDK_INT").get(null) as? Int)?.takeIf { it > 0 }
        } catch (_: Throwable) {
            null
        }
    }
}
