package model

/**
 * One device found on the local network by DeviceFetcher: id is the address its search reply came
 * from, host the host of the description URL it announced, the one to connect to.
 */
class FetchResult(val id: String, val host: String)
