/*
 * Sealed set of cast states: an idle singleton, a service snapshot of streaming, busy and
 * permission flags with network interfaces and an optional error, and wrappers for client and
 * traffic-history lists.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service

import errors.AppError

sealed class CastState {
    override fun toString(): String = javaClass.simpleName

    object Idle : CastState()

    data class ServiceState(
        val isStreaming: Boolean,
        val isBusy: Boolean,
        val waitingForCastPermission: Boolean,
        val netInterfaces: List<NetInterface>,
        val appError: AppError?,
    ) : CastState()

    data class Clients(
        private val clients: List<CastClient>,
    ) : CastState()

    data class TrafficHistory(
        private val trafficHistory: List<TrafficHistoryItem>,
    ) : CastState() {
        /**
         * Data classes generate their own toString over their fields, ignoring the open base
         * version, so this explicit override is what keeps the history list out of the printed
         * text.
         */
        override fun toString(): String = CastState.TrafficHistory::class.java.simpleName
    }
}
