/*
 * Shows a two-tab audio browser that queries MediaStore through a CursorLoader and groups the
 * tracks into albums by parent folder name. It stores the results in the shared RemoteViewModel
 * lists and hands the user's selection to the casting repository before opening cast control or
 * device search. onCreate starts the loader and then clears the view model's items, cache and
 * filtered lists. Results arrive asynchronously and are delayed a further 250 ms, so the lists are
 * empty when populateAlbums refills them. Cast state is kept current through the DeviceListener
 * callbacks, onResume and the deviceLost observer. A native ad is loaded, or reused from the app
 * repository, unless the user is premium.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery

import app.adapters.FragmentTabPagerAdapter

import app.dialog2.DeviceNameDialog
import app.dialog2.ExitRateDialog

import app.gallery2.GalleryFragment
import app.gallery2.GalleryFragment2

import activityutil.runIfActive

import app.remote.ui2.isActivityAlive

import listeners.AlbumClickListener
import listeners.AlbumItemListener
import listeners.DeviceListener

import casting.CastingViewModel
import app.casting.RemoteViewModel

import app.binding.GalleryPagerBinding

import app.remote.MediaAccess
import app.remote.PERMISSION_REQ_UPSIDECAKE_READ_VISUAL_USER_SELECTED
import app.remote.MediaType2

import app.permissions.getAudioAccess

import app.input.KeyboardUtils

import ads.showLoadingDialog
import ads.showNativeAd
import ads.PremiumChecker

import viewutil.hide
import viewutil.show

import app.analytics2.AnalyticsEvents

import logging.AppLogger

import models.Album
import models.AudioItem

import rating.shouldShowRateDialog

import android.app.Dialog
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.graphics.Typeface
import android.net.Uri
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

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.GridLayoutManager

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.CastControlActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.SearchDeviceCastActivity

import org.koin.android.viewmodel.ext.android.viewModel

import java.io.File

class AudiosBrowseActivity : AppCompatActivity(), AlbumItemListener, DeviceListener,
    LoaderManager.LoaderCallbacks<Cursor>, AlbumClickListener {
    /**
     * Holds items (all tracks), cache (albums) and filtered (folder names that already have an
     * album); populateAlbums fills all three and onItemSelected reads cache.
     */
    val galleryViewModel by viewModel<RemoteViewModel>()
    /**
     * Supplies connection state and device name, and its castingRepository receives the chosen
     * album and media type before another screen is opened.
     */
    val castViewModel by viewModel<CastingViewModel>()
    var binding: GalleryPagerBinding? = null
    private var dialog: AlertDialog? = null
    /**
     * Set true only around the rate dialog call in onCreate; the dialog's first callback also
     * clears it.
     */
    private var isShowingAd = false
    /**
     * True between onResume and onPause; onDeviceOnlineChanged only redirects while it is true.
     */
    private var isResumed = false
    /**
     * Set by the first populateAlbums run so that later onLoadFinished deliveries skip
     * repopulating; reset in onCreate and onDestroy.
     */
    var isLoading = false
    lateinit var gridLayoutManager: GridLayoutManager


    /**
     * The same id must be used for initLoader and destroyLoader, or the loader would keep
     * delivering cursors.
     */
    private val loaderId = 2
    /**
     * Snapshot of the sorted folder albums, taken before the "All Audios" album is prepended to
     * cache.
     */
    var albums = ArrayList<Album>()
    /**
     * Each track's ALBUM_ID is appended to this base to form its thumbnail, e.g. album id 12 gives
     * .../albumart/12.
     */
    val albumArtUri: Uri = Uri.parse("content://media/external/audio/albumart")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isLoading = false
        isShowingAd = false

        // The binding must exist before setupViews, loadNativeAd and the later setup calls,
        // because they all go through it.
        binding = GalleryPagerBinding.inflate(layoutInflater)
        setContentView(binding?.container)
        AnalyticsEvents.registerTagEvent("AudioBrowseScr_Shown")

        setupViews()
        loadNativeAd()

        // The rate dialog appears only when the view model reports an ad ready and
        // shouldShowRateDialog also agrees.
        if (galleryViewModel.isAdReady && shouldShowRateDialog(this)) {
            isShowingAd = true
            showExitRateDialog()
            isShowingAd = false
        }

        binding?.footerText?.text = getString(R.string.map_list)
        setupRecyclerView()
        setupViewPager()

        // Clear existing data
        galleryViewModel.items.clear()
        // These three are cleared together because filtered decides whether a folder already has
        // an album in cache; a leftover name without its album would make that folder's tracks
        // match no album and be dropped.
        galleryViewModel.cache.clear()
        galleryViewModel.filtered.clear()

        KeyboardUtils.hideKeyboard(this)

        // Setup click listeners
        binding?.iconView?.setOnClickListener { onBackPressed() }
        setupTabs()
        binding?.badgeView?.setOnClickListener { handleCastClick(it) }
        binding?.closeView?.setOnClickListener { onGalleryClick(it) }
        // Every deviceLost change is routed to onDeviceOnlineChanged, which may send the user to
        // device search.
        castViewModel.castingRepository.deviceLost.observe(this) { onDeviceOnlineChanged(it) }
    }

    /**
     * Passes true and two callbacks; the first keeps the dialog it receives and clears
     * isShowingAd, and the second does nothing.
     */
    private fun showExitRateDialog() {
        ExitRateDialog(this).show(
            true,
            {
                dialog = it
                isShowingAd = false
            },
            { }
        )
    }

    /**
     * Only Android 14 and later request READ_MEDIA_AUDIO together with
     * READ_MEDIA_VISUAL_USER_SELECTED; on older versions a tap does nothing. Any result is handled
     * in onRequestPermissionsResult, which restarts this screen.
     */
    private fun requestMediaPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    android.Manifest.permission.READ_MEDIA_AUDIO,
                    android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                ), PERMISSION_REQ_UPSIDECAKE_READ_VISUAL_USER_SELECTED)
        }
    }

    private fun setupViews() {
        binding?.apply {
            titleView.setOnClickListener {
                requestMediaPermissions()
            }

            // The bottom bar, whose title tap asks for more access, is shown only for PARTIAL
            // access and hidden for FULL and NONE.
            when (this@AudiosBrowseActivity.getAudioAccess()) {
                MediaAccess.FULL -> {
                    bottomBar.visibility = View.GONE
                }

                MediaAccess.PARTIAL -> {
                    bottomBar.visibility = View.VISIBLE
                }

                MediaAccess.NONE -> {
                    bottomBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Premium users get the ad container hidden. Otherwise, if the galleryNative config says to
     * show, it shows a loading view, marks the repository as loading and either requests a new ad
     * or binds the cached one. With neither condition the container is left as it is. The
     * two-argument loadNativeAd calls inside are the imported function, not this method.
     */
    private fun loadNativeAd() {

        binding?.apply {
            val repo = galleryViewModel.appRepository
            if (PremiumChecker.isPremium(this@AudiosBrowseActivity)) {
                this.frameLayout.hide()
            } else if (repo.adConfiguration.galleryNative.toShow) {

                if (!PremiumChecker.isPremium(this@AudiosBrowseActivity)) {
                    if (this@AudiosBrowseActivity.isActivityAlive()) {
                        adLoadingView.root.visibility = (View.VISIBLE)
                        repo.isGalleryAdLoading = true
                    }
                }
                this.frameLayout.show()

                // A cached ad in the repository is reused, so returning to this screen does not
                // request a new one.
                if (repo.galleryNativeAd == null) {
                    this@AudiosBrowseActivity.showNativeAd(
                        repo.adConfiguration.galleryNative,
                        "ImagesScr"
                    ) { result ->
                        val ad = result as NativeAd?
                        if (ad == null) {
                            this.frameLayout.hide()
                        }
                        // A null result is stored too, so after a failed load galleryNativeAd
                        // stays null and the next visit requests again.
                        repo.isGalleryAdLoading = false
                        repo.galleryNativeAd = ad
                        // The ad is bound only if the activity is still active when the result
                        // arrives.
                        this@AudiosBrowseActivity.runIfActive {
                            adLoadingView.root.visibility = (View.GONE)
                            val nativeAdView = nativeAdLayout.nativeAdView
                            this@AudiosBrowseActivity.loadNativeAd(ad, nativeAdView)
                        }
                    }
                } else {
                    adLoadingView.root.visibility = (View.GONE)
                    val nativeAdView = nativeAdLayout.nativeAdView
                    this@AudiosBrowseActivity.loadNativeAd(repo.galleryNativeAd, nativeAdView)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // Starting the loader with this activity as callbacks leads to onCreateLoader and then
        // onLoadFinished.
        gridLayoutManager = GridLayoutManager(this, 3)
        LoaderManager.getInstance(this).initLoader(loaderId, null, this)
    }

    /**
     * Selected tabs get bold text and unselected ones normal text. The text view is found by
     * walking the TabLayout's children: its first child, then the child at the tab's position,
     * then that view's second child. Any exception is swallowed, so a different view tree just
     * leaves the font unchanged.
     */
    private fun setupTabs() {
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                try {
                    val vgRoot = binding?.tabLayout?.getChildAt(0) as ViewGroup
                    val vTab = vgRoot.getChildAt(tab!!.position) as LinearLayout
                    val tabTextView = vTab.getChildAt(1) as TextView
                    tabTextView.setTypeface(
                        ResourcesCompat.getFont(this@AudiosBrowseActivity, R.font.inter_bold),
                        Typeface.BOLD
                    )
                } catch (e: Exception) {
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                try {
                    val vgRoot = binding?.tabLayout?.getChildAt(0) as ViewGroup
                    val vTab = vgRoot.getChildAt(tab!!.position) as LinearLayout
                    val tabTextView = vTab.getChildAt(1) as TextView
                    tabTextView.setTypeface(
                        ResourcesCompat.getFont(this@AudiosBrowseActivity, R.font.inter_bold),
                        Typeface.NORMAL
                    )
                } catch (e: Exception) {
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Tab 0 is GalleryFragment2 titled map_list and tab 1 is GalleryFragment titled albums. The
     * typefaces can only be set after setupWithViewPager has built the tab views, giving tab 0
     * bold and tab 1 normal text.
     */
    private fun setupViewPager() {
        val adapter = FragmentTabPagerAdapter(supportFragmentManager)
        adapter.addTab(GalleryFragment2(), getString(R.string.map_list))
        adapter.addTab(GalleryFragment(), getString(R.string.albums))
        binding?.viewPager?.adapter = adapter
        binding?.tabLayout?.setupWithViewPager(binding?.viewPager)
        var vgRoot = binding?.tabLayout?.getChildAt(0) as ViewGroup
        var vTab = vgRoot.getChildAt(0) as LinearLayout
        var tabTextView = vTab.getChildAt(1) as TextView
        tabTextView.setTypeface(ResourcesCompat.getFont(this@AudiosBrowseActivity, R.font.inter_bold), Typeface.BOLD)

        vgRoot = binding?.tabLayout?.getChildAt(0) as ViewGroup
        vTab = vgRoot.getChildAt(1) as LinearLayout
        tabTextView = vTab.getChildAt(1) as TextView
        tabTextView.setTypeface(ResourcesCompat.getFont(this@AudiosBrowseActivity, R.font.inter_bold), Typeface.NORMAL)
    }

    /**
     * invokeCallbackWithFalse calls the lambda at once with false; the lambda ignores the value
     * and calls super, so back behaves as the default.
     */
    override fun onBackPressed() {
        invokeCallbackWithFalse { state: Boolean ->
            super.onBackPressed()
        }
    }

    private fun invokeCallbackWithFalse(function: (Boolean) -> Unit) {
        function.invoke(false)
    }

    /**
     * When a device is connected, the name dialog's boolean result goes to onCastStateChecked.
     * Otherwise device search opens and this screen finishes.
     */
    private fun handleCastClick(view: View) {
        if (castViewModel.isDeviceConnected()) {
            DeviceNameDialog(this).show(castViewModel.getDeviceName(),
                onCallBack = {
                    onCastStateChecked(it)
                }
            )
        } else {
            val intent = Intent(this, SearchDeviceCastActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Only true disconnects every device, resets the badge and moves to device search; false
     * leaves everything as it is.
     */
    private fun onCastStateChecked(state: Boolean) {
        if (state) {
            binding?.badgeView?.setImageResource(R.drawable.cast_off)
            castViewModel.disconnectAll()
            val intent = Intent(this, SearchDeviceCastActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    private fun onGalleryClick(view: View) {
        // The callback dismisses the object it receives only when that object is a Dialog.
        showLoadingDialog { (it as? Dialog)?.dismiss() }
    }

    /**
     * isOnline is only logged. The redirect depends on isResumed and the repository's connecting
     * flag, and any exception is swallowed.
     */
    private fun onDeviceOnlineChanged(isOnline: Boolean?) {
        try {
            AppLogger.d("ChooseDevice isOnline: $isOnline")
            if (isResumed && galleryViewModel.appRepository.isSamsungConnecting) {
                val intent = Intent(this, SearchDeviceCastActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                AppLogger.d("ChooseDevice isResume failed")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Of these DeviceListener callbacks, only connect and disconnect update the badge icon;
     * pairing, start and failure do nothing.
     */
    override fun onPairingRequired(
        pairingType: DeviceService.PairingType,
        onEnterSecret: (Boolean, String) -> Unit
    ) {}
    override fun onConnectStarted() {}
    override fun onDeviceConnected(device: ConnectableDevice?) {
        binding?.badgeView?.setImageResource(R.drawable.cast_on)
    }

    override fun onDeviceDisconnected(device: ConnectableDevice?) {
        binding?.badgeView?.setImageResource(R.drawable.cast_off)
    }

    override fun onConnectionFailed() {}

    /**
     * Queries all external audio with no selection, newest first by DATE_ADDED DESC. The
     * projection holds the seven columns that populateAlbums reads.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST,
        )
        val sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC"

        return CursorLoader(
            this,
            uri,
            projection,
            null,
            null,
            sortOrder
        )
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        // Although launched on IO, the Handler posts populateAlbums to the main looper after 250
        // ms, so population runs on the main thread. isLoading is checked when the coroutine
        // starts, so deliveries after the first population are ignored.
        lifecycleScope.launch(Dispatchers.IO) {
            if (!isLoading) {
                Handler(Looper.getMainLooper()).postDelayed({
                    populateAlbums(cursor, this)
                }, 250L)
            }
        }
    }

    // Groups the loaded audio files into albums by their parent folder
    private fun populateAlbums(cursor: Cursor?, scope: CoroutineScope) {
        // The loader is destroyed so no further cursor is delivered. isLoading is set before the
        // cursor check, so even an empty result counts as loaded.
        try {
            Log.d("TAG", "onLoadFinishedCalled111: ")
            lifecycleScope.launch(Dispatchers.Main) {
                LoaderManager.getInstance(this@AudiosBrowseActivity).destroyLoader(loaderId)
            }
            isLoading = true
            // An early return still runs the finally block below, which posts isAudioLoaded true
            // with no items.
            if (cursor == null || cursor.count <= 0
                || !cursor.moveToFirst()
            ) {
                return
            }
            val col_id = cursor.getColumnIndex(MediaStore.Audio.Media._ID)
            val col_album_id = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)
            val col_file = cursor.getColumnIndex(MediaStore.Audio.Media.DATA)
            val col_date = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)
            val col_title = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
            val col_artist = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)
            val col_duration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)
            do {
                val file_id = cursor.getString(col_id)
                val file_path = cursor.getString(col_file)
                val file_date = cursor.getString(col_date)
                val file_title = cursor.getString(col_title)
                val file_artist = cursor.getString(col_artist)
                val album_id: Long = cursor.getLong(col_album_id)
                var file_duration = cursor.getString(col_duration)
                // A missing duration becomes "00", which parses to 0 further down.
                if (file_duration == null) {
                    file_duration = "00"
                }
                val item = AudioItem()
                val file = File(file_path)
                val folder_name = file.parentFile?.name
                // A path with no parent folder throws here; the catch then ends the loop, keeping
                // the tracks already added.
                item.folderName = folder_name!!
                val uri: Uri = ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    file_id!!.toLong()
                )
                item.uri = "" + uri
                item.title = file_title
                val albumArt = ContentUris.withAppendedId(albumArtUri, album_id)
                item.thumbnail = albumArt.toString()
                item.artist = file_artist
                item.id = file_id.toInt()
                item.type = 3
                item.dateAdded = file_date
                // A non-numeric duration throws NumberFormatException, which also ends the loop
                // through the catch.
                item.duration = file_duration.toLong().toInt()
                // The first track seen in a folder creates its album, and later tracks from that
                // folder join it. For example, tracks 42 then 17 in folder "Music" give album id
                // 42 holding both, each with albumId 42. Only the folder name is compared, so
                // same-named folders on different paths merge.
                if (galleryViewModel.filtered.contains(item.folderName)) {
                    for (album in galleryViewModel.cache) {
                        if (album.name == item.folderName) {
                            item.albumId = album.id
                            album.items.add(item)
                            galleryViewModel.items.add(item)
                            break
                        }
                    }
                } else {
                    val album = Album()
                    album.id = item.id
                    item.albumId = item.id
                    album.name = item.folderName
                    album.cover = item.thumbnail
                    album.items.add(item)
                    galleryViewModel.items.add(item)
                    galleryViewModel.cache.add(album)
                    galleryViewModel.filtered.add(item.folderName)
                }
            } while (cursor.moveToNext())
        } catch (e: Exception) {
            Log.d("TAG", "ExceptionOccured: ${e.message}")
        } finally {
            // With at least one track, albums are sorted by name and copied into albums. Then "All
            // Audios" is prepended with id 0, the first (newest) track's thumbnail as cover and
            // the full items list. If a folder album already has that name, nothing is prepended.
            if (galleryViewModel.items.size != 0) {
                galleryViewModel.cache.sortBy { it.name }
                albums.clear()
                for (album in galleryViewModel.cache) {
                    albums.add(album)
                }
                var flag = false
                if (!galleryViewModel.cache.isEmpty()) {
                    for (album in galleryViewModel.cache) {
                        if (album.name == "All Audios") {
                            flag = true
                            break
                        }
                    }
                }
                if (!flag) {
                    val all: Album = Album(
                        0,
                        "All Audios",
                        galleryViewModel.items[0].thumbnail,
                        galleryViewModel.items
                    )
                    galleryViewModel.cache.add(0, all)
                }
                // Posted in both branches, so observers learn the load has ended even when no
                // audio was found; postValue delivers the value on the main thread.
                galleryViewModel.isAudioLoaded.postValue(true)
            } else {
                galleryViewModel.isAudioLoaded.postValue(true)
            }
        }
    }

    /**
     * The album and the AUDIO type are handed over through castingRepository rather than intent
     * extras before the album screen starts.
     */
    override fun onAlbumSelected(galleryAlbums: Album) {
        with(castViewModel.castingRepository) {
            album = galleryAlbums
            mediaType = MediaType2.AUDIO
        }
        startActivity(Intent(this, AudioAlbumBrowseActivity::class.java))
    }

    override fun onDestroy() {
        isLoading = false
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    /**
     * Only this screen's request code is handled. Whatever the grant result, the activity restarts
     * itself with NEW_TASK and CLEAR_TOP and finishes, so onCreate re-checks access and reloads.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PERMISSION_REQ_UPSIDECAKE_READ_VISUAL_USER_SELECTED) {
            return
        }
        val intent = Intent(this, AudiosBrowseActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true

        // Runs on every resume: it sets the media type, connects with this activity as context and
        // listener, and syncs the badge with the current connection.
        castViewModel.castingRepository.mediaType = MediaType2.AUDIO
        castViewModel.startConnection(this, this)

        if (castViewModel.isDeviceConnected()) {
            binding?.badgeView?.setImageResource(R.drawable.cast_on)
        } else {
            binding?.badgeView?.setImageResource(R.drawable.cast_off)
        }
    }

    override fun onItemSelected(uri: String, position: Int) {
        with(castViewModel.castingRepository) {
            // cache.first() is normally the prepended "All Audios" album, so position indexes into
            // all tracks. An empty cache makes first() throw NoSuchElementException.
            album = galleryViewModel.cache.first()
            mediaType = MediaType2.AUDIO
        }
        openCastControl(position)
    }

    /**
     * The index is passed as "currentIndexMedia"; both branches finish this screen after starting
     * the next one.
     */
    fun openCastControl(selectedPositionInAlbum: Int) {
        if (castViewModel.isDeviceConnected()) {
            val intent = Intent(this, CastControlActivity::class.java)
            intent.putExtra("currentIndexMedia", selectedPositionInAlbum)
            startActivity(intent)
            finish()
        } else {
            val intent = Intent(this, SearchDeviceCastActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
}
