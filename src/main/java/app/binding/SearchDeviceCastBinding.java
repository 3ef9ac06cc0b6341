/*
 * Binds the search_device_cast layout: ten plain views (three ImageViews, a TextView, a
 * ConstraintLayout, a RecyclerView, two FrameLayouts and two Lottie animation views) plus four
 * included layouts, each handed to its own binding's bind. inflate creates the tree and bind
 * builds everything in one pass, so a returned instance holds a complete set of views and nested
 * bindings. Any missing id stops the pass and throws a NullPointerException naming it; an
 * exception from a nested bind propagates unchanged.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for R.layout.search_device_cast, the search for a TV to cast to: back and refresh
 * buttons, the count of TVs found, the list, the "no TV found" and "no Wi-Fi" panels, the web-cast
 * row, the searching animations and the native ad frame with its loading placeholder.
 */
public final class SearchDeviceCastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout bodyFrame;

  @NonNull
  public final LottieAnimationView animationTwo;

  @NonNull
  public final LottieAnimationView animationThree;

  /**
   * The four content fields hold nested bindings, not views; each nested binding does the lookups
   * inside its included layout.
   */
  @NonNull
  public final TextItemBinding2 contentTop;

  @NonNull
  public final PairTextBinding contentBottom;

  @NonNull
  public final FrameLayout frameLayout13;

  @NonNull
  public final ShimmerAdBinding contentStatus;

  /**
   * As a SectionBinding, this needs the included view to be a FrameLayout containing a
   * NativeAdView under native_ad_view, or SectionBinding.bind throws.
   */
  @NonNull
  public final SectionBinding contentItem;

  /**
   * Private; bind is the only path to an instance.
   */
  private SearchDeviceCastBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoView,
      @NonNull ImageView iconView, @NonNull TextView subtitleView, @NonNull ImageView imageTwo,
      @NonNull ConstraintLayout bodyLayout, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout bodyFrame, @NonNull LottieAnimationView animationTwo,
      @NonNull LottieAnimationView animationThree, @NonNull TextItemBinding2 contentTop,
      @NonNull PairTextBinding contentBottom, @NonNull FrameLayout frameLayout13,
      @NonNull ShimmerAdBinding contentStatus, @NonNull SectionBinding contentItem) {
    this.rootView = rootView;
    this.logoView = logoView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.imageTwo = imageTwo;
    this.bodyLayout = bodyLayout;
    this.recyclerView = recyclerView;
    this.bodyFrame = bodyFrame;
    this.animationTwo = animationTwo;
    this.animationThree = animationThree;
    this.contentTop = contentTop;
    this.contentBottom = contentBottom;
    this.frameLayout13 = frameLayout13;
    this.contentStatus = contentStatus;
    this.contentItem = contentItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDeviceCastBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDeviceCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off and adds the root itself when attachToParent is true; that
    // branch requires a non-null parent.
    View root = inflater.inflate(R.layout.search_device_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDeviceCastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logo_view;
      // Each typed assignment checks the class of the found view; a mismatch throws
      // ClassCastException rather than taking the missing-id path.
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.body_layout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.body_frame;
      FrameLayout bodyFrame = ViewBindings.findChildViewById(rootView, id);
      if (bodyFrame == null) {
        break missingId;
      }

      id = R.id.animation_two;
      LottieAnimationView animationTwo = ViewBindings.findChildViewById(rootView, id);
      if (animationTwo == null) {
        break missingId;
      }

      id = R.id.animation_three;
      LottieAnimationView animationThree = ViewBindings.findChildViewById(rootView, id);
      if (animationThree == null) {
        break missingId;
      }

      id = R.id.content_top;
      // An include is first looked up as a plain View by its id. Its nested binding is then
      // created before the next lookup, so a failure inside it surfaces before later ids are
      // checked.
      View contentTop = ViewBindings.findChildViewById(rootView, id);
      if (contentTop == null) {
        break missingId;
      }
      TextItemBinding2 binding_contentTop = TextItemBinding2.bind(contentTop);

      id = R.id.content_bottom;
      View contentBottom = ViewBindings.findChildViewById(rootView, id);
      if (contentBottom == null) {
        break missingId;
      }
      PairTextBinding binding_contentBottom = PairTextBinding.bind(contentBottom);

      id = R.id.frame_layout13;
      FrameLayout frameLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout13 == null) {
        break missingId;
      }

      id = R.id.content_status;
      View contentStatus = ViewBindings.findChildViewById(rootView, id);
      if (contentStatus == null) {
        break missingId;
      }
      ShimmerAdBinding binding_contentStatus = ShimmerAdBinding.bind(contentStatus);

      // Traced: the view under content_item goes to SectionBinding.bind, which looks for
      // native_ad_view beneath it and casts the view to FrameLayout. If native_ad_view is absent
      // there, the NullPointerException names native_ad_view, not content_item.
      id = R.id.content_item;
      View contentItem = ViewBindings.findChildViewById(rootView, id);
      if (contentItem == null) {
        break missingId;
      }
      SectionBinding binding_contentItem = SectionBinding.bind(contentItem);

      // Reached only after all fourteen lookups and four nested binds succeed; rootView is then
      // cast to ConstraintLayout.
      return new SearchDeviceCastBinding((ConstraintLayout) rootView, logoView, iconView,
          subtitleView, imageTwo, bodyLayout, recyclerView, bodyFrame, animationTwo, animationThree,
          binding_contentTop, binding_contentBottom, frameLayout13, binding_contentStatus,
          binding_contentItem);
    }
    // On a break, id still holds the first unfound id, and getResourceName formats it as
    // package:id/name for the message. For example, it gives package:id/animation_three when only
    // that animation view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
