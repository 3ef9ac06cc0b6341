package app.features

import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.iptv.ChannelsData
import java.io.BufferedReader
import java.io.StringReader

class M3uParser {

    // Parse EXTINF lines with optional tvg-logo and others
    private fun parseChannelInfo(line: String): ChannelsData {
        val channel = ChannelsData()
        // Extract metadata and channel name
        val metaData = line.substring(line.indexOf(":") + 1)
        // Split at the first comma outside quotes; commas inside the channel name stay part of the name.
        val parts = splitAtNameComma(metaData)
        // Without a comma, the channel keeps no name and no attributes.
        if (parts.size == 2) {
            channel.name = parts[1].trim()

            // Look for tvg-logo and other metadata
            val metaParts = parts[0]
            parseAttributes(metaParts, channel)
        }
        return channel
    }

    // Splits at the first comma that is not inside a quoted attribute value
    private fun splitAtNameComma(metaData: String): List<String> {
        var inQuotes = false
        for (i in metaData.indices) {
            when (metaData[i]) {
                '"' -> inQuotes = !inQuotes
                ',' -> if (!inQuotes) return listOf(metaData.substring(0, i), metaData.substring(i + 1))
            }
        }
        return listOf(metaData)
    }

    // Parse EXTINF line attributes like tvg-logo
    private fun parseAttributes(metaParts: String, channel: ChannelsData) {
        // Matches key="value" pairs. Unknown keys are ignored, and a repeated key keeps its last
        // value.
        val regex = "([\\w-]+)=\"([^\"]*)\"".toRegex()
        regex.findAll(metaParts).forEach { matchResult ->
            val (key, value) = matchResult.destructured
            when (key) {
                "tvg-logo" -> channel.logo = value
                "tvg-name" -> channel.nameofm3u = value
                "group-title" -> channel.group = value
            }
        }
    }

    // A group tag sets the group of the pending channel
    private fun parseGroupTag(line: String, channel: ChannelsData?) {
        if (line.startsWith("#EXTGRP:")) channel?.group = line.substringAfter(":").trim()
    }

    // Main parser function to handle full content
    fun parse(content: String): List<ChannelsData> {
        val channels = mutableListOf<ChannelsData>()
        var currentChannel: ChannelsData? = null

        val reader = BufferedReader(StringReader(content))

        // Ensure the file is an M3U playlist by checking the first line
        if (!content.trim().startsWith("#EXTM3U")) {
            throw IllegalArgumentException("Invalid M3U file format: Missing #EXTM3U header")
        }

        // Parse the playlist content
        while (true) {
            val line = reader.readLine() ?: break
            val trimmedLine = line.trim()

            when {
                // Parse EXTINF lines (channel info)
                trimmedLine.startsWith("#EXTINF:") -> {
                    // A second EXTINF before a URL replaces the pending channel, so the first one
                    // is dropped.
                    currentChannel = parseChannelInfo(trimmedLine)
                }

                // Other tag lines such as EXTGRP
                trimmedLine.startsWith("#") -> {
                    parseGroupTag(trimmedLine, currentChannel)
                }

                // Parse URLs (media source URLs)
                trimmedLine.isNotEmpty() && !trimmedLine.startsWith("#") -> {
                    currentChannel?.url = trimmedLine
                    // Add the current channel to the list if a URL is found
                    if (currentChannel != null) {
                        channels.add(currentChannel!!)
                    }
                    // Each EXTINF pairs with at most one URL.
                    currentChannel = null // Reset for the next channel
                }
            }
        }

        return channels
    }
}
