/*
 * Binds the frame_item layout, whose root is a FrameLayout. inflate creates the tree, optionally
 * attaches it, and calls bind. bind resolves the icon, title and subtitle views, plus a nested
 * ShimmerCardBinding for the shimmer_item child. Because the nested holder is built inside bind, a
 * failure within the shimmer subtree also surfaces from this bind call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

public final class FrameItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Holder for the shimmer_item subtree; that subtree's views are reached through this object's
   * fields rather than through this class.
   */
  @NonNull
  public final ShimmerCardBinding shimmerItem;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private FrameItemBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView iconView,
      @NonNull ShimmerCardBinding shimmerItem, @NonNull TextView titleView,
      @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.shimmerItem = shimmerItem;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. attachToParent true requires a non-null parent for the
    // addView call.
    View root = inflater.inflate(R.layout.frame_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.shimmer_item;
      View shimmerItem = ViewBindings.findChildViewById(rootView, id);
      if (shimmerItem == null) {
        break missingId;
      }
      // ShimmerCardBinding.bind throws its own missing-view exception for an id inside the shimmer
      // subtree, such as subtitle_view, before title_view here is ever checked.
      ShimmerCardBinding binding_shimmerItem = ShimmerCardBinding.bind(shimmerItem);

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout. This is reached only when
      // every lookup above succeeded.
      return new FrameItemBinding((FrameLayout) rootView, iconView, binding_shimmerItem, titleView,
          subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
