/*
 * Shows a grid of launchable apps for the connected TV and launches the tapped one there, or asks
 * the activity to reconnect when no remote is connected. Once the view exists, it observes the
 * repository's trail state and connection status, and either one can call showDevices. The started
 * flag lets showDevices fill the grid only once per view. It picks an adapter and data source by
 * TV type: Roku channels from a flow, Fire TV items from loadAd, Samsung apps from device state,
 * LG apps from the device, and otherwise a fixed list of streaming links. Results are handed to
 * the adapter on the main dispatcher, and most branches hide the loading layout when content
 * arrives.
 */
package activityutil

import app.input.KeyboardUtils
import android.os.Bundle
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.AnimatedListBinding3
import app.casting.ControllerViewModel
import com.jaku.model.Channel
import com.connectsdk.service.capability.Launcher
import app.remote.ConnectionState
import app.remote.ui.AppListAdapter
import app.remote.ui.ChannelAdapter
import app.remote.ui.ItemAdapter
import app.firetv.App
import app.firetv.ListItem
import app.link.FireTvConnectionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.viewModel
import model.StreamingAppInfo
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.InstalledApp
import tv.remote.santacontrol.santatvremote.alltvremote.R

class StreamingAppsFragment : Fragment(), View.OnClickListener {
    /**
     * Set in onCreateView and read only through safe calls, so any use before inflation does
     * nothing.
     */
    var binding: AnimatedListBinding3? = null
        private set
    /**
     * Resolved with the activity as owner, so every fragment of the same activity that resolves it
     * this way gets the same instance and repository.
     */
    private val viewModel: ControllerViewModel by viewModel(owner = { ViewModelOwner.from(requireActivity()) })

    /**
     * Guards showDevices against filling the grid twice. onViewCreated resets it, so a recreated
     * view is filled again.
     */
    private var started: Boolean = false

    // As on the remote pages: the activity reconnects the TV.
    fun onNotConnected() {
        // handleConnection also observes this status but acts only on Connected, so setting
        // Reconnect does not call showDevices again.
        viewModel.appRepository.connectionStatus.value = ConnectionState.Reconnect
    }


    fun showGenericApps() {
        // A tap opens the URL only while a remote is connected. If the fragment has no context,
        // the tap is dropped. Any exception is logged instead of crashing the click handler.
        val adapter = AppListAdapter(R.layout.card_image, object : AppListAdapter.AppClickListener {
            override fun onAppClick(appUrl: String) {
                try {
                    if (viewModel.appRepository.alreadyConnectedRemote) {
                        val context = context
                        if (context != null) {
                            viewModel.appRepository.openAppUrl(context, appUrl)
                        }
                    } else {
                        onNotConnected()
                    }
                } catch (e: Exception) {
                    Log.e("TAG", "openAppUrl failed: $appUrl", e)
                }
            }
        })

        binding?.animatedList?.adapter = adapter

        binding?.contentLayout?.visibility = View.GONE

        // Copied into a list of Any because the same setApps call also takes InstalledApp lists in
        // the Samsung branch.
        val content = ArrayList<Any>(buildAppList())
        adapter.setApps(content)
    }

    /**
     * Returns fourteen entries in grid order. Entries with a fourth argument also carry a package
     * string. The YouTube label is reused for three entries that differ only in icon and link.
     * Because getString needs a context, this must run while the fragment is attached.
     */
    fun buildAppList(): ArrayList<StreamingAppInfo> {
        val list = ArrayList<StreamingAppInfo>()
        list.add(StreamingAppInfo(getString(R.string.streaming_app_netflix), R.drawable.vrs_netflix, "https://www.netflix.com/title.*"))
        list.add(StreamingAppInfo(getString(R.string.streaming_app_google_play), R.drawable.vrs_googleplay, "http://play.google.com/store/apps/", getString(R.string.google_play_package)))
        list.add(StreamingAppInfo(getString(R.string.streaming_app_spotify), R.drawable.vrs_spotify, "https://open.spotify.com/category"))
        list.add(StreamingAppInfo(getString(R.string.streaming_app_youtube), R.drawable.vrs_youtube, "https://www.youtube.com/title.*"))
        list.add(StreamingAppInfo(getString(R.string.streaming_app_tunein), R.drawable.vrs_tunein, "https://tunein.com/", getString(R.string.tunein_package)))
        list.add(StreamingAppInfo(getString(R.string.streaming_app_prime), R.drawable.vrs_prime, "https://app.primevideo.com", getString(R.string.prime_package)))
        list.add(StreamingAppInfo(getString(R.string.streaming_app_youtube), R.drawable.vrs_ytk, "https://www.kids.youtube.com", getString(R.string.youtube_kids)))
        list.add(StreamingAppInfo(getString(R.string.streaming_app_soloto), R.drawable.vrs_sololto, "https://oq.ee/home/"))
        list.add(StreamingAppInfo(getString(R.string.streaming_app_canal), R.drawable.vrs_canal, "https://www.canalplus.com*", getString(R.string.canal_package)))
        list.add(StreamingAppInfo(getString(R.string.streaming_app_youtube), R.drawable.vrs_ytm, "https://music.youtube.com/title.*", getString(R.string.red_music)))
        list.add(StreamingAppInfo(getString(R.string.streaming_app_salto), R.drawable.vrs_salto, "https://www.salto.fr*"))
        list.add(StreamingAppInfo(getString(R.string.streaming_app_plex), R.drawable.vrs_plex, "http://watch.plex.tv/movies-and-shows/list/"))
        list.add(StreamingAppInfo(getString(R.string.streaming_app_ted_talks), R.drawable.vrs_ted, "ted://featured"))
        list.add(StreamingAppInfo(getString(R.string.streaming_app_disneyplus), R.drawable.disneyplus, "https://www.disneyplus.com", getString(R.string.disney_plus_package)))
        return list
    }


    /**
     * Without a connected remote, the tap only triggers a reconnect. Otherwise the view gives
     * virtual-key haptic feedback.
     */
    override fun onClick(v: View?) {
        if (!viewModel.appRepository.alreadyConnectedRemote) {
            onNotConnected()
            return
        }

        v?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

        v?.tag
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * attachToRoot is false because the fragment manager adds the returned root to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AnimatedListBinding3.inflate(inflater, container, false)
        return binding?.root
    }
    override fun onResume() {
        super.onResume()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

            // Hides the soft keyboard when the user interacts with this view.
            KeyboardUtils.setupHideKeyboard(view)




            // Reset here so that a view rebuilt after onDestroyView can run showDevices again.
            started = false

            // Three columns that scroll vertically. Each branch of showDevices later sets the
            // adapter on this layout.
            binding?.animatedList?.layoutManager = GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false)

            // Only the value 2 leads to showDevices, and any other value is ignored.
            viewModel.appRepository.trailLive.observe(viewLifecycleOwner) { intState ->
                handleIntState(intState)
            }
            // Both observers are bound to the view lifecycle, so they stop when the view is
            // destroyed and are added again for a new view.
            viewModel.appRepository.connectionStatus.observe(viewLifecycleOwner){
                handleConnection(it)
            }

    }

    private fun handleConnection(connection: ConnectionState?) {
        if (connection == ConnectionState.Connected) {
            runIfAttached {  showDevices() }
        }
    }

    private fun handleIntState(intState: Int?) {
        if (intState == 2) {
            showDevices()
        }

    }

    /**
     * Fills the list once with the adapter that fits the connected device, or shows the generic streaming apps.
     */
    fun showDevices() {
        // The flag is set before branching, so a second trigger during loading is ignored, and a
        // branch that loads nothing is not retried on this view.
        if (started) return
        started = true

        // Asks the view model to refresh before the collector below is attached.
        if (viewModel.appRepository.isRokuTv) {
            viewModel.refreshAppList()
        }

        if (viewModel.appRepository.isRokuTv) {
            val adapter = ChannelAdapter(object : ChannelAdapter.ItemClickListener {
                override fun onChannelClick(channel: Channel) {
                    try {
                        if (viewModel.appRepository.alreadyConnectedRemote) {
                            viewModel.appRepository.launchChannel(channel)
                        } else {
                            onNotConnected()
                        }
                    } catch (e: Exception) {
                        Log.e("TAG", "launchChannel failed", e)
                    }
                }
            })

            binding?.animatedList?.adapter = adapter

            // Collect channel updates from the view model
            viewLifecycleOwner.lifecycleScope.launch {
                // The collection lasts as long as the view's lifecycle scope. Each emission
                // replaces the adapter's channels.
                viewModel.remoteFlow.collect { channels ->
                    // Debug print
                    Log.d("TAG","onViewCreatedCheckRoku: ${channels.size}")

                    launch (Dispatchers.Main) {
                        // Channels are shown only when getDeviceInfo returns a device. If it
                        // returns null, the emission is skipped and the loading layout stays
                        // visible.
                        viewModel.getDeviceInfo()?.let { device ->
                            binding?.contentLayout?.visibility = View.GONE
                            adapter.setChannels(channels, device)
                        }
                    }

                }
            }
        } else if (viewModel.appRepository.isFireTv) {
            val appAdapter = ItemAdapter(object : ItemAdapter.ClickListener {
                override fun onItemClick(item: ListItem) {
                    // Items that are not App are ignored. A null appId is passed on as an empty
                    // string.
                    val app = item as? App ?: return
                    if (viewModel.appRepository.alreadyConnectedRemote) {
                        // getInstance may return null, and then the tap does nothing.
                        activity?.let { FireTvConnectionManager.getInstance()?.launchApp(it, app.appId.orEmpty()) }
                    } else {
                        onNotConnected()
                    }
                }
            })
            binding?.animatedList?.adapter = appAdapter

            // The callback list is cast unchecked to List<ListItem>, and this branch does not hide
            // the loading layout.
            viewModel.loadAd(activity) { list ->
                submitAppList(appAdapter, list as List<ListItem>)
            }
        } else if (viewModel.appRepository.isSamsungTv) {
            val adapter = AppListAdapter(R.layout.installed_app, object : AppListAdapter.AppClickListener {
                override fun onAppClick(appID: String) {
                    // The id goes straight to launchApp, without the connection check used by the
                    // other branches.
                    viewModel.appRepository.launchApp(activity, appID)

                }
            })
            binding?.animatedList?.adapter = adapter

            // observe device state apps and submit them back to UI on Main
            viewModel.getDeviceState()?.observe(viewLifecycleOwner) { apps ->
                submitAppGrid(adapter, apps as ArrayList<InstalledApp>)
            }
        } else if (viewModel.appRepository.isLgTv) {
            // The apps the TV lists (Connect SDK Launcher), each launched there by its id.
            val adapter = AppListAdapter(R.layout.image_card2, object : AppListAdapter.AppClickListener {
                override fun onAppClick(appId: String) {
                    if (viewModel.appRepository.alreadyConnectedRemote) {
                        // If no device is connected or it lacks the Launcher capability, the
                        // safe-call chain does nothing.
                        viewModel.appRepository.getConnectedDevice()?.getCapability(Launcher::class.java)?.launchApp(appId, null)
                    } else {
                        onNotConnected()
                    }
                }
            })
            binding?.animatedList?.adapter = adapter
            // The result is moved onto the main dispatcher before touching views. A null list
            // still hides the loading layout and shows an empty grid.
            viewModel.loadAppListFromDevice { apps ->
                lifecycleScope.launch(Dispatchers.Main) {
                    binding?.contentLayout?.visibility = View.GONE
                    adapter.setApps(ArrayList<Any>(apps.orEmpty()))
                }
            }
        } else {
            showGenericApps()
        }
    }

    /**
     * Uses the fragment's lifecycleScope rather than the view's, so the work is tied to the
     * fragment's lifecycle.
     */
    private fun submitAppList(appAdapter: ItemAdapter, list: List<ListItem>) {
        lifecycleScope.launch(Dispatchers.Main) {
            appAdapter.submitList(list)
        }
    }

    /**
     * Hides the loading layout and passes the adapter a fresh copy of the apps, so later changes
     * to the caller's list do not reach the adapter.
     */
    private fun submitAppGrid(adapter: AppListAdapter, apps: ArrayList<InstalledApp>) {
        lifecycleScope.launch(Dispatchers.Main) {
            binding?.contentLayout?.visibility = View.GONE
            adapter.setApps(ArrayList(apps))
        }
    }



}
