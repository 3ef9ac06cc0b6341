package config

/** Process-wide settings the application sets at start: the lowest log priority that is kept. */
object GlobalConfig {

    var level: Int = android.util.Log.INFO
        private set

    fun setLevel(level: Int) {
        this.level = level
    }
}
