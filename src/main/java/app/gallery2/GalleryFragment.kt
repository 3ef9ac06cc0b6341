/*
 * Shows albums from an activity-scoped view model's cache in a three-column grid and opens a
 * browse screen for the album the user taps. Both view models are resolved with the hosting
 * activity as owner, so this fragment shares their state with the activity. A true value on
 * remoteState triggers a refresh: the flag is reset, the empty-state views are toggled, the cache
 * is sorted and a new adapter is installed. Tapping an album writes it into the casting repository
 * before the browse activity starts, so that screen can read it from there.
 */
package app.gallery2

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.RecyclerScreenBinding
import casting.CastingViewModel
import app.casting.RemoteViewModel
import models.Album
import app.gallery.AlbumAdapter
import listeners.AlbumClickListener
import app.remote.MediaType2
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.getViewModel
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery.AudioAlbumBrowseActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery.ImageAlbumBrowseActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery.VideoAlbumBrowseActivity
import java.util.ArrayList
import java.util.Collections

class GalleryFragment : Fragment(), AlbumClickListener {

    /**
     * Set in onCreateView; every use goes through safe calls, so a null binding silently skips UI
     * updates instead of throwing.
     */
    private var binding: RecyclerScreenBinding? = null
    /**
     * Lazy without locking, since it is read only from lifecycle callbacks on the main thread;
     * requireActivity throws if first read before the fragment is attached.
     */
    val albumViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<RemoteViewModel>(owner = { ViewModelOwner.from(requireActivity()) }) }
    val sharedViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<CastingViewModel>(owner = { ViewModelOwner.from(requireActivity()) }) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RecyclerScreenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerView?.layoutManager = GridLayoutManager(context, 3)
        // Starts with an empty list, so the grid stays blank until remoteState first delivers
        // true; mediaType is read at this moment.
        binding?.recyclerView?.adapter = AlbumAdapter(activity, sharedViewModel.castingRepository.mediaType, ArrayList(), this)
        // Tied to the view lifecycle, so the observer is removed with the view and added again
        // when the view is recreated.
        albumViewModel.remoteState.observe(viewLifecycleOwner, Observer { refersh: Boolean ->
            if (refersh) {
                Log.d("TAG", "onViewCreatedAlbumrefersh: ")
                // Resets the flag so that a later observer, which gets the latest value replayed,
                // does not refresh again; postValue applies it asynchronously.
                albumViewModel.remoteState.postValue(false)
                // Title and icon form the empty state: they are hidden when the cache has albums
                // and shown when it has none.
                if (albumViewModel.cache.isNotEmpty()) {
                    binding?.titleText?.visibility = View.GONE
                    binding?.iconImage?.visibility = View.GONE
                } else {
                    binding?.titleText?.visibility = View.VISIBLE
                    binding?.iconImage?.visibility = View.VISIBLE
                }
                if (refersh) {
                    if (albumViewModel.cache.isNotEmpty()) {
                        binding?.titleText?.visibility = View.GONE
                        binding?.iconImage?.visibility = View.GONE
                    } else {
                        binding?.titleText?.visibility = View.VISIBLE
                        binding?.iconImage?.visibility = View.VISIBLE
                    }
                    // Largest albums first
                    Collections.sort(albumViewModel.cache) { album1, album2 ->
                        album2.items.size - album1.items.size
                    }
                    // The sort above works on the cache list in place, so other readers of the
                    // view model also see it ordered; for example, item counts 3, 10 and 5 become
                    // 10, 5 and 3.
                    binding?.recyclerView?.adapter = AlbumAdapter(activity, sharedViewModel.castingRepository.mediaType, albumViewModel.cache,this)
                }
            }
        })
    }

    override fun onAlbumSelected(galleryAlbums: Album) {
        // Must happen before startActivity, because the launched browse screen takes its album
        // from the repository.
        sharedViewModel.castingRepository.album = galleryAlbums
        when(sharedViewModel.castingRepository.mediaType)
        {
            MediaType2.IMAGE -> {
                startActivity(Intent(context, ImageAlbumBrowseActivity::class.java))
            }
            MediaType2.VIDEO -> {
                startActivity(Intent(context, VideoAlbumBrowseActivity::class.java))
            }
            MediaType2.AUDIO -> {
                startActivity(Intent(context, AudioAlbumBrowseActivity::class.java))
            }
        }
    }
}
