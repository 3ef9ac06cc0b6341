package app.concurrency

import kotlin.reflect.KProperty

// Property delegation support for lazy values
operator fun <T> LazyValue<T>.getValue(thisRef: Any?, p: KProperty<*>): T {
    // Each read of a delegated property goes through invoke().
    return invoke()
}

operator fun <T> NullableLazyValue<T>.getValue(thisRef: Any?, p: KProperty<*>): T? {
    return invoke()
}
