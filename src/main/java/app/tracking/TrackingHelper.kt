package app.tracking

/** What the app records about its own use. */
interface TrackingHelper
