package listeners

/** Outcome of RemoteController.connectToHost (Roku device-info query). */
interface RokuConnectionListener {
    fun onStart()
    fun onSuccess()
    fun onFailure()
}
