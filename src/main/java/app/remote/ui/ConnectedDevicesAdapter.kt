/*
 * Lists saved device sessions as cards, each with a name, an IP address or model line, a device
 * icon and a transmitter badge. It lets the user connect to, edit or remove a session through a
 * listener. setFilter feeds the data: it copies the given sessions, then narrows the shown list by
 * transmitter, remote type or TV platform. Tapping a card connects. Tapping its menu icon opens a
 * dimmed popup whose two buttons hand the session to onEdit or onRemove and then close the popup
 * held in popupWindow.
 */
package app.remote.ui

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding2
import app.listener.RecentDeviceClickListener
import logging.AppLogger
import entities.CastSession
import app.remote.RemoteType
import app.remote.TvPlatform
import app.remote.Transmitter
import app.remote.ui2.DebugLog
import kotlin.math.roundToInt
import tv.remote.santacontrol.santatvremote.alltvremote.R

class ConnectedDevicesAdapter(
    private val recentDeviceClick: RecentDeviceClickListener
) :
    RecyclerView.Adapter<ConnectedDevicesAdapter.ViewHolder>() {

    /**
     * Holds the most recently opened menu so the button handlers can dismiss it. Each new menu
     * replaces it.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * The list the rows show. After setFilter it holds only the matching sessions and may be a new
     * list object.
     */
    private var connectedDevices = ArrayList<CastSession>()
    /**
     * Unfiltered copy of the last items passed to setFilter, taken before narrowing.
     */
    private var filteredDevices = ArrayList<CastSession>()

    inner class ViewHolder(
        val binding: CardItemBinding2
    ) : RecyclerView.ViewHolder(binding.root) {

    }


    private fun onMenuButtonClick(
        binding: CardItemBinding2,
        position: Int,
        item: CastSession,
        view: View
    ) {
        // Anchors the popup to the card's menu icon rather than to the clicked view.
        showPopupMenu(binding.icon, position, item)
    }

    private fun onDeviceClick(item: CastSession, view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        recentDeviceClick.onConnect(item)
    }

    private fun showPopupMenu(view: ImageView, position: Int, item: CastSession) {
        try {
            val layoutInflater =
                view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val displayMetrics = view.context?.resources?.displayMetrics

            val popupView = layoutInflater.inflate(R.layout.popup_menu_layout, null)

            // Converts 120 dp to pixels for the popup width; at density 2.0 this is 240 px.
            val w = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                120f,
                displayMetrics
            ).roundToInt()
            val h = WindowManager.LayoutParams.WRAP_CONTENT
            // Created focusable, so the popup takes input focus while shown.
            popupWindow = PopupWindow(popupView, w, h, true)
            popupWindow?.elevation = 30f
            // The offsets are raw pixels: the popup shifts 90 px left and 10 px up from its place
            // below the icon.
            popupWindow?.showAsDropDown(view, -90, -10)
            // Dimming must come after showAsDropDown, because it updates the popup's window
            // through the WindowManager, which needs the view already added.
            popupWindow?.let { dimBackground(it) }

            // Both buttons are looked up with !!. If the layout lacks either id, this throws, and
            // the catch below swallows the exception with the popup already shown.
            val renameBtn = popupView.findViewById<Button>(R.id.rename)!!
            val removeBtn = popupView.findViewById<Button>(R.id.remove)!!

            // The rename button goes through onDeleteClick, which calls onEdit.
            renameBtn.setOnClickListener {
                onDeleteClick(
                    item,
                    it
                )
            }

            // Passes the position captured when the row was bound to onRemove unchanged.
            removeBtn.setOnClickListener {
                    onRemoveClick(
                        item, position, it
                    )
                }

        } catch (e: Exception) {
        }
    }

    private fun onDeleteClick(
        it: CastSession,
        view: View
    ) {
        try {
            // The listener runs before dismiss. If onEdit throws, the exception is logged and the
            // popup stays open.
            recentDeviceClick.onEdit(it)
            popupWindow?.dismiss()
        } catch (e: java.lang.Exception) {
            AppLogger.d("DeleteException : {" + e.message + "}")
        }
    }

    private fun onRemoveClick(
        it: CastSession,
        position: Int,
        view: View
    ) {
        try {
            // Same order as the edit path, so a throwing onRemove also leaves the popup open.
            recentDeviceClick.onRemove(it, position)
            popupWindow?.dismiss()
        } catch (e: java.lang.Exception) {
            AppLogger.d("DeleteException : {" + e.message + "}")
        }
    }

    // Dims the window behind the popup.
    fun dimBackground(popupWindow: PopupWindow) {
        val container: View = popupWindow.contentView.rootView
        val context = popupWindow.contentView.context
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The root view of the popup holds the window's own layout params. FLAG_DIM_BEHIND with
        // dimAmount 0.7 darkens everything behind the popup.
        val p = container.layoutParams as WindowManager.LayoutParams
        p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        p.dimAmount = 0.7f
        wm.updateViewLayout(container, p)
    }


    override fun getItemCount(): Int {
        if (connectedDevices.isEmpty()) return 0
        return connectedDevices.size
    }

    private fun bindItem(holder: ViewHolder, position: Int) = with(holder.binding) {
        val device = connectedDevices[position]
        titleText.text = device.name
        // Wi-Fi sessions show their IP address. Cast and every other transmitter show the model.
        if (Transmitter.fromCode(device.transmitterCode) == Transmitter.WIFI)
            subtitle.text = connectedDevices[position].ipAddress
        else if (Transmitter.fromCode(device.transmitterCode) == Transmitter.CAST)
            subtitle.text = connectedDevices[position].model
        else subtitle.text = connectedDevices[position].model
        thumbnail.setImageResource(getDeviceIconRes(device))
        badge.setImageResource(getCategoryIconRes(device))
        root.setOnClickListener { onDeviceClick(device, it) }
        // Passes the whole binding so the popup can anchor on its icon.
        icon.setOnClickListener { onMenuButtonClick(this, position, device, it) }
    }

    fun getCategoryIconRes(connectedDevices: CastSession): Int {
        // Picks the badge by transmitter. An unrecognised code falls back to the wifi badge, the
        // same one WIFI uses.
        return when {
            Transmitter.fromCode(connectedDevices.transmitterCode) == Transmitter.IR ->
                R.drawable.ir

            Transmitter.fromCode(connectedDevices.transmitterCode) == Transmitter.WIFI ->
                R.drawable.wifi

            Transmitter.fromCode(connectedDevices.transmitterCode) == Transmitter.CAST ->
                R.drawable.cast

            else -> R.drawable.wifi
        }
    }
    /**
     * The icon is chosen by remote type only for IR. An IR entry with a null remoteType skips
     * the when and ends at the wifi_tv default.
     */
    fun getDeviceIconRes(connectedDevices: CastSession): Int {
        if (Transmitter.fromCode(connectedDevices.transmitterCode) == Transmitter.IR) {
            connectedDevices.remoteType?.toInt()?.let {
                return when (RemoteType.fromCode(it)) {

                    RemoteType.TV -> {
                        R.drawable.ic_tv
                    }

                    RemoteType.AVReceiver -> {
                        R.drawable.ic_multi_amp
                    }

                    RemoteType.AC -> {
                        R.drawable.ic_ac
                    }

                    RemoteType.DVDPlayer -> {
                        R.drawable.ic_dvd
                    }

                    RemoteType.HDMISwitch -> {
                        R.drawable.ic_hdmi
                    }

                    RemoteType.HomeTheater -> {
                        R.drawable.ic_home_theater
                    }

                    RemoteType.Projector -> {
                        R.drawable.ic_projector
                    }

                    RemoteType.BlueRayPlayer -> {
                        R.drawable.ic_blu_ray
                    }

                    RemoteType.SetTopBox -> {
                        R.drawable.ic_set_to_box
                    }

                    RemoteType.SoundBar -> {
                        R.drawable.ic_sound_bar
                    }

                    else -> {
                        R.drawable.wifi_tv
                    }
                }
            }
        } else if (Transmitter.fromCode(connectedDevices.transmitterCode) == Transmitter.WIFI)
            return R.drawable.wifi_tv
        else if (Transmitter.fromCode(connectedDevices.transmitterCode) == Transmitter.CAST)
            return R.drawable.cast_tv
        // Reached by any transmitter other than IR, WIFI or CAST, as well as by the IR case noted
        // above.
        return R.drawable.wifi_tv
    }

    fun getDevices(): ArrayList<CastSession> {
        // Returns the live shown list, as narrowed by the last setFilter, not a copy.
        return connectedDevices;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CardItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun setFilter(items: ArrayList<CastSession>?, filterBy: Any?) {
        Log.d("TAG", "setDataCheckSize: " + items?.size)
        connectedDevices.clear()
        // items must not be null. On null, connectedDevices has already been cleared when the !!
        // throws.
        connectedDevices.addAll(items!!)
        filteredDevices.clear()
        filteredDevices.addAll(connectedDevices)
        DebugLog.log("filterComesWith " + connectedDevices.size)
        // The filter kind follows the runtime type of filterBy, and null keeps every session.
        // Example: with WIFI, IR and WIFI sessions and filterBy set to Transmitter.WIFI, two
        // sessions remain.
        if (filterBy is Transmitter) {
            val temp = ArrayList<CastSession>()
            for (data in connectedDevices) {
                // Compares by identity: a session matches only if fromCode yields the very object
                // passed in.
                if (Transmitter.fromCode(data.transmitterCode) === filterBy)
                    temp.add(data)
            }
            connectedDevices = temp
            DebugLog.log("filterComesWith :RemoteCategory $filterBy")
        } else if (filterBy is RemoteType) {
            val temp = ArrayList<CastSession>()
            for (data in connectedDevices) {
                // Entries with a null remoteType never match.
                if (data.remoteType?.toInt()?.let { RemoteType.fromCode(it) } == filterBy)
                    temp.add(data)
            }
            connectedDevices = temp
            DebugLog.log("filterComesWith :RemoteSelection $filterBy")
        }
        else if (filterBy is TvPlatform) {
            val temp = ArrayList<CastSession>()
            for (data in connectedDevices) {
                // A null tvPlatformCode yields null, which never equals the non-null filterBy, so
                // such sessions are dropped.
                if (data.tvPlatformCode?.let {
                        TvPlatform.fromCode(it)
                    } == filterBy)
                    temp.add(data)
            }
            connectedDevices = temp
            DebugLog.log("filterComesWith :WifiDeviceOSType $filterBy")
        }
        else if (filterBy != null) {
            DebugLog.log("filterComesWith :String $filterBy")
        }
        // Redraws everything, since any number of rows may have changed.
        notifyDataSetChanged()
    }
}
