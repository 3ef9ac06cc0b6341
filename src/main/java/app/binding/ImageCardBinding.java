/*
 * Binds a layout rooted at a ConstraintLayout that holds one required ImageView, created either by
 * inflate, which inflates the layout resource and then binds, or by bind on an existing tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView image;

  private ImageCardBinding(final ConstraintLayout rootView, final ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImageCardBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(2131558612, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageCardBinding bind(final View rootView) {
    final String missingId;
    // With a single child there is no labeled block: the lookup result is checked directly, and a
    // missing image throws with its resource name.
    final int id = 2131362483;
    final ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast throws ClassCastException if the tree is not rooted at a ConstraintLayout.
    return new ImageCardBinding((ConstraintLayout) rootView, image);
  }
}
