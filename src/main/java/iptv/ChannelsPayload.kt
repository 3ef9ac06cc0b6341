package iptv

import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.iptv.ChannelsData

/**
 * The saved IPTV channel list as Gson reads it, wrapped under the "data" key.
 */
class ChannelsPayload(val data: List<ChannelsData>?)
