package app.settings

/** The app's settings kept on this device. */
interface LocalSettings
