package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.SearchDeviceCastActivity

/**
 * A Fire TV: its DIAL answer to the search found as a Connect SDK "FireTV" device (WhisperLink knows a
 * Fire TV at its address), its media player reached through WhisperLink (app/player) at the address
 * the setting names, the rest (volume) through its service.
 */
@RunWith(RobolectricTestRunner::class)
class FireTvCastTest {
    private lateinit var stage: CastStage

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true)
        stage = CastStage(name = "Fire TV")
        System.setProperty("whisperlink.firetv.address", "127.0.0.1:${stage.tv.boundPort}")
    }

    @After
    fun tearDown() {
        System.clearProperty("whisperlink.firetv.address")
        stage.close()
        stopKoin()
    }

    @Test
    fun videoPlaysOnAFireTvThroughItsMediaPlayer() {
        val player = stage.playVideo(1) // two.mp4
        assertTrue("the TV fetched the video", stage.settle { stage.tv.fetches.size == 1 })
        assertEquals(stage.videos[1].readBytes().toList(), stage.tv.fetches[0].bytes.toList())
        // The media player's own call: the source and its title, no Connect SDK MIME type.
        assertTrue(stage.tv.calls.single { it.startsWith("POST /media {") }.let { "\"title\"" in it && "mimeType" !in it })
        val b = player.getBinding()!!
        assertTrue("play/pause works once the TV plays", stage.settle { b.imageBanner.isEnabled && b.progressBar.visibility != View.VISIBLE })

        fun reaches(view: View, call: String) {
            val before = stage.tv.calls.size
            view.performClick()
            assertTrue("$call reaches the TV", stage.settle { stage.tv.calls.drop(before).any { it.startsWith(call) } })
            stage.settle(300) { false }
        }
        reaches(b.imageBanner, "POST /media/play")
        reaches(b.imageBanner, "POST /media/pause")
        reaches(b.cardGridThree, "POST /media/seek ")
        reaches(b.viewBorder, "POST /volume/up")
        reaches(b.cardGridOne, "POST /media/stop")

        stage.tvGoesAway()
        assertTrue("the player sends the user to pick a TV", stage.next(player) is SearchDeviceCastActivity)
    }
}
