/*
 * Loads the phone's videos from MediaStore once, groups them by folder into albums in the shared
 * RemoteViewModel lists, and shows them in two gallery tabs. Only the loader's first result is
 * used: it is grouped after 250 ms on the main thread, the loader is destroyed, and
 * remoteState.postValue(true) makes the tabs redraw. The screen also shows a native ad and follows
 * the cast connection through its DeviceListener callbacks and the cast badge. On API 34 and
 * above, a user with partial access can widen it, after which the screen starts again.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery

import activityutil.runIfActive
import app.adapters.FragmentTabPagerAdapter
import ads.PremiumChecker.isPremium
import ads.showLoadingDialog
import ads.showNativeAd
import app.analytics2.AnalyticsEvents.registerTagEvent
import android.Manifest
import android.app.Dialog
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.tabs.TabLayout
import app.binding.GalleryPagerBinding
import app.dialog2.DeviceNameDialog
import java.io.File
import app.input.KeyboardUtils
import listeners.DeviceListener
import logging.AppLogger
import app.permissions.getVideoAccess
import app.remote.MediaAccess
import app.remote.MediaType2
import app.remote.PERMISSION_REQ_UPSIDECAKE_READ_VISUAL_USER_SELECTED
import models.Album
import models.AudioItem
import org.koin.android.viewmodel.ext.android.viewModel
import app.gallery2.GalleryFragment
import app.gallery2.GalleryFragment2
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.SearchDeviceCastActivity
import app.features.NetworkUtils
import casting.CastingViewModel
import app.casting.RemoteViewModel
import viewutil.hide
import viewutil.show

/**
 * The videos on the phone: a grid of all of them and a grid of their folders. Tapping one casts it
 * through the cast controller, or opens the device search first when no TV is connected.
 */
class VideoBrowseActivity : AppCompatActivity(), LoaderManager.LoaderCallbacks<Cursor>,
    DeviceListener {

    private var binding: GalleryPagerBinding? = null
    private var isResumed = false
    /**
     * Makes onLoadFinished group only the first cursor. It is reset in onCreate.
     */
    private var isLoaderStarted = false

    val viewModel: RemoteViewModel by viewModel()
    val deviceViewModel: CastingViewModel by viewModel()

    /**
     * Id of the one loader this screen runs, used both to start and to destroy it.
     */
    private val loaderId = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isLoaderStarted = false
        binding = GalleryPagerBinding.inflate(layoutInflater)
        // The content view is the binding's container.
        setContentView(binding?.container)

        registerTagEvent("VideoBrowseScr_Shown")

        setupPermissionState()
        setupNativeAd()
        // The lists are shared through the view model, so an earlier load is cleared first.
        viewModel.items.clear()
        viewModel.cache.clear()
        viewModel.filtered.clear()
        setupViewPager()
        KeyboardUtils.hideKeyboard(this)
        binding?.iconView?.setOnClickListener { onBackPressed() }
        binding?.footerText?.text = getString(R.string.videos)
        binding?.badgeView?.setOnClickListener { onCastClicked() }
        binding?.closeView?.setOnClickListener { showLoadingDialog { (it as? Dialog)?.dismiss() } }

        // Starts the query; the rows arrive in onLoadFinished.
        LoaderManager.getInstance(this).initLoader(loaderId, null, this)
    }

    private fun setupPermissionState() {
        val binding = binding ?: return
        // Tapping the title asks for more access, which only API 34 and above can do.
        binding.titleView.setOnClickListener { requestMediaPermissions() }
        // The bar that asks for more videos shows only when access is partial.
        binding.bottomBar.visibility = if (getVideoAccess() == MediaAccess.PARTIAL) View.VISIBLE else View.GONE
    }

    /**
     * Premium users never see the ad frame. Otherwise it shows when the config allows, with the
     * loading view only while a network is connected; the ad callback hides the frame when no ad
     * came.
     */
    private fun setupNativeAd() {
        val binding = binding ?: return
        if (isPremium(this)) {
            binding.frameLayout.hide()
            return
        }
        val config = viewModel.appRepository.adConfiguration.galleryNative
        if (!config.toShow) return
        if (NetworkUtils.isNetworkConnected(this)) {
            binding.adLoadingView.root.visibility = View.VISIBLE
        }
        binding.frameLayout.show()
        showNativeAd(config, "VideosScr") { result ->
            val ad = result as NativeAd?
            runIfActive {
                if (ad == null) {
                    binding.frameLayout.hide()
                }
                binding.adLoadingView.root.visibility = View.GONE
                loadNativeAd(ad, binding.nativeAdLayout.nativeAdView)
            }
        }
    }

    /**
     * Tab 0 lists every video and tab 1 the albums. The first tab starts bold, and selecting a tab
     * moves the bold label. Any failure while building the pager is swallowed.
     */
    private fun setupViewPager() {
        try {
            val adapter = FragmentTabPagerAdapter(supportFragmentManager)
            adapter.addTab(GalleryFragment2(), getString(R.string.videos))
            adapter.addTab(GalleryFragment(), getString(R.string.albums))
            binding?.viewPager?.adapter = adapter
            binding?.tabLayout?.setupWithViewPager(binding?.viewPager)
            setTabBold(0, true)
            setTabBold(1, false)
            binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let { setTabBold(it.position, true) }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let { setTabBold(it.position, false) }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        } catch (e: Exception) {
        }
    }

    /** The tab strip is child 0 of the TabLayout, and each tab's label is child 1 of its view. */
    private fun setTabBold(position: Int, bold: Boolean) {
        try {
            // A layout that doesn't match throws a cast exception, which is caught, and the label
            // stays as it was.
            val strip = binding?.tabLayout?.getChildAt(0) as ViewGroup
            val label = (strip.getChildAt(position) as LinearLayout).getChildAt(1) as TextView
            label.setTypeface(
                ResourcesCompat.getFont(this, R.font.inter_bold),
                if (bold) Typeface.BOLD else Typeface.NORMAL
            )
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // Set on every resume so the controller treats what is cast as video. The badge shows the
        // connection before startConnection registers this screen for changes.
        deviceViewModel.castingRepository.mediaType = MediaType2.VIDEO
        if (deviceViewModel.isDeviceConnected()) {
            binding?.badgeView?.setImageResource(R.drawable.cast_on)
        } else {
            binding?.badgeView?.setImageResource(R.drawable.icon_castdis)
        }
        deviceViewModel.startConnection(this, this)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    /** Newest first, so the newest video of a folder gives its album id and cover. */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> = CursorLoader(
        this,
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        arrayOf(
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.TITLE,
            MediaStore.Video.VideoColumns.DURATION
        ),
        null,
        null,
        MediaStore.Video.VideoColumns.DATE_ADDED + " DESC"
    )

    /**
     * Later deliveries are ignored once the first cursor is taken. A null cursor still goes to
     * groupVideos, which then only finishes up and posts the refresh.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        if (isLoaderStarted) return
        isLoaderStarted = true
        Handler(Looper.getMainLooper()).postDelayed({ groupVideos(cursor) }, 250)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}

    /**
     * Groups the videos into one album per folder, then puts the "All Videos" album first. The
     * gallery tabs redraw once the result is posted, whether or not any video was found.
     */
    private fun groupVideos(cursor: Cursor?) {
        try {
            // An empty result goes straight to finally.
            if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                val idColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID)
                val dataColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)
                val dateColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED)
                val titleColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE)
                val durationColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)
                do {
                    // A row without an id, a path or a parent folder is skipped. continue inside
                    // do-while still goes to the moveToNext test.
                    val id = cursor.getString(idColumn) ?: continue
                    val path = cursor.getString(dataColumn) ?: continue
                    val item = AudioItem()
                    // Albums are keyed by the parent directory's name alone, so folders with the
                    // same name in different places form one album.
                    item.folderName = File(path).parentFile?.name ?: continue
                    item.uri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id.toLong()
                    ).toString()
                    item.title = cursor.getString(titleColumn)
                    item.id = id.toInt()
                    item.type = 2
                    item.dateAdded = cursor.getString(dateColumn)
                    // The duration text becomes Long, then Int; null or unparseable text gives 0.
                    item.duration = cursor.getString(durationColumn)?.toLongOrNull()?.toInt() ?: 0

                    // Rows are newest first, so the first row of a folder creates its album, which
                    // takes that video's id and URI as its id and cover, and later videos take
                    // that id. Example: a video with id 40, then an older one with id 12, both in
                    // Camera, give album 40 with the first as cover, and the second gets albumId
                    // 40.
                    val album = viewModel.cache.find { it.name == item.folderName }
                    if (album != null) {
                        item.albumId = album.id
                        album.items.add(item)
                    } else {
                        item.albumId = item.id
                        viewModel.cache.add(Album(item.id, item.folderName, item.uri, arrayListOf(item)))
                        viewModel.filtered.add(item.folderName)
                    }
                    // items collects every accepted video across all folders, newest first.
                    viewModel.items.add(item)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            Log.d("TAG", "groupVideos: ${e.message}")
        } finally {
            // Destroying the loader closes its cursor, so it goes once the rows are read.
            LoaderManager.getInstance(this).destroyLoader(loaderId)
            // With at least one video, albums are sorted by folder name and "All Videos" goes in
            // front, with id 0 and the newest video as cover. The name check keeps it from being
            // added twice.
            if (viewModel.items.isNotEmpty()) {
                viewModel.cache.sortBy { it.name }
                if (viewModel.cache.none { it.name == "All Videos" }) {
                    viewModel.cache.add(0, Album(0, "All Videos", viewModel.items[0].uri, viewModel.items))
                }
                // The loading animation stays visible when no video was found.
                binding?.animationView?.visibility = View.GONE
            }
            AppLogger.d("refreshGalleryCalled fromVideos")
            viewModel.remoteState.postValue(true)
        }
    }

    /**
     * When connected, confirming the dialog disconnects every device and closes this screen.
     * Otherwise the device search opens.
     */
    private fun onCastClicked() {
        if (deviceViewModel.isDeviceConnected()) {
            DeviceNameDialog(this).show(deviceViewModel.getDeviceName()) { disconnect ->
                if (disconnect) {
                    binding?.badgeView?.setImageResource(R.drawable.icon_castdis)
                    deviceViewModel.disconnectAll()
                    finish()
                }
            }
        } else {
            startActivity(Intent(this, SearchDeviceCastActivity::class.java))
        }
    }

    /** Only API 34 and above can ask to widen a partial selection. */
    private fun requestMediaPermissions() {
        // Below API 34 the tap does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED),
                PERMISSION_REQ_UPSIDECAKE_READ_VISUAL_USER_SELECTED
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The screen starts again so the query runs under the new access.
        if (requestCode == PERMISSION_REQ_UPSIDECAKE_READ_VISUAL_USER_SELECTED) {
            val intent = Intent(this, VideoBrowseActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }

    /**
     * Badge updates arrive once startConnection has registered this screen.
     */
    override fun onDeviceConnected(device: ConnectableDevice?) {
        binding?.badgeView?.setImageResource(R.drawable.cast_on)
    }

    override fun onDeviceDisconnected(device: ConnectableDevice?) {
        binding?.badgeView?.setImageResource(R.drawable.icon_castdis)
    }

    /**
     * Pairing, the start of a connection and a failure need nothing on this screen.
     */
    override fun onPairingRequired(pairingType: DeviceService.PairingType, onEnterSecret: (Boolean, String) -> Unit) {}

    override fun onConnectStarted() {}

    override fun onConnectionFailed() {}
}
