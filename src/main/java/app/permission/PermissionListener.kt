package app.permission

/**
 * Hears how a runtime permission request ended.
 */
interface PermissionListener {
    fun onGranted()

    /** deniedPermissions lists the permissions the user refused. */
    fun onDenied(deniedPermissions: MutableList<String>)
}
