/*
 * Runs the cast flows from Home's cast tab through CastStage. A gallery item is tapped, the TV is
 * picked on the search screen, and the slideshow or player that follows is checked. Each test
 * checks what the TV fetched from the phone with assertFetched, and which calls its controls
 * caused through tv.calls. A fresh stage is built before each test and closed after it, before
 * Koin stops.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast

import android.view.View
import androidx.test.platform.app.InstrumentationRegistry.getInstrumentation
import app.gallery.AlbumAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery.AudioAlbumBrowseActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery.AudiosBrowseActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery.ImageBrowseActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery.VideoBrowseActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.SearchDeviceCastActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.gallery.SlideshowPlayerFragment

/**
 * Cast tab → Images, Videos or Audio → the gallery from MediaStore → an item → the stand-in TV
 * picked on the search screen → the slideshow or the player; the TV fetches the file from the
 * phone's server, and the player's controls reach it.
 */
@RunWith(RobolectricTestRunner::class)
class CastLocalMediaTest {
    /**
     * Holds the gallery files, the receiver and the SSDP answer for one test.
     */
    private lateinit var stage: CastStage

    @Before
    fun setUp() {
        // With the choreographer paused, frame callbacks do not run as the stage idles the main
        // looper.
        ShadowChoreographer.setPaused(true) // Home's endless animations
        stage = CastStage()
    }

    @After
    fun tearDown() {
        stage.close()
        stopKoin()
    }

    @Test
    fun photosAreShownOnTheTvOneByOne() {
        val gallery = stage.fromCastTab(R.id.card_three) as ImageBrowseActivity
        // Index 1 of hill, beach is beach.jpg, which is photos[0].
        stage.tapItem(stage.items(gallery), 1) // newest first: hill.jpg, beach.jpg
        val search = stage.next(gallery)!!
        val slideshow = stage.pickTv(search) as SlideshowPlayerFragment
        stage.assertFetched("image/jpeg", stage.photos[0])
        // Waits 1.5 s with no condition, to show the slideshow does not fetch the same photo
        // again.
        stage.settle(1500) { false }
        assertEquals("the photo is sent once", 1, stage.tv.fetches.size)

        slideshow.binding!!.run { listOf(secondCard, thirdCard, firstCard, iconView, secondIconView) }
            .forEach { assertTrue("the slideshow's controls are on screen", it.isShown && it.height > 0) }
        // From beach the previous photo is hill.jpg, so the TV fetches photos[0] and then
        // photos[1].
        slideshow.binding!!.secondCard.performClick() // the previous photo
        stage.assertFetched("image/jpeg", stage.photos[0], stage.photos[1])
    }

    @Test
    fun videoPlaysOnTheTvAndTheControlsReachIt() {
        val gallery = stage.fromCastTab(R.id.card_four) as VideoBrowseActivity
        // Index 1 is two.mp4, which is videos[1].
        stage.tapItem(stage.items(gallery), 1) // newest first: three, two, one
        val player = stage.pickTv(stage.next(gallery)!!) as CastControlActivity
        stage.assertFetched("video/mp4", stage.videos[1])
        val b = player.getBinding()!!
        assertTrue("play/pause works once the TV plays", stage.settle { b.imageBanner.isEnabled && b.progressBar.visibility != View.VISIBLE })
        assertTrue("the total time shows", stage.settle { b.textTitle.text == "10:00" })

        // Needs the view on screen with a size, clicks it, and waits for a new call that starts
        // with the given text. The 300 ms after the call lets the answer arrive, so the same
        // view's next tap toggles from the new state.
        fun reaches(view: View, call: String) {
            assertTrue("$call is on screen", view.isShown && view.width > 0 && view.height > 0)
            val before = stage.tv.calls.size
            view.performClick()
            assertTrue("$call reaches the TV", stage.settle { stage.tv.calls.drop(before).any { it.startsWith(call) } })
            stage.settle(300) { false } // the TV's answer
        }
        // The same view is tapped twice: play, then pause. The mute card below works the same way.
        reaches(b.imageBanner, "POST /media/play")
        reaches(b.imageBanner, "POST /media/pause")
        reaches(b.cardGridThree, "POST /media/seek ") // 10.6 s on from where it plays
        reaches(b.viewBorder, "POST /volume/up")
        reaches(b.viewSpacer, "POST /volume/down")
        reaches(b.cardPreview, "POST /mute true")
        reaches(b.cardPreview, "POST /mute false")
        reaches(b.cardGridOne, "POST /media/stop")
        // The list is three, two, one, so previous from two.mp4 is three.mp4, which is videos[2].
        b.cardBannerOne.performClick() // previous: three.mp4
        stage.assertFetched("video/mp4", stage.videos[1], stage.videos[2])
        assertTrue("it plays", stage.settle { b.progressBar.visibility != View.VISIBLE })
        b.cardHeader.performClick() // next: two.mp4 again
        stage.assertFetched("video/mp4", stage.videos[1], stage.videos[2], stage.videos[1])
    }

    @Test
    fun audioListsAlbumsAndPlaysOnTheTv() {
        val gallery = stage.fromCastTab(R.id.card_two) as AudiosBrowseActivity
        // The two songs in Music must be listed before the albums tab is used.
        assertTrue("songs are listed", stage.settle { stage.items(gallery).adapter?.itemCount == 2 })
        val albumList = stage.albums(gallery)
        assertTrue("the Music album is listed", stage.settle { (albumList.adapter as? AlbumAdapter)?.itemCount == 2 })
        stage.tapItem(albumList, 1) // "All Audios" holds the most songs, then Music
        val album = stage.next(gallery) as AudioAlbumBrowseActivity
        // The album screen has a single list; its item 1 is first.mp3, which is songs[0].
        stage.tapItem(album.window.decorView.lists().single(), 1) // first.mp3
        val player = stage.pickTv(stage.next(album)!!) as CastControlActivity
        stage.assertFetched("audio/mp3", stage.songs[0])
        assertTrue(stage.settle { player.getBinding()!!.imageBanner.isEnabled })
    }

    @Test
    fun aTvThatGoesAwayIsNoticed() {
        val gallery = stage.fromCastTab(R.id.card_four) as VideoBrowseActivity
        // Item 0 is three.mp4, which is videos[2], fetched once here and once after the second
        // tap.
        stage.tapItem(stage.items(gallery), 0)
        // Destroying the player leaves the TV connected, so the next tap skips the search screen.
        getInstrumentation().callActivityOnDestroy(stage.pickTv(stage.next(gallery)!!)) // a player left earlier
        stage.tapItem(stage.items(gallery), 0)
        val player = stage.next(gallery) as CastControlActivity // still connected: straight to the player
        stage.assertFetched("video/mp4", stage.videos[2], stage.videos[2])
        // Stops the receiver and closes the SSDP socket; the open player must notice and start the
        // search screen.
        stage.tvGoesAway()
        assertTrue("the player sends the user to pick a TV", stage.next(player) is SearchDeviceCastActivity)
        // Only one search screen is started, with no second intent behind it.
        assertNull("one search screen", shadowOf(player).nextStartedActivity)
    }
}
