package app.remote

/**
 * The kind of local media chosen for casting; it decides which permission is asked for and which
 * browser and cast path are used.
 */
enum class MediaType2 {
    IMAGE,
    VIDEO,
    AUDIO
}
