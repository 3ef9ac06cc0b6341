package app.types

/** A type of the analysed Kotlin code. */
interface KotlinType
