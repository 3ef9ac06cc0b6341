/*
 * Gives short names to the view ids of the panel's close button and content layout.
 */
package app.floating;

public abstract class ViewIds {
  public static final int closeButtonId = tv.remote.santacontrol.santatvremote.alltvremote.R.id.closeButton;
  public static final int contentLayoutId = tv.remote.santacontrol.santatvremote.alltvremote.R.id.contentLayout;
}
