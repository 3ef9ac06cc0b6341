/*
 * Shows the current gallery media (images, videos or audio) in a grid and passes a tapped item on
 * to the casting flow. Both view models are scoped to the host activity, so the media type, item
 * list and album cache come from state shared with other screens. When the activity-scoped
 * remoteState LiveData delivers true, updateGalleryUi chooses the empty-state text, icon, layout
 * and adapter for the repository's media type and feeds it the current items. A tap stores the
 * matching "All ..." album in the casting repository and calls openMediaAt, which launches either
 * the controller screen or the device search screen.
 */
package app.gallery2

import listeners.AlbumItemListener
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.GalleryBinding
import casting.CastingViewModel
import app.casting.RemoteViewModel
import app.gallery.ImageAdapter
import app.gallery.PhotoAdapter
import app.gallery.VideoAdapter
import app.remote.MediaType2
import app.remote.ui2.DebugLog
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.getViewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.CastControlActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.SearchDeviceCastActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.gallery.SlideshowPlayerFragment

class GalleryFragment2 : Fragment() {
    private var binding: GalleryBinding? = null
    private var galleryRefreshed = false
    private var imageAdapter: ImageAdapter? = null
    private var videoAdapter: VideoAdapter? = null
    private var audioAdapter: PhotoAdapter? = null
    /**
     * Passed to each adapter as spanCount, separate from the column count given to the
     * GridLayoutManager below.
     */
    private var displayMode =  1

    /**
     * The lazy has no synchronization, so it must first be read on the main thread. It must also
     * be read only after the fragment is attached, since requireActivity throws otherwise. Using
     * the activity as owner makes this the same instance that every fragment of that activity
     * gets.
     */
    val mediaViewModel: RemoteViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<RemoteViewModel>(null, { ViewModelOwner.from(requireActivity()) }, null)}
    val galleryViewModel: CastingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CastingViewModel>(null, { ViewModelOwner.from(requireActivity()) }, null)}

    /**
     * Does nothing when refreshed is false. When it is true, it first posts false back to
     * remoteState, so the observer's next call is a no-op and the gallery is rebuilt once for each
     * true posted.
     */
    private fun updateGalleryUi(refreshed: Boolean) {
        if (refreshed) {
            mediaViewModel.remoteState.postValue(false)
            DebugLog.log("refreshGalleryCalled ")
            var contentType = galleryViewModel.castingRepository.mediaType
            // Header icon and text of the empty state for the current media type
            when (contentType){
                MediaType2.IMAGE -> {
                    binding?.emptyIcon?.setImageResource(R.drawable.ic_photo_header)
                    if (mediaViewModel.items.size != 0){
                        binding?.emptyText?.setText(getString(R.string.all_photos))
                    }else{
                        binding?.emptyText?.setText(getString(R.string.photos_empty_list))
                    }
                }
                MediaType2.VIDEO -> {
                    binding?.emptyIcon?.setImageResource(R.drawable.ic_video_header)
                    if (mediaViewModel.items.size != 0){
                        binding?.emptyText?.setText(getString(R.string.all_videos))
                    }else{
                        binding?.emptyText?.setText(getString(R.string.videos_empty_list))
                    }
                }
                MediaType2.AUDIO -> {
                    if (mediaViewModel.items.size != 0){
                        binding?.emptyText?.setText(getString(R.string.all_audios))
                    }else{
                        binding?.emptyText?.setText(getString(R.string.audio_empty_list))
                    }
                    binding?.emptyIcon?.setImageResource(R.drawable.ic_audio_header)
                }
            }

            // The same visibility rule is applied again inside each branch below, which also
            // rewrites the empty text for the empty case.
            if (mediaViewModel.items.size != 0){
                binding?.emptyText?.setVisibility(View.GONE)
                binding?.emptyIcon?.setVisibility(View.GONE)
            } else {
                binding?.emptyText?.setVisibility(View.VISIBLE)
                binding?.emptyIcon?.setVisibility(View.VISIBLE)
            }

            when (galleryViewModel.castingRepository.mediaType) {
                MediaType2.IMAGE -> {
                    // Images and audio use three columns, videos two.
                    binding?.recyclerView?.layoutManager = GridLayoutManager(context, 3)
                    // The listener receives the tapped item's URI and index, and the index is
                    // passed on as the position within the "All Photos" album stored just before.
                    imageAdapter = ImageAdapter(object : AlbumItemListener {
                        override fun onItemSelected(uri: String, i: Int) {
                            try {
                                // first() throws NoSuchElementException when no cached album has
                                // that name; the catch prints it and no media is opened.
                                galleryViewModel.castingRepository.album = (mediaViewModel.cache.filter {
                                    it.name.equals("All Photos")
                                }.first())
                                openMediaAt(i, uri)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                    if (mediaViewModel.items.size != 0){
                        binding?.emptyText?.setVisibility(View.GONE)
                        binding?.emptyIcon?.setVisibility(View.GONE)
                    } else {
                        binding?.emptyText?.setText(getString(R.string.photos_empty_list))
                        binding?.emptyText?.setVisibility(View.VISIBLE)
                        binding?.emptyIcon?.setVisibility(View.VISIBLE)
                    }
                    binding?.recyclerView?.adapter = imageAdapter
                    imageAdapter?.setData(activity, mediaViewModel.items, spanCount = displayMode)
                }
                MediaType2.VIDEO -> {
                    binding?.recyclerView?.layoutManager = GridLayoutManager(context, 2)
                    videoAdapter = VideoAdapter(object : AlbumItemListener {
                        override fun onItemSelected(uri: String, i: Int) {
                            // With no try here, a missing "All Videos" album makes first() throw
                            // NoSuchElementException out of the click callback.
                            galleryViewModel.castingRepository.album = (mediaViewModel.cache.filter {
                                it.name.equals("All Videos")
                            }.first())
                            // openMediaAt branches on mediaType, so it is set to VIDEO before the
                            // call.
                            galleryViewModel.castingRepository.mediaType = MediaType2.VIDEO
                            openMediaAt(i, uri)
                        }
                    })
                    binding?.recyclerView?.adapter = videoAdapter
                    var items = mediaViewModel.items
                    if (items.isNotEmpty()) {
                        binding?.emptyText?.setVisibility(View.GONE)
                        binding?.emptyIcon?.setVisibility(View.GONE)
                    } else {
                        binding?.emptyText?.setText(getString(R.string.videos_empty_list))
                        binding?.emptyText?.setVisibility(View.VISIBLE)
                        binding?.emptyIcon?.setVisibility(View.VISIBLE)
                    }
                    // Videos go through setVideos with no activity argument, unlike the image and
                    // audio adapters' setData.
                    videoAdapter?.setVideos(items, spanCount = displayMode)
                }
                MediaType2.AUDIO -> {
                    binding?.recyclerView?.layoutManager = GridLayoutManager(context, 3)
                    audioAdapter = PhotoAdapter(object : AlbumItemListener {
                        override fun onItemSelected(uri: String, i: Int) {
                            galleryViewModel.castingRepository.album = (mediaViewModel.cache.filter {
                                it.name.equals("All Audios")
                            }.first())
                            // Set to AUDIO for the same reason, so openMediaAt takes its audio
                            // branch.
                            galleryViewModel.castingRepository.mediaType = MediaType2.AUDIO
                            openMediaAt(i, uri)
                        }
                    })
                    binding?.recyclerView?.adapter = audioAdapter
                    val items = mediaViewModel.items
                    if(items.isNotEmpty()){
                        binding?.emptyText?.setVisibility(View.GONE)
                        binding?.emptyIcon?.setVisibility(View.GONE)
                    }else{
                        binding?.emptyText?.setText(getString(R.string.audio_empty_list))
                        binding?.emptyText?.setVisibility(View.VISIBLE)
                        binding?.emptyIcon?.setVisibility(View.VISIBLE)
                    }
                    audioAdapter?.setData(activity, items,spanCount = displayMode)
                }
            }
        }
    }



    /**
     * Receives the tapped item's position and URI and forwards both as the extras
     * currentIndexMedia and currentUriMedia. Which screen gets them depends first on the
     * connection state and then on the repository's media type, with VIDEO and AUDIO both going to
     * CastControlActivity.
     */
    fun openMediaAt(selectedPositionInAlbum: Int, currentUriMedia: String) {
        if (galleryViewModel.isDeviceConnected()) {
            when (galleryViewModel.castingRepository.mediaType) {
                MediaType2.VIDEO -> {
                    val intent = Intent(context, CastControlActivity::class.java)
                    intent.putExtra("currentIndexMedia", selectedPositionInAlbum)
                    intent.putExtra("currentUriMedia", currentUriMedia)
                    startActivity(intent)
                }
                MediaType2.IMAGE -> {
                    val intent = Intent(context, SlideshowPlayerFragment::class.java)
                    intent.putExtra("currentIndexMedia", selectedPositionInAlbum)
                    intent.putExtra("currentUriMedia", currentUriMedia)
                    startActivity(intent)
                }
                MediaType2.AUDIO -> {
                    val intent = Intent(context, CastControlActivity::class.java)
                    intent.putExtra("currentIndexMedia", selectedPositionInAlbum)
                    intent.putExtra("currentUriMedia", currentUriMedia)
                    startActivity(intent)
                }
            }
        } else {
            // No device connected yet: search for one first, then go on to the controller
            val intent = Intent(activity, SearchDeviceCastActivity::class.java)
            intent.putExtra("currentIndexMedia", selectedPositionInAlbum)
            intent.putExtra("currentUriMedia", currentUriMedia)
            intent.putExtra("navigateToController", true)
            startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reset for every new view, since the fragment instance can outlive its view.
        galleryRefreshed = false
        // Inflated without attaching; the fragment machinery adds the returned root to container.
        binding = GalleryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed. On a new
        // view, LiveData redelivers the latest value, so a pending true rebuilds the gallery
        // again.
        mediaViewModel.remoteState.observe(viewLifecycleOwner) { remote ->
            updateGalleryUi(remote)
        }
    }

}
