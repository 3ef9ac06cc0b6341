package app.models

/** One language the app offers: its name as shown, its code, and whether it is the chosen one. */
data class LanguageModel(val name: String, val code: String, var selected: Boolean)
