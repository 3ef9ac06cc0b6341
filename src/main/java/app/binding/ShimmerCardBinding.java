/*
 * Binds a view tree rooted in a ShimmerFrameLayout to a CardView and title and subtitle text views
 * found by id. The root is exposed twice, through getRoot and as shimmerRoot. Only bind is
 * offered, so the tree comes from elsewhere; FrameItemBinding passes it the shimmer_item child.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

public final class ShimmerCardBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Found under id icon_view, even though it is held as a CardView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ShimmerFrameLayout shimmerRoot;

  @NonNull
  public final TextView subtitleView;

  private ShimmerCardBinding(@NonNull ShimmerFrameLayout rootView, @NonNull CardView cardView,
      @NonNull TextView titleView, @NonNull ShimmerFrameLayout shimmerRoot,
      @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleView = titleView;
    this.shimmerRoot = shimmerRoot;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.icon_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // This cast comes before the subtitle_view lookup. A root of another type therefore throws
      // ClassCastException even when subtitle_view is also missing, so that id is never named.
      ShimmerFrameLayout shimmerRoot = (ShimmerFrameLayout) rootView;

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new ShimmerCardBinding((ShimmerFrameLayout) rootView, cardView, titleView, shimmerRoot,
          subtitleView);
    }
    // getResourceName gives the package:type/entry name of the failing id. In FrameItemBinding
    // this exception escapes that class's bind unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
