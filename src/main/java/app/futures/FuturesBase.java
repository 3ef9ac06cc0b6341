package app.futures;

/**
 * The base of Futures.
 */
abstract class FuturesBase {
}
