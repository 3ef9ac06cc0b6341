/*
 * Binds a small card layout with a MaterialCardView root and one image child: bind casts the root,
 * finds the image by id, and throws a NullPointerException naming that id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

public final class ImageCardBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView ivApp;

  private ImageCardBinding2(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView ivApp) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivApp = ivApp;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here, so callers always pass a parent or an explicit null;
   * attachToParent true needs a non-null parent for addView.
   */
  @NonNull
  public static ImageCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558617, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCardBinding2 bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id so a missing view can be named.
    int id;
    missingId: {
      // The root is cast before id is assigned, so a root that is not a MaterialCardView throws
      // ClassCastException and never reaches the missing-id path; cardView and getRoot() end up as
      // one object.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = 2131362591;
      ImageView ivApp = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivApp == null) {
        break missingId;
      }

      return new ImageCardBinding2((MaterialCardView) rootView, cardView, ivApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
