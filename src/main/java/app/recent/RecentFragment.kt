/*
 * Lists stored IPTV playlist files and opens a tapped one as a channel list. onViewCreated starts
 * observing the repository, wires the add-link button and builds the adapter. Each emission
 * replaces the channels list, pushes it to the adapter and toggles the empty view and shared
 * loading flag. A tap reads and parses the file at that position through loadPlaylist, which fills
 * the activity-scoped view model and starts ChannelsActivity.
 */
package app.recent

import activityutil.runIfAttached
import adapters.IptvFileAdapter
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentRecentBinding
import casting.CastingViewModel
import app.features.M3uParser
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.tables.IPTVFile
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.iptv.ChannelsData
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.iptv.ChannelsActivity
import java.io.File

class RecentFragment:Fragment() {

    /**
     * Set in onCreateView and always used through safe calls.
     */
    private var binding: FragmentRecentBinding?=null
    private var adapter: IptvFileAdapter?=null
    // Shared with the hosting activity
    val viewModel: CastingViewModel by viewModel(owner = { ViewModelOwner.from(requireActivity()) })
    /**
     * The same list instance is handed to the adapter, and item clicks index into it by position,
     * so it must stay in step with the adapter's items.
     */
    val channels = arrayListOf<IPTVFile>()
    private fun observeChannels(){
        // Tied to viewLifecycleOwner, so it must be called once the view exists and stops
        // delivering when the view is destroyed.
        viewModel.iptvRepository.getAllIptvFiles().observe(viewLifecycleOwner) { channels ->
            _observeChannels(channels)

        }
    }
    private fun _observeChannels(channels:List<IPTVFile>?){
        runIfAttached {

            // A non-empty list posts true and hides the empty view; an empty one, e.g. zero files,
            // posts false and shows it.
            if (channels.isNullOrEmpty().not()) {
                viewModel.castingRepository.loadingState.postValue(true)
                binding?.emptyView?.visibility = View.GONE
            } else {
                viewModel.castingRepository.loadingState.postValue(false)
                binding?.emptyView?.visibility = View.VISIBLE

            }

            // Clearing and refilling keeps the same list object that the adapter and click handler
            // share.
            this@RecentFragment.channels.clear()
            this@RecentFragment.channels.addAll(channels!!)
            adapter?.setItems(this@RecentFragment.channels)


        }

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRecentBinding.inflate(inflater, container, false)
        return binding?.root
    }
    private fun onFooterClicked(){
        // Posts true to the activity-scoped liveState; the response belongs to whoever observes it
        // there.
        viewModel.liveState.postValue(true)
    }

/**
 * Reads the whole file and parses it as M3U. A non-empty result is handed to the repository and
 * opens ChannelsActivity; an empty one shows a format toast. Read or parse exceptions are logged
 * and also show the format toast.
 */
fun loadPlaylist(name: String, streamingFile:File){
    try {
        val playList = streamingFile.readText()
        var channels:List<ChannelsData>? = null
        if (playList != null)
            channels = M3uParser().parse(playList)
        if (channels.isNullOrEmpty().not()) {
            viewModel.castingRepository.title = name


            // The cast needs the parser's result to be an ArrayList; otherwise the exception is
            // caught below and the format toast shows.
            viewModel.castingRepository.channels = channels as ArrayList<ChannelsData>
            viewModel.iptvRepository.isLoaded = true
            // Repository title, channels and isLoaded are all written before the activity is
            // started.
            startActivity(Intent(context, ChannelsActivity::class.java))

        } else {
            Toast.makeText(
                context,
                getString(R.string.checkFileFormat),
                Toast.LENGTH_SHORT
            ).show()
        }
    } catch (e: Exception) {
        Log.d("TAG", "onSelectItemRecent: 1 ${e.message}")
        e.printStackTrace()
        Toast.makeText(
            context,
            getString(R.string.checkFileFormat),
            Toast.LENGTH_SHORT
        ).show()
    }
}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
override fun onResume() {
        super.onResume()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // Registered before the adapter exists; LiveData delivers only once the view lifecycle
            // is started, after this method returns, so the adapter is set by the first emission.
            observeChannels()

            buttonAddLink.setOnClickListener {
                this@RecentFragment.onFooterClicked()
            }
            rcvRecent.layoutManager = LinearLayoutManager(context)

            adapter = IptvFileAdapter(object : IptvFileAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    Log.d("TAG", "onSelectItemRecent: 2 $position")

                    // Position indexes the fragment's channels list, whose entries match the
                    // adapter's because the same list was passed to setItems.
                    loadPlaylist(channels[position].iptvName,
                        File(channels[position].iptvFilePath!!))
                }

            })

            rcvRecent.adapter = adapter
        }
    }
}
