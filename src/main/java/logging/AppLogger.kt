package logging

import timber.log.Timber

/**
 * The app's logger. Each line is handed on to Timber, which passes it to every planted tree (the
 * app plants FirebaseLogTree at start).
 */
object AppLogger {

    abstract class Tree : Timber.Tree()

    fun plant(tree: Tree) = Timber.plant(tree)

    fun tag(tag: String): Timber.Tree = Timber.tag(tag)

    fun d(message: String) = Timber.d(message)

    fun e(t: Throwable) = Timber.e(t)
}
