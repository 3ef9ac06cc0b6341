package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding over an included view that has no children of its own to bind.
 */
public final class CardItemBinding3 implements ViewBinding {
  @NonNull
  private final View rootView;

  private CardItemBinding3(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding3 bind(@NonNull View rootView) {
    return new CardItemBinding3(rootView);
  }
}
