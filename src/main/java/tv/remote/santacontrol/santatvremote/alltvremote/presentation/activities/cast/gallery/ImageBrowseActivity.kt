/*
 * Lists the device's images from MediaStore, grouped into folder albums, in a two-tab pager,
 * alongside a native ad, an optional rate dialog and a cast-device badge. onCreate clears the
 * lists shared through RemoteViewModel, builds the pager and starts a cursor loader.
 * onImagesLoaded groups each row by its parent folder into Album objects, sorts them, copies them
 * into allAlbums, puts an "All Photos" album first and posts remoteState once it finishes.
 * onResume sets the casting media type to IMAGE and picks the badge from the connection state,
 * while the deviceLost observer opens the device search screen only while the activity is resumed.
 * A partial media grant shows a bottom bar whose title asks for permissions again, and that
 * request's result restarts the activity.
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
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import rating.shouldShowRateDialog
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.tabs.TabLayout
import app.binding.GalleryPagerBinding
import app.dialog2.DeviceNameDialog
import app.dialog2.ExitRateDialog
import java.io.File
import app.input.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.DeviceListener
import logging.AppLogger
import app.permissions.getImageAccess
import app.remote.MediaAccess
import app.remote.PERMISSION_REQ_UPSIDECAKE_READ_VISUAL_USER_SELECTED
import app.remote.MediaType2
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

class ImageBrowseActivity : AppCompatActivity(), LoaderManager.LoaderCallbacks<Cursor>,
    DeviceListener {

    /**
     * Null until onCreate inflates it, so every use goes through a safe call or an early return.
     */
    private var binding: GalleryPagerBinding? = null
    private var pendingDialog: AlertDialog? = null
    /**
     * Read together with pendingDialog by finishOrIdle, which will not finish while a rate dialog
     * is pending or showing.
     */
    private var dialogPending = false

    /**
     * Set true in onResume and false in onPause. The deviceLost observer only navigates while it
     * is true.
     */
    private var isResumed = false
    /**
     * Makes onImagesLoaded act on the first cursor delivered and ignore any later one. It is reset
     * in onCreate and onDestroy.
     */
    private var isLoaderStarted = false

    private var imageList = ArrayList<Any>()

    val viewModel: RemoteViewModel by viewModel()
    val deviceViewModel: CastingViewModel by viewModel()

    /**
     * The same id must be passed to initLoader and destroyLoader so both refer to this one cursor
     * loader.
     */
    private val loaderId = 2
    /**
     * Receives a name-sorted copy of the folder albums before "All Photos" is inserted, so it
     * never contains that combined album.
     */
    private var allAlbums = ArrayList<Album>()

    /**
     * Returns the live list itself, so callers see later clears and refills.
     */
    fun getAllAlbums(): ArrayList<Album> = allAlbums

    fun getBinding(): GalleryPagerBinding? = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isLoaderStarted = false
        dialogPending = false
        binding = GalleryPagerBinding.inflate(layoutInflater)
        setContentView(binding?.container)

        registerTagEvent("ImageBrowseScr_Shown")

        setupPermissionState()
        setupNativeAd()
        // The rate dialog appears only when an ad is ready and shouldShowRateDialog agrees.
        // onDialogCreated stores the dialog so a back press will not finish the activity behind
        // it.
        if (viewModel.isAdReady && shouldShowRateDialog(this)) {
            dialogPending = true
            ExitRateDialog(this).show(
                true,
                { onDialogCreated(this, it) },
                { ignoreResult(it) }
            )
            dialogPending = false
        }
        // The lists are emptied before loading because onImagesLoaded uses filtered to decide
        // whether a folder already has an album. Leftover names from an earlier load would send
        // rows to albums that are no longer in cache.
        viewModel.items.clear()
        viewModel.cache.clear()
        viewModel.filtered.clear()
        // Clears the same lists again, adds the tab typeface listener and builds the pager.
        resetGalleryState()
        KeyboardUtils.hideKeyboard(this)
        binding?.iconView?.setOnClickListener { view -> onBackChanged(this, view) }
        binding?.footerText?.setText(getString(R.string.photos))
        binding?.badgeView?.setOnClickListener { view -> onCastChanged(this, view) }
        binding?.closeView?.setOnClickListener { view -> onPickerChanged(this, view) }

        // When deviceLost fires, the search screen opens only if the activity is resumed and the
        // repository reports a Samsung connection in progress. Any exception is swallowed.
        deviceViewModel.castingRepository.deviceLost.observe(this) { isOnline ->
            try {
                AppLogger.d("ChooseDevice isOnline: $isOnline")
                if (this.isResumed && viewModel.appRepository.isSamsungConnecting) {
                    val intent = Intent(this, SearchDeviceCastActivity::class.java)
                    startActivity(intent)
                } else {
                    AppLogger.d("ChooseDevice isResume failed")
                }
            } catch (e: Exception) {
            }
        }

        // Calls onCreateLoader with loaderId, and the result arrives in onLoadFinished.
        LoaderManager.getInstance(this).initLoader(loaderId, null, this)
    }

    /**
     * The bottom bar shows only for PARTIAL access. FULL and NONE both hide it, and tapping the
     * title asks for the media permissions.
     */
    private fun setupPermissionState() {
        val binding = binding ?: return
        binding.titleView.setOnClickListener { view -> requestMediaPermissions(this, view) }

        val status = getImageAccess()

        println("permissionStatus: $status")

        when (status) {
            MediaAccess.FULL -> {
                binding.bottomBar.visibility = View.GONE
            }

            MediaAccess.PARTIAL -> {
                binding.bottomBar.visibility = View.VISIBLE
            }

            MediaAccess.NONE -> {
                binding.bottomBar.visibility = View.GONE
            }
        }
    }

    // Shows the gallery native ad, reusing a cached one when the repository already holds it.
    private fun setupNativeAd() {
        val binding = binding ?: return
        val repository = viewModel.appRepository
        // Premium users get the ad frame hidden, and no ad is loaded or shown.
        if (isPremium(this)) {
            binding.frameLayout.hide()
            return
        }
        // The ad only runs when the gallery native config says toShow. Otherwise the frame keeps
        // its layout visibility.
        if (repository.adConfiguration.galleryNative.toShow) {
            // The loading spinner and the isGalleryAdLoading flag are set only when the device is
            // online.
            if (!isPremium(this) && NetworkUtils.isNetworkConnected(this)) {
                binding.adLoadingView.root.visibility = View.VISIBLE
                repository.isGalleryAdLoading = true
            }
            binding.frameLayout.show()
            // An ad cached in the repository is reused directly. Otherwise a new one is requested
            // and stored there for later visits.
            if (repository.galleryNativeAd == null) {
                showNativeAd(repository.adConfiguration.galleryNative, "ImagesScr") { result ->
                    val ad = result as NativeAd?
                    if (ad == null) {
                        binding.frameLayout.hide()
                    }
                    repository.isGalleryAdLoading = false
                    repository.galleryNativeAd = ad
                    // The UI updates in the callback run through runIfActive rather than touching
                    // the views directly.
                    runIfActive {
                        binding.adLoadingView.root.visibility = View.GONE
                        this@ImageBrowseActivity.loadNativeAd(ad, binding.nativeAdLayout.nativeAdView)
                    }
                }
            } else {
                binding.adLoadingView.root.visibility = View.GONE
                this.loadNativeAd(repository.galleryNativeAd, binding.nativeAdLayout.nativeAdView)
            }
        }
    }

    /**
     * Photos (GalleryFragment2) is tab 0 and albums (GalleryFragment) is tab 1. The child indexes
     * used below depend on this order.
     */
    private fun setupViewPager(activity: ImageBrowseActivity) {
        try {
            val adapter = FragmentTabPagerAdapter(supportFragmentManager)
            adapter.addTab(GalleryFragment2(), getString(R.string.photos))
            adapter.addTab(GalleryFragment(), getString(R.string.albums))
            binding?.viewPager?.adapter = adapter
            binding?.tabLayout?.setupWithViewPager(binding?.viewPager)
            // This reaches into TabLayout's child views: child 0 holds one LinearLayout per tab,
            // with the title TextView at index 1. Any mismatch is caught and silently ignored. Tab
            // 0 (photos) starts bold and tab 1 (albums) normal, both using the same font.
            val linearLayout = (binding?.tabLayout?.getChildAt(0) as ViewGroup).getChildAt(0)
            val textView = (linearLayout as LinearLayout).getChildAt(1) as TextView
            val typeface = ResourcesCompat.getFont(activity, R.font.inter_bold)
            textView.setTypeface(typeface, Typeface.BOLD)
            val linearLayout1 = (binding?.tabLayout?.getChildAt(0) as ViewGroup).getChildAt(1)
            val textView1 = (linearLayout1 as LinearLayout).getChildAt(1) as TextView
            val typeface1 = ResourcesCompat.getFont(activity, R.font.inter_bold)
            textView1.setTypeface(typeface1, Typeface.NORMAL)
        } catch (e: Exception) {
        }
    }

    private fun ensurePagerSetup() {
        runIfActive { setupViewPager(this) }
    }

    /**
     * Finishes unless a rate dialog is pending or showing. Exceptions are ignored.
     */
    private fun finishOrIdle(activity: ImageBrowseActivity, allow: Boolean) {
        try {
            if (activity.pendingDialog?.isShowing == true || activity.dialogPending) return
            activity.finish()
        } catch (e: Exception) {
        }
    }

    /**
     * Called by ExitRateDialog with the dialog it built, so that finishOrIdle can check isShowing
     * later.
     */
    private fun onDialogCreated(activity: ImageBrowseActivity, createdDialog: AlertDialog?) {
        activity.pendingDialog = createdDialog
        activity.dialogPending = false
    }

    /**
     * runWithConfirmation calls the callback with true right away, so a back press goes straight
     * to finishOrIdle.
     */
    override fun onBackPressed() {
        val callback: (Boolean) -> Unit = { allowed -> finishOrIdle(this, allowed) }
        runWithConfirmation(callback)
    }

    private fun runWithConfirmation(callback: (Boolean) -> Unit) {
        callback(true)
    }

    private fun ignoreResult(allowed: Boolean) {}

    override fun onResume() {
        super.onResume()
        isResumed = true

        // Set on every resume so the casting repository treats the chosen media as images.
        deviceViewModel.castingRepository.mediaType = MediaType2.IMAGE

        // The badge shows the connected icon or icon_castdis according to the connection state at
        // resume. onDeviceConnected updates it later.
        var isConnected = deviceViewModel.isDeviceConnected()
        if (isConnected) {
            binding?.badgeView?.setImageResource(2131231015)
        } else {
            binding?.badgeView?.setImageResource(R.drawable.icon_castdis)
        }
        // Passes this activity as the DeviceListener, so the connection callbacks below receive
        // its events.
        deviceViewModel.startConnection(this, this)

    }

    /**
     * Empties the shared lists and imageList, then rebuilds the tab listener and the pager.
     */
    fun resetGalleryState() {
        viewModel.items.clear()
        viewModel.filtered.clear()
        viewModel.cache.clear()
        imageList.clear()
        setupTabs()
        ensurePagerSetup()
    }

    /**
     * Queries the id, file path, date added and title of images whose path ends in .jpg, .png or
     * .jpeg, newest first.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> = CursorLoader(
        this,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf(
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATA,
            "date_added",
            MediaStore.Images.ImageColumns.TITLE
        ),
        "_data like ? or _data like ? or _data like ?",
        arrayOf("%.jpg", "%.png", "%.jpeg"),
        "date_added DESC"
    )

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) = onImagesLoaded(loader, cursor)

    fun onImagesLoaded(loader: Loader<Cursor>, imagescursor: Cursor?) {
        Log.d(
            "TAG",
            "loaderCllaedNowphppp: " + imagescursor?.isClosed
        )
        // Only the first delivery is processed. The loader is destroyed below, and isLoaderStarted
        // is cleared only in onCreate and onDestroy.
        if (isLoaderStarted) return
        isLoaderStarted = true

        // The IO coroutine only posts the work to the main looper with a 250 ms delay, so the
        // cursor is read on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            Handler(Looper.getMainLooper()).postDelayed({
                // Groups the cursor rows into albums, then publishes the result whatever happened.
                try {
                    Log.d("TAG", "onLoadFinishedCalled111Thhhh: ${imagescursor?.position}")
                    Log.d("TAG", "onLoadFinishedCalled111Thhhh: ${imagescursor}")
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Destroying the loader stops further cursor deliveries to this activity.
                        LoaderManager.getInstance(this@ImageBrowseActivity).destroyLoader(loaderId)
                    }
                    // A null or empty cursor skips the loop and goes straight to finally with
                    // items empty.
                    if (imagescursor != null && imagescursor.count > 0 && imagescursor.moveToFirst()) {
                        val idColumn = imagescursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
                        val dataColumn = imagescursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                        val dateAddedColumn = imagescursor.getColumnIndex("date_added")
                        val titleColumn = imagescursor.getColumnIndex(MediaStore.Images.ImageColumns.TITLE)

                        do {
                            val idCol = imagescursor.getString(idColumn)
                            val imageCol = imagescursor.getString(dataColumn)
                            val dateAddCol = imagescursor.getString(dateAddedColumn)
                            val titleCol = imagescursor.getString(titleColumn)

                            val item = AudioItem()
                            // The album key is the parent folder name, e.g.
                            // /storage/emulated/0/DCIM/Camera/a.jpg gives "Camera".
                            item.folderName = File(imageCol).parentFile.name
                            var data = ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, java.lang.Long.parseLong(
                                    idCol
                                )
                            ).toString()

                            item.uri = data
                            item.title = titleCol
                            item.id = Integer.valueOf(idCol)
                            item.type = 1
                            item.dateAdded = dateAddCol

                            // The first image seen from a folder creates that folder's album,
                            // taking the image's id as the album id and its uri as the cover.
                            // Later images from the folder join it. With rows a(id 9, Camera),
                            // b(id 7, Camera) and c(id 5, Screenshots), Camera gets id 9 with
                            // cover a and items [a, b], Screenshots gets id 5 with [c], and items
                            // holds all three.
                            if (viewModel.filtered.contains(item.folderName)) {
                                // If no album matches, the row is skipped. In a do-while, continue
                                // still evaluates moveToNext.
                                val album = viewModel.cache.find { it.name == item.folderName } ?: continue
                                item.albumId = album.id
                                album.items.add(item)
                                viewModel.items.add(item)
                            } else {
                                val album = Album()
                                album.id = item.id

                                item.albumId = item.id
                                album.name = item.folderName
                                album.cover = item.uri

                                album.items.add(item)

                                viewModel.items.add(item)

                                viewModel.cache.add(album)
                                viewModel.filtered.add(item.folderName)
                            }
                        } while (imagescursor.moveToNext())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Runs even after an exception, so whatever rows were grouped before it are
                    // still published.
                    if (viewModel.items.size != 0) {

                        // Albums are sorted by name, then copied into allAlbums before "All
                        // Photos" goes into cache.
                        viewModel.cache.sortWith(compareBy { it.name })
                        getAllAlbums().clear()
                        for (x in viewModel.cache) {
                            getAllAlbums().add(x)
                        }
                        var isNew2 = viewModel.cache

                        // "All Photos" goes first with id 0. Its cover is the newest image and its
                        // items are the viewModel.items list itself. It is skipped if a folder
                        // album already has that exact name.
                        if (isNew2.isEmpty() || isNew2.none { it.name == "All Photos" })
                            isNew2.add(
                                0, Album(
                                    0, "All Photos", viewModel.items[0].uri,
                                    viewModel.items
                                )
                            )

                        AppLogger.d("refreshGalleryCalled fromPhotos")

                        // remoteState is posted true in both branches. The loading animation is
                        // hidden only when images were found.
                        viewModel.remoteState.postValue(true)
                        getBinding()?.animationView?.visibility = View.GONE
                    } else {
                        AppLogger.d("refreshGalleryCalled fromPhotos else")

                        viewModel.remoteState.postValue(true)
                    }
                }
            }, 250)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}

    /**
     * Sets the connected badge when the connection succeeds.
     */
    override fun onDeviceConnected(device: ConnectableDevice?) {
        binding?.badgeView?.setImageResource(2131231006)
    }

    override fun onDeviceDisconnected(device: ConnectableDevice?) {}

    override fun onPairingRequired(pairingType: DeviceService.PairingType, onEnterSecret: (Boolean, String) -> Unit) {}

    override fun onConnectStarted() {}

    override fun onConnectionFailed() {}

    override fun onDestroy() {
        imageList.clear()
        isLoaderStarted = false
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This request code restarts the activity whatever was granted, so onCreate reruns the
        // permission check and the loader.
        if (requestCode == PERMISSION_REQ_UPSIDECAKE_READ_VISUAL_USER_SELECTED) {

            val intent = Intent(this, ImageBrowseActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Asks for READ_MEDIA_IMAGES and READ_MEDIA_VISUAL_USER_SELECTED together on API 34 and above.
     * Below that, tapping the title does nothing.
     */
    private fun requestMediaPermissions(activity: ImageBrowseActivity, view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                ),
                PERMISSION_REQ_UPSIDECAKE_READ_VISUAL_USER_SELECTED
            )
        }
    }

    /**
     * A connected device opens DeviceNameDialog showing the device name. Otherwise the search
     * screen opens.
     */
    private fun onCastChanged(activity: ImageBrowseActivity, pinnedView: View) {
        if (activity.deviceViewModel.isDeviceConnected()) {
            DeviceNameDialog(activity).show(activity.deviceViewModel.getDeviceName()) { isDisconnected ->
                onDeviceDisconnected(activity, isDisconnected)
            }
        } else {
            val intent = Intent(activity, SearchDeviceCastActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private fun onPickerChanged(activity: ImageBrowseActivity, pinnedView: View) {
        // Shows the loading dialog. Its callback dismisses the dialog it receives if that dialog
        // is a Dialog.
        activity.showLoadingDialog { (it as? Dialog)?.dismiss() }
    }

    private fun onBackChanged(activity: ImageBrowseActivity, pinnedView: View) {
        activity.onBackPressed()
    }

    /**
     * When the user confirms, this resets the badge, disconnects the device, turns off casting in
     * the repository, clears the stored device and closes the screen.
     */
    private fun onDeviceDisconnected(activity: ImageBrowseActivity, isDisconnected: Boolean) {
        if (isDisconnected) {
            activity.binding?.badgeView?.setImageResource(R.drawable.icon_castdis)
            val device = activity.deviceViewModel.castingRepository.device
            device?.disconnect()

            activity.viewModel.appRepository.setCastingActive(false)
            activity.deviceViewModel.castingRepository.device = null

            activity.finish()
        }
    }

    /**
     * Styles the tab titles: bold for the selected one, normal for the one left. It finds each
     * title by the same child-index walk as setupViewPager, and any mismatch is swallowed.
     */
    private fun setupTabs() {
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                try {
                    val selectedTextView = ((getBinding()?.tabLayout?.getChildAt(0) as ViewGroup)
                        .getChildAt(tab!!.position) as LinearLayout)
                        .getChildAt(1) as TextView
                    val typeface = ResourcesCompat.getFont(this@ImageBrowseActivity, R.font.inter_bold)
                    selectedTextView.setTypeface(typeface, Typeface.BOLD)
                } catch (e: Exception) {
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                try {
                    val unselectedTextView = ((getBinding()?.tabLayout?.getChildAt(0) as ViewGroup)
                        .getChildAt(tab!!.position) as LinearLayout)
                        .getChildAt(1) as TextView
                    val typeface = ResourcesCompat.getFont(this@ImageBrowseActivity, R.font.inter_bold)
                    unselectedTextView.setTypeface(
                        typeface, Typeface.NORMAL
                    )
                } catch (e: Exception) {
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

}
