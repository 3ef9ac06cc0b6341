package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast

import host.HomeWifi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * What plays when an item ends on the TV (the videos list newest first: three, two, one): repeat
 * all goes on to the next item and from the last back to the first, repeat one plays the item again,
 * not repeat stops, shuffle goes on to some item even from the last one.
 */
@RunWith(RobolectricTestRunner::class)
class CastPlayerRulesTest {
    private lateinit var stage: CastStage

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true)
        stage = CastStage()
    }

    @After
    fun tearDown() {
        stage.close()
        HomeWifi.stopTv()
        stopKoin()
    }

    private fun fetched() = stage.tv.fetches.map { f -> stage.videos.indexOfFirst { it.readBytes().contentEquals(f.bytes) } }

    /** Starts item n, sets the repeat and shuffle buttons, then lets each item end after a second. */
    private fun play(n: Int, repeatTaps: Int = 0, shuffle: Boolean = false): CastControlActivity {
        val player = stage.playVideo(n)
        assertTrue(stage.settle { stage.tv.fetches.size == 1 && !player.getBinding()!!.progressBar.isShown })
        repeat(repeatTaps) { player.getBinding()!!.cardGridSix.performClick() }
        if (shuffle) player.getBinding()!!.cardGridFive.performClick()
        stage.tv.durationMs = 1000
        return player
    }

    @Test
    fun repeatAllGoesRoundTheList() {
        play(1) // two, then one, then back to three
        assertTrue(stage.settle(15_000) { stage.tv.fetches.size >= 3 })
        assertEquals(listOf(1, 0, 2), fetched().take(3))
    }

    @Test
    fun repeatOnePlaysTheItemAgain() {
        val player = play(2, repeatTaps = 2) // repeat all → not repeat → repeat one
        assertEquals(player.getString(R.string.repeat_one), player.getBinding()!!.textDetailFive.text)
        assertTrue(stage.settle(15_000) { stage.tv.fetches.size >= 3 })
        assertEquals(listOf(0, 0, 0), fetched().take(3))
    }

    @Test
    fun notRepeatStopsAfterTheItem() {
        val player = play(0, repeatTaps = 1)
        assertEquals(player.getString(R.string.not_repeat), player.getBinding()!!.textDetailFive.text)
        assertTrue(stage.settle(15_000) { stage.tv.state() == "Finished" })
        stage.settle(3000) { false }
        assertEquals(listOf(2), fetched())
    }

    @Test
    fun stopLeavesTheItemStopped() {
        stage.close()
        stage = CastStage(name = "LG webOS TV")
        HomeWifi.startTv("lg") // the stand-in LG TV answers the search and plays the items itself
        val player = stage.playVideo(1)
        assertTrue(stage.settle { player.getBinding()!!.imageBanner.isEnabled })
        player.getBinding()!!.cardGridOne.performClick() // stop
        stage.settle(3000) { false }
        assertEquals("nothing plays next", 1, player.castViewModel.getCurrentIndex())
    }

    @Test
    fun shuffleGoesOnFromTheLastItem() {
        play(2, shuffle = true) // one.mp4 is the last item
        assertTrue("another item plays", stage.settle(15_000) { stage.tv.fetches.size >= 2 })
        assertTrue(fetched().all { it in 0..2 })
    }
}
