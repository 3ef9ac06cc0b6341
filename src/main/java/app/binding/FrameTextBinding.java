/*
 * Gives typed access to a FrameLayout root and its single text label. inflate creates the tree and
 * passes its root to bind, which casts the root and looks up the label, throwing if the label is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView, exposed publicly under its own name.
   */
  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final TextView textLabel;

  private FrameTextBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameRoot,
      @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.frameRoot = frameRoot;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the frame itself. Attaching it afterwards by hand keeps
    // bind working on the new view instead of on parent.
    View root = inflater.inflate(2131558619, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameTextBinding bind(@NonNull View rootView) {
    FrameLayout rootFrameLayout = (FrameLayout) rootView;

    int id;
    missingId: {
      id = 2131363477;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      return new FrameTextBinding(rootFrameLayout, rootFrameLayout, textLabel);
    }
    // Reached only when the label lookup fails, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
