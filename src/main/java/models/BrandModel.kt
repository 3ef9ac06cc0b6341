package models

/** A TV or device brand the user can pick a remote for. */
data class BrandModel(val name: String)
