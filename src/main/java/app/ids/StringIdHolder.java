/*
 * Provides a single integer id constant, meant only for static reference.
 */
package app.ids;

public abstract class StringIdHolder {
    public static final int stringId = 2131952252;
}
