/*
 * Holds fixed layout resource ids that setupViews inflates for the head, panel and close windows.
 */
package app.floating;

public abstract class LayoutIds {
  public static final int headLayoutId = 2131558568;
  public static final int panelLayoutId = 2131558569;
  public static final int closeLayoutId = 2131558570;
}
