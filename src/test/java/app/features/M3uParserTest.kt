/*
 * Pins how M3uParser turns playlist text into channels: the required header, how each info line
 * pairs with the next address, and how name, group, logo and tvg-name are read.
 */
package app.features

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The playlist rules the IPTV screens rest on. */
class M3uParserTest {
    /**
     * Joins the given lines with newlines into one playlist text.
     */
    private fun parse(vararg lines: String) = M3uParser().parse(lines.joinToString("\n"))

    @Test
    fun aPlaylistStartsWithItsHeader() {
        assertThrows(IllegalArgumentException::class.java) { parse("#EXTINF:-1,One", "http://a/1") }
        // The literal text "null" has no header, so it is rejected like any other text.
        assertThrows(IllegalArgumentException::class.java) { M3uParser().parse("null") } // nothing read
        // Leading whitespace before the header is allowed, and a header with nothing after it
        // gives an empty list.
        assertTrue(parse("  #EXTM3U").isEmpty())
    }

    @Test
    fun eachInfoLineTakesTheNextAddress() {
        val channels = parse(
            "#EXTM3U",
            "#EXTINF:-1 tvg-logo=\"http://a/logo.png\" tvg-name=\"one\" group-title=\"News\",One, the first",
            "",
            "  http://a/1.m3u8  ",
            "#EXTINF:-1,Dropped: no address before the next info line",
            "#EXTINF:-1,Two",
            "#EXTGRP:Sports",
            "http://a/2.m3u8",
            "http://a/3.m3u8", // an address without an info line
            "#EXTINF:-1 group-title=\"Kids\"",
            "http://a/4.m3u8",
        )
        // The name is everything after the first comma, so "One, the first" keeps its inner comma;
        // the Kids entry has no comma and gets null.
        assertEquals(listOf("One, the first", "Two", null), channels.map { it.name })
        // Addresses are trimmed, the dropped info line is replaced by the next one, and the bare
        // address 3 is skipped.
        assertEquals(listOf("http://a/1.m3u8", "http://a/2.m3u8", "http://a/4.m3u8"), channels.map { it.url })
        assertEquals(listOf("News", "Sports", null), channels.map { it.group }) // no comma: no name, no attributes
        // The logo and tvg-name come from the first entry's attributes.
        assertEquals("http://a/logo.png", channels[0].logo)
        assertEquals("one", channels[0].nameofm3u)
    }
}
