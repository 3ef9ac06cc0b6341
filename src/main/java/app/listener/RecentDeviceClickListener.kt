package app.listener

import entities.CastSession

/**
 * The actions on a saved remote in the recent-remotes list; position is the row's adapter
 * position.
 */
interface RecentDeviceClickListener {
    fun onConnect(d: CastSession)

    fun onEdit(d: CastSession)

    fun onRemove(d: CastSession, position: Int)
}
