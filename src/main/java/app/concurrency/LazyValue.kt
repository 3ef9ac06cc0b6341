package app.concurrency

/** A value computed on its first invoke() and kept; NullableLazyValue's may be null. */
interface LazyValue<out T> : () -> T

interface NullableLazyValue<out T> : () -> T?
