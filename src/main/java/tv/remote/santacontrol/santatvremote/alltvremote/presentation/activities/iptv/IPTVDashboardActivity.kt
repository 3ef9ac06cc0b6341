/*
 * Lets the user load an IPTV source, either a picked playlist file or a typed single stream URL,
 * and hands it to the shared casting repository before opening the channel list, live player or
 * cast screen. A picked document is copied into app storage under an IPTV folder.
 * parsePlaylistAndOpen then reads the copy with M3uParser. A typed URL sets an empty localPath,
 * which the same method treats as the single-stream case. The fields selectedFile, streamUrl and
 * channelName are written by the dialogs and picker and read by parsePlaylistAndOpen, so they must
 * be set before it runs, while two sliding panels carry the user from choosing a source to playing
 * it.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.iptv

import app.adapters.FragmentTabPagerAdapter
import app.analytics2.AnalyticsEvents
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.transition.Slide
import android.transition.TransitionManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.binding.IptvDashboardBinding
import app.dialog2.AddStreamingFileDialog
import app.dialog2.AddStreamingUrlDialog
import app.files.animateVisibility
import app.files.setStatusBarColor2
import app.recent.RecentFragment
import app.remote.ui2.DebugLog
import app.remote.MediaType2
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import app.input.KeyboardUtils
import app.features.M3uParser
import utils.FileUtils
import casting.CastingViewModel
import app.casting.RemoteViewModel
import unnamed.AppOpenManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.iptv.ChannelsData
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.CastControlActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.SearchDeviceCastActivity

/**
 * Owns one inflated binding and two Koin view models. The top panel offers the file and URL
 * choices, and the bottom panel offers live TV or casting once a source is loaded.
 */
class IPTVDashboardActivity : AppCompatActivity() {

    /**
     * Stays null until onCreate inflates the layout, which is why the panel helpers and
     * onBackPressed check it and return early.
     */
    var binding: IptvDashboardBinding? = null
        private set
    val iptvViewModel: CastingViewModel by viewModel()
    val deviceViewModel: RemoteViewModel by viewModel()
    private var pagerAdapter: FragmentTabPagerAdapter? = null
    /**
     * Stays null until a document is picked or a URL is entered. An empty localPath marks the URL
     * case.
     */
    private var selectedFile: SelectedFile? = null
    /**
     * Read only by the single-stream branch of parsePlaylistAndOpen.
     */
    private var streamUrl = ""
    /**
     * Becomes the repository title, and for files also the name saved with the playlist record.
     */
    private var channelName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = IptvDashboardBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        AnalyticsEvents.registerTagEvent("IPTVDashboardScr_Shown")

        setupTabs(binding.viewPager)

        // A loading value of true shows the ripple FAB and false hides it, so the FAB tracks the
        // repository's busy state.
        iptvViewModel.castingRepository.loadingState.observe(this) { busy -> setRippleActive(binding, busy) }
        // The callback ignores the value, so every emission, true or false, slides the top panel
        // in.
        iptvViewModel.liveState.observe(this) { connected ->
            onDeviceConnectionChanged(
                connected
            )
        }


        binding.rippleBackgroundfab.startRippleAnimation()

        // Tapping the panel backgrounds closes them, while the cards inside have their own
        // listeners set below.
        binding.bottomPanel.root.setOnClickListener { onOverlayClicked(it) }
        binding.topPanel.root.setOnClickListener { onHeaderCloseClicked(it) }

        binding.backButton.setOnClickListener { v: View? -> onBackButtonClicked(v) }

        binding.topPanel.firstCard
            .setOnClickListener { v: View? -> onNameEntryClicked(v) }

        binding.topPanel.secondCard
            .setOnClickListener { v: View? -> onUrlButtonClicked(v) }

        binding.rippleBackgroundfab
            .setOnClickListener { v: View? -> onRippleFabClicked(v) }

        binding.spinner
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Stores the spinner index as is, so the first group is 0.
                iptvViewModel.castingRepository.selectedGroup.value = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }


        binding.bottomPanel.firstCard
            .setOnClickListener { v: View? -> onLiveTvClicked(v) }

        binding.bottomPanel.secondCard
            .setOnClickListener { v: View? -> onCastPlayClicked(v) }
    }


    /**
     * Clears the ad flag and resets both shared flags to false before teardown, so a later
     * observer of these view models starts from an idle state.
     */
    override fun onDestroy() {
        AppOpenManager.setCanShowAd(true)
        iptvViewModel.castingRepository.loadingState.value = false
        iptvViewModel.liveState.value = false
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables app-open ads on every resume, which undoes the disable set in openFilePicker
        // once the picker returns.
        AppOpenManager.setCanShowAd(true)
    }


    /**
     * Builds a pager with one Recent tab and ties the tab strip to it. The listener hides the
     * spinner on tab 0, shows it on any other tab, and switches the tab label between bold and
     * medium typefaces.
     */
    private fun setupTabs(viewPager: ViewPager) {
        // Any exception here, including a failed view cast below, silently ends setup at that
        // point.
        try {
            if (binding != null) {
                pagerAdapter = FragmentTabPagerAdapter(supportFragmentManager)
                pagerAdapter!!.addTab(RecentFragment(), getString(R.string.recent))
                viewPager.adapter = pagerAdapter
                viewPager.offscreenPageLimit = 1

                binding!!.tabLayout.setupWithViewPager(viewPager)
                binding!!.tabLayout
                    .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            if (tab != null && tab.position == 0) {
                                binding?.spinner?.visibility = View.GONE
                            } else {
                                binding?.spinner?.visibility = View.VISIBLE
                            }
                            (((binding!!.tabLayout.getChildAt(0) as ViewGroup).getChildAt(tab!!.position) as LinearLayout).getChildAt(
                                1
                            ) as TextView).setTypeface(
                                Typeface.create("poppins", Typeface.BOLD), Typeface.BOLD
                            )
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                            if (tab != null && tab.position == 0) {
                                binding?.spinner?.visibility = View.GONE
                            } else {
                                binding?.spinner?.visibility = View.VISIBLE
                            }
                            (((binding!!.tabLayout.getChildAt(0) as ViewGroup).getChildAt(tab!!.position) as LinearLayout).getChildAt(
                                1
                            ) as TextView).setTypeface(
                                Typeface.create(
                                    "poppins_medium",
                                    Typeface.NORMAL
                                ), Typeface.NORMAL
                            )
                        }

                        override fun onTabReselected(tab: TabLayout.Tab?) {}
                    })
                // The listener does not fire for the tab already selected when it is attached, so
                // the first tab's label is made bold by hand.
                val firstTab = (binding!!.tabLayout.getChildAt(0) as ViewGroup).getChildAt(0)
                val firstTabImageText = (firstTab as LinearLayout).getChildAt(1) as TextView
                firstTabImageText.setTypeface(firstTabImageText.typeface, Typeface.BOLD)
                viewPager.currentItem = 1
            }
        } catch (e: Exception) {
        }
    }



    /**
     * Runs 250 ms after the top panel slide starts, matching the slide duration, so the dark
     * status bar and background appear once the panel is in place.
     */
    private fun tintToolbarShown(binding: IptvDashboardBinding) {
        run {
            val window = window
            if (window != null) window.statusBarColor =
                ContextCompat.getColor(this, R.color.dark_gray2)
        }
        binding.topPanel.root
            .setBackgroundColor(ContextCompat.getColor(this, R.color.dark_gray2))
    }

    /**
     * This is the bottom-panel counterpart of tintToolbarShown and uses the same colour and
     * timing.
     */
    private fun tintPanelShown(binding: IptvDashboardBinding) {
        run {
            val window = window
            if (window != null) window.statusBarColor =
                ContextCompat.getColor(this, R.color.dark_gray2)
        }
        binding.bottomPanel.root
            .setBackgroundColor(ContextCompat.getColor(this, R.color.dark_gray2))
    }



    /* ---------------- UI ---------------- */


    private fun setRippleActive(binding: IptvDashboardBinding, active: Boolean) {
        // Fades the FAB in or out through the animateVisibility extension rather than setting
        // visibility directly.
        if (active)  binding.rippleBackgroundfab.animateVisibility(true)
        else binding.rippleBackgroundfab.animateVisibility(false )
    }

    private fun onDeviceConnectionChanged(isConnected: Boolean?) {
        // The connection value is not consulted, so a disconnect also reopens the source chooser.
        setTopPanelVisible(true)
    }

    /* ---------------- EVENTS ---------------- */

    private fun onNameEntryClicked(v: View?) {
        // Closes both panels before the name dialog, so only the dialog is on screen.
        setTopPanelVisible(false)
        setBottomPanelVisible(false)
        AddStreamingFileDialog(this).show2 { name, isAdd, dialog -> handleNameEntered(name, isAdd, dialog) }
    }

    /**
     * With isAdd true it opens the picker. An empty localPath shows the invalid-file toast.
     * Otherwise it parses and shows the bottom panel. If selectedFile is still null, the
     * comparison with "" is false and the parse branch runs.
     */
    private fun handleNameEntered(name: String, isAdd: Boolean, dialog: AlertDialog?) {
        channelName = name
        dialog?.dismiss()
        DebugLog.log("iptvNameEntered: onFile$channelName")
        if (isAdd) {
            openFilePicker()
        } else if (selectedFile?.localPath == "") {
            Toast.makeText(this, getString(R.string.invalid_selected_file), Toast.LENGTH_SHORT).show()
        } else {
            parsePlaylistAndOpen()
            setBottomPanelVisible(true)
        }
    }

    private fun onUrlButtonClicked(v: View?) {
        setTopPanelVisible(false)
        setBottomPanelVisible(false)
        // The dialog hands back only the typed link, and handleUrlEntered does the rest.
        AddStreamingUrlDialog(this).show { link: String -> handleUrlEntered(link) }
    }

    private fun handleUrlEntered(link: String) {
        streamUrl = link
        selectedFile = SelectedFile().apply { localPath = "" } // a typed address: no file, the single-stream branch
        // An empty link still resets selectedFile but loads nothing and leaves both panels closed.
        if (streamUrl != "") {
            parsePlaylistAndOpen()
            setBottomPanelVisible(true)
        }
    }

    private fun onRippleFabClicked(v: View?) {
        setTopPanelVisible(true)
    }

    private fun onLiveTvClicked(v: View?) {
        // Marks the next playback as video and the repository as busy before the live player
        // starts, so the player sees these values.
        iptvViewModel.castingRepository.mediaType = MediaType2.VIDEO
        iptvViewModel.castingRepository.busy = true
        setBottomPanelVisible(false)
        val liveTv = Intent(this, LiveTVPlayerActivity::class.java)
        startActivity(liveTv)
    }

    /**
     * Uses the same setup as live TV but routes through openCastScreen, which chooses between cast
     * control and device search.
     */
    private fun onCastPlayClicked(v: View?) {
        setBottomPanelVisible(false)
        iptvViewModel.castingRepository.mediaType = MediaType2.VIDEO
        iptvViewModel.castingRepository.busy = true
        openCastScreen()
    }

    private fun onOverlayClicked(v: View?) {
        setBottomPanelVisible(false)
    }

    private fun onHeaderCloseClicked(v: View?) {
        setTopPanelVisible(false)
    }

    private fun onBackButtonClicked(v: View?) {
        // Goes through the overridden onBackPressed so open panels close before the activity does.
        onBackPressed()
    }

    /* ---------------- FILE PICKER ---------------- */

    private val filePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // The picker callback runs only on RESULT_OK. A result with no URI returns without
                // touching selectedFile.
                try {
                    if (result.data?.data == null) {
                        return@registerForActivityResult
                    }
                    val uri = result.data?.data
                    // readFileInfo returns null when the query yields no row. The copy is then
                    // skipped, but the name dialog below still opens.
                    selectedFile = readFileInfo(uri!!)
                    if (selectedFile != null) {
                        val inputStream: InputStream =
                            selectedFile?.uri?.let { contentResolver.openInputStream(it) }!!

                        // Appends the current time in milliseconds to the display name, so picking
                        // list.m3u twice gives two separate copies such as list.m3u_<millis>.
                        val localFile = File(
                            filesDir,
                            "IPTV/" + selectedFile?.displayName + "_" + System.currentTimeMillis()
                        )
                        val parent = localFile.parentFile
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs()
                        }
                        if (!localFile.exists()) {
                            localFile.createNewFile()
                        }
                        // A failed copy returns null, which becomes an empty localPath, and the
                        // dialog's confirm branch then shows the invalid-file toast.
                        val copiedPath = copyStreamToFile(inputStream, localFile.absolutePath)
                        selectedFile?.localPath = copiedPath ?: ""

                        // Defaults the channel name to the text before the first dot, so
                        // my.list.m3u becomes my.
                        channelName = selectedFile?.displayName.toString().substringBefore(".")
                    }
                    // Reopens the name dialog prefilled with the file and channel names. Unlike
                    // handleNameEntered, this callback dismisses only on a successful confirm and
                    // does not show the bottom panel.
                    AddStreamingFileDialog(this).show2(
                        selectedFile?.displayName.toString(),
                        channelName
                    ) { name, isAdd, dialog ->
                        channelName = name

                        if (isAdd) {
                            openFilePicker()
                        } else if (selectedFile?.localPath == "") {
                            Toast.makeText(
                                this,
                                getString(R.string.invalid_selected_file),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            dialog?.dismiss()
                            parsePlaylistAndOpen()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * Asks for any openable document but narrows the picker to video, audio and image MIME types
     * through EXTRA_MIME_TYPES.
     */
    fun openFilePicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES,
            arrayOf<String>("video/*", "audio/*", "image/*")
        )

        // Pins the request to each of two document-picker package names in turn. Launching throws
        // when no matching activity exists, so the next candidate is tried, and the last attempt
        // uses no package at all.
        try {
            intent.setPackage("com.google.android.documentsui")
            filePickerLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                intent.setPackage("com.android.documentsui")
                filePickerLauncher.launch(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    intent.setPackage(null)
                    filePickerLauncher.launch(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Turns app-open ads off while the picker covers the screen, and onResume turns them back
        // on.
        AppOpenManager.setCanShowAd(false)
    }


    /**
     * Reads metadata from the first cursor row only. The result is null when the query returns
     * null or no rows, and the cursor is closed whenever one was returned.
     */
    fun readFileInfo(uri: Uri): SelectedFile? {
        val cursor = contentResolver.query(uri, null, null, null, null)
        var file: SelectedFile? = null
        if (cursor != null && cursor.moveToNext()) {
            file = SelectedFile()
            // sourcePath is later passed to saveIptvFile as the record's source path.
            file.sourcePath = FileUtils.getPath(this, uri)
            file.displayName =
                cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))

            // Reads the MIME type through the raw column name "mime_type".
            file.mimeType =
                cursor.getString(cursor.getColumnIndex("mime_type"))

            file.size = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE))

            file.uri = uri
        }
        cursor?.close()
        return file
    }

    /**
     * Returns outputPath once every byte is copied, or null on null arguments, an uncreatable file
     * or an IOException.
     */
    fun copyStreamToFile(`is`: InputStream?, outputPath: String?): String? {
        if (`is` == null || outputPath == null) return null
        try {
            val outFile = File(outputPath)
            if (!outFile.exists() && !outFile.createNewFile()) return null
            val out = FileOutputStream(outFile)
            try {
                val buffer = ByteArray(4096)
                var bytesRead: Int
                // Writes exactly bytesRead from each 4096-byte read until read returns -1, so the
                // last partial chunk is not padded.
                while (`is`.read(buffer).also { bytesRead = it } != -1) out.write(buffer, 0, bytesRead)
            } finally {
                // The nested finally closes the output stream even if closing the input throws.
                try {
                    `is`.close()
                } finally {
                    out.close()
                }
            }
            return outputPath
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /* ---------------- UI TOGGLE ---------------- */

    fun setTopPanelVisible(show: Boolean) {
        // Showing slides the panel up over 250 ms and changes visibility only from GONE, then
        // posts the dark tint. Hiding resets the status bar and clears the background immediately,
        // before the slide out.
        if (binding == null) return
        try {
            if (show) {

                    // Skips the transition on a finishing activity, when the view tree may be
                    // going away.
                    if (isFinishing) return
                    val slide = Slide(Gravity.BOTTOM)
                    slide.addTarget(binding!!.topPanel.root)
                    slide.duration = 250
                    TransitionManager.beginDelayedTransition(binding!!.root, slide)
                    if (binding!!.topPanel.root.visibility == View.GONE) binding!!.topPanel.root.visibility =
                        View.VISIBLE

                    // The posted tint reads binding when it runs, 250 ms later, not when it is
                    // posted.
                    Handler(Looper.getMainLooper()).postDelayed({ tintToolbarShown(binding!!) }, 250)



            } else {
                // The status bar and background reset before the slide, so the panel leaves with
                // no dark tint.
                setStatusBarColor2(R.color.cyanish_white)
                binding!!.topPanel.root
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            android.R.color.transparent
                        )
                    )
                    if (isFinishing) return
                    val slide = Slide(Gravity.BOTTOM)
                    slide.addTarget(binding!!.topPanel.root)
                    slide.duration = 250
                    TransitionManager.beginDelayedTransition(binding!!.root, slide)
                    if (binding!!.topPanel.root.visibility == View.VISIBLE) binding!!.topPanel.root.visibility =
                        View.GONE


            }
        } catch (e: Exception) {
        }
    }

    /**
     * Mirrors setTopPanelVisible for the bottom panel but has no surrounding try, so exceptions
     * here reach the caller.
     */
    fun setBottomPanelVisible(show: Boolean) {
        if (binding == null) return
        if (show) {

                if (isFinishing) return
                val slide = Slide(Gravity.BOTTOM)
                slide.addTarget(binding!!.bottomPanel.root)
                slide.duration = 250
                TransitionManager.beginDelayedTransition(binding!!.root, slide)
                if (binding!!.bottomPanel.root.visibility == View.GONE) binding!!.bottomPanel.root.visibility =
                    View.VISIBLE

                // Tints the bottom panel only after its 250 ms slide has run.
                Handler(Looper.getMainLooper()).postDelayed({ tintPanelShown(binding!!) }, 250)
            }
         else {
            setStatusBarColor2(R.color.cyanish_white)
            binding!!.bottomPanel.root
                .setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                if (isFinishing) return
                val slide = Slide(Gravity.BOTTOM)
                slide.addTarget(binding!!.bottomPanel.root)
                slide.duration = 250
                TransitionManager.beginDelayedTransition(binding!!.root, slide)
                if (binding!!.bottomPanel.root.visibility == View.VISIBLE) binding!!.bottomPanel.root.visibility =
                    View.GONE


            }
    }

    /* ---------------- NAV ---------------- */

    fun openCastScreen() {
        // Opens cast control only when a device is returned and its isConnected is true. Otherwise
        // it opens the device search screen.
        iptvViewModel.castingRepository.mediaType = MediaType2.VIDEO
        if (deviceViewModel.appRepository.getConnectedDevice() != null) {
            val device = deviceViewModel.appRepository.getConnectedDevice()
            // isConnected is force-unwrapped, so a device reporting null throws here.
            if (device?.isConnected!!) {
                val castIntent = Intent(this, CastControlActivity::class.java)
                startActivity(castIntent)
                return
            }
        }
        val connectIntent = Intent(this, SearchDeviceCastActivity::class.java)
        startActivity(connectIntent)
    }

    /* ---------------- UTILS ---------------- */

    class SelectedFile {
        /**
         * readFileInfo fills these from the picked document's metadata, while localPath is set
         * separately after the copy.
         */
        var sourcePath: String? = null
        var displayName: String? = null
        var mimeType: String? = null
        /**
         * Stays 0 unless the cursor supplied a size.
         */
        var size: Long = 0
        var localPath: String? = null
        var uri: Uri? = null
    }

    /**
     * Back closes the top panel first, then the bottom one, and leaves the activity only when
     * neither is visible.
     */
    override fun onBackPressed() {
        if (binding == null) return
        if (binding!!.topPanel.root.visibility == View.VISIBLE) {
            setTopPanelVisible(false)
        } else if (binding!!.bottomPanel.root.visibility == View.VISIBLE) {
            setBottomPanelVisible(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Handles both source kinds. An empty localPath stores one ChannelsData built from streamUrl.
     * Otherwise the copied file is parsed, and a non-empty channel list is saved and opens
     * ChannelsActivity.
     */
    fun parsePlaylistAndOpen() {
        // Hides the soft keyboard left open by the name or URL dialog, using the root view as the
        // anchor.
        KeyboardUtils.hideKeyboard(binding?.root!!)

                try {
                    DebugLog.log("iptvNameEntered: $channelName")

                    // An empty local path means a single stream entered by URL
                    if (selectedFile?.localPath?.isEmpty() == true || selectedFile?.localPath == "") {
                        // Stores the single channel but starts nothing. The bottom panel shown by
                        // the caller offers the next step.
                        iptvViewModel.castingRepository.title = channelName
                        val channel = ChannelsData()

                        channel.name = channelName
                        channel.url = streamUrl
                        // The single stream carries an empty logo.
                        channel.logo = ""

                        iptvViewModel.castingRepository.channelsData = channel

                    } else {
                        try {
                            // A null path makes text null, and the template below then hands the
                            // parser the text null.
                            val localPath = selectedFile?.localPath
                            val text: String? =
                                if (localPath != null) {
                                    // readText loads the whole file into memory, which is why an
                                    // OutOfMemoryError catch follows below.
                                    File(
                                        localPath
                                    ).readText(Charsets.UTF_8)
                                } else {
                                    null
                                }

                            val parser = M3uParser()

                            val list = parser.parse("$text")
                            // An empty parse result, including unreadable or non-playlist text,
                            // shows the invalid-file toast instead of opening the list.
                            if (list.isNotEmpty()) {
                                iptvViewModel.iptvRepository.saveIptvFile(
                                    selectedFile?.sourcePath.toString(),
                                    channelName,
                                    selectedFile?.localPath.toString()
                                )
                                iptvViewModel.castingRepository.title = channelName
                                // The cast succeeds only when the parser returns an ArrayList.
                                // Otherwise the exception is logged by the catch below.
                                iptvViewModel.castingRepository.channels = list as ArrayList<ChannelsData>
                                // Sets isLoaded only after the record, title and channels are
                                // stored, just before ChannelsActivity starts.
                                iptvViewModel.iptvRepository.isLoaded = true
                                startActivity(Intent(this, ChannelsActivity::class.java))

                            } else {
                                Toast.makeText(
                                    this,
                                    getString(R.string.invalid_selected_file),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } catch (e: Exception) {
                            // Logs the message under a fixed tag before printing the stack trace,
                            // and the user sees no toast for this failure.
                            Log.e("streamingFilePath", "setCurrentChannelException: " + e.message)
                            e.printStackTrace()
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: OutOfMemoryError) {
                    // The outer catches cover the single-stream branch and the keyboard call,
                    // which the inner try does not wrap.
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


}
