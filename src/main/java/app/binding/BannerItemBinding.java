/*
 * Binds a ConstraintLayout-rooted layout to an image button, a nested container, a frame, an
 * indicator, a progress bar, a text view and an included sub-layout wrapped by ItemInfoBinding.
 * bind looks up each child in ascending id order and wraps the included view in its own binding.
 * It fails fast with a NullPointerException that names the first absent id. inflate produces the
 * view tree and delegates to bind, so both entry points run the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhpan.indicator.IndicatorView;

public final class BannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final IndicatorView indicatorView;

  /**
   * Wraps the included sub-layout; its views are reached through this nested binding rather than
   * through fields of this class.
   */
  @NonNull
  public final ItemInfoBinding adLayout;

  /**
   * This is the same object as rootView, because bind assigns it by casting the root rather than
   * by an id lookup.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvSkip;

  /**
   * Arguments are stored by position, not by name: image becomes btnNext, itemInfo becomes
   * adLayout and title becomes tvSkip. Reordering parameters of the same type would swap fields
   * without a compile error.
   */
  private BannerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout container, @NonNull FrameLayout frame,
      @NonNull IndicatorView indicator, @NonNull ItemInfoBinding itemInfo,
      @NonNull ConstraintLayout content, @NonNull ProgressBar progress, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnNext = image;
    this.container = container;
    this.frame = frame;
    this.indicatorView = indicator;
    this.adLayout = itemInfo;
    this.content = content;
    this.progressBar = progress;
    this.tvSkip = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added separately only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(2131558591, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131362022;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362207;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362412;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131362570;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = 2131362573;
      View itemInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemInfo == null) {
        break missingId;
      }
      // The nested binding is built as soon as the included view is found, before the progress bar
      // and text lookups. ItemInfoBinding receives the included view itself as its root.
      ItemInfoBinding binditemInfo = ItemInfoBinding.bind(itemInfo);

      // This step has no lookup and no null check. A root that is not a ConstraintLayout fails
      // here with ClassCastException, before the last two ids are checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = 2131363106;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131363497;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BannerItemBinding((ConstraintLayout) rootView, image, container, frame, indicator,
          binditemInfo, content, progress, title);
    }
    // For example, if the progress bar lookup fails, id still holds 2131363106, and that id's
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
