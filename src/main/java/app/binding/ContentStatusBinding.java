package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding over an included view that has no children of its own to bind.
 */
public final class ContentStatusBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ContentStatusBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentStatusBinding bind(@NonNull View rootView) {
    return new ContentStatusBinding(rootView);
  }
}
