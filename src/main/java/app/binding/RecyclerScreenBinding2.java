/*
 * Binds the recycler_screen layout, a ConstraintLayout root holding an AnimatedRecyclerView,
 * header, body and footer sections, image, card, Lottie and text views, and four included
 * sub-layouts. inflate builds the tree, optionally attaches it, and hands the root to bind. bind
 * looks up every required child in a fixed order. For each included sub-layout, it passes that
 * child's root to the sub-layout's own bind before moving on. All fields are final and set once,
 * so a returned holder has every view present. The first absent id, or the first failure inside a
 * nested bind, ends the call with an exception.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import metalurgus.github.com.lib.views.LocaleTextTextView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.AnimatedRecyclerView;

public final class RecyclerScreenBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimatedRecyclerView recyclerView;

  @NonNull
  public final FrameLayout headerFrame;

  /**
   * Found under id image_view; the field name does not match the id.
   */
  @NonNull
  public final ImageView logoView;

  @NonNull
  public final FrameLayout bodyFrame;

  @NonNull
  public final ConstraintLayout bodyLayout;

  /**
   * Found under id icon_image.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final FrameLayout overlayFrame;

  /**
   * Found under id icon_one.
   */
  @NonNull
  public final AppCompatImageView arrowView;

  /**
   * Found under id image_two. The field named imageTwo is a different view, found under
   * extra_image.
   */
  @NonNull
  public final ImageView badgeView;

  /**
   * Found under id animation_view.
   */
  @NonNull
  public final LottieAnimationView animationOne;

  /**
   * contentItem, contentStatus, contentTop and contentBottom are holders for included sub-layouts.
   * Each is built by its own bind from the child found under content_item, content_status,
   * content_top and content_bottom respectively, and their inner views are reached through these
   * objects.
   */
  @NonNull
  public final IncludedPanelBinding contentItem;

  @NonNull
  public final ContentStatusBinding contentStatus;

  @NonNull
  public final TextItemBinding2 contentTop;

  @NonNull
  public final PairTextBinding contentBottom;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final LottieAnimationView animationTwo;

  @NonNull
  public final LottieAnimationView animationThree;

  /**
   * titleView and subtitleView come from ids title_text and subtitle_text.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * Found under id text_four.
   */
  @NonNull
  public final LocaleTextTextView buttonText;

  /**
   * Only bind calls this, after every lookup has succeeded. Arguments are stored exactly as
   * passed, with no checks of their own, so the argument order in bind's final call must match
   * this parameter list.
   */
  private RecyclerScreenBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedRecyclerView recyclerView, @NonNull FrameLayout headerFrame,
      @NonNull ImageView logoView, @NonNull FrameLayout bodyFrame,
      @NonNull ConstraintLayout bodyLayout, @NonNull ImageView iconView,
      @NonNull MaterialCardView cardView, @NonNull FrameLayout footerFrame,
      @NonNull ConstraintLayout footerLayout, @NonNull FrameLayout overlayFrame,
      @NonNull AppCompatImageView arrowView, @NonNull ImageView badgeView,
      @NonNull LottieAnimationView animationOne, @NonNull IncludedPanelBinding contentItem,
      @NonNull ContentStatusBinding contentStatus, @NonNull TextItemBinding2 contentTop,
      @NonNull PairTextBinding contentBottom, @NonNull ImageView imageTwo,
      @NonNull LottieAnimationView animationTwo, @NonNull LottieAnimationView animationThree,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView captionView,
      @NonNull ConstraintLayout containerLayout, @NonNull LocaleTextTextView buttonText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.headerFrame = headerFrame;
    this.logoView = logoView;
    this.bodyFrame = bodyFrame;
    this.bodyLayout = bodyLayout;
    this.iconView = iconView;
    this.cardView = cardView;
    this.footerFrame = footerFrame;
    this.footerLayout = footerLayout;
    this.overlayFrame = overlayFrame;
    this.arrowView = arrowView;
    this.badgeView = badgeView;
    this.animationOne = animationOne;
    this.contentItem = contentItem;
    this.contentStatus = contentStatus;
    this.contentTop = contentTop;
    this.contentBottom = contentBottom;
    this.imageTwo = imageTwo;
    this.animationTwo = animationTwo;
    this.animationThree = animationThree;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.captionView = captionView;
    this.containerLayout = containerLayout;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params. With attachToParent true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.recycler_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.recycler_view;
      AnimatedRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.header_frame;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      // The id variable is set before each lookup, so the error path names exactly the view that
      // failed. For example, if both body_layout and card_view are absent, the message names
      // body_layout, because it is checked first.
      id = R.id.image_view;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.body_frame;
      FrameLayout bodyFrame = ViewBindings.findChildViewById(rootView, id);
      if (bodyFrame == null) {
        break missingId;
      }

      id = R.id.body_layout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.footer_frame;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.overlay_frame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.icon_one;
      AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationOne = ViewBindings.findChildViewById(rootView, id);
      if (animationOne == null) {
        break missingId;
      }

      id = R.id.content_item;
      View contentItem = ViewBindings.findChildViewById(rootView, id);
      if (contentItem == null) {
        break missingId;
      }
      // Nested binds run as soon as their root is found. An exception from
      // IncludedPanelBinding.bind therefore propagates out of this method before content_status or
      // any later id is checked.
      IncludedPanelBinding binding_contentItem = IncludedPanelBinding.bind(contentItem);

      id = R.id.content_status;
      View contentStatus = ViewBindings.findChildViewById(rootView, id);
      if (contentStatus == null) {
        break missingId;
      }
      ContentStatusBinding binding_contentStatus = ContentStatusBinding.bind(contentStatus);

      id = R.id.content_top;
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

      id = R.id.extra_image;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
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

      id = R.id.title_text;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.caption_view;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.container_layout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.text_four;
      LocaleTextTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // This cast is the only check of the root type. A root of another class gives
      // ClassCastException, and only after every child was found.
      return new RecyclerScreenBinding2((ConstraintLayout) rootView, recyclerView, headerFrame,
          logoView, bodyFrame, bodyLayout, iconView, cardView, footerFrame, footerLayout,
          overlayFrame, arrowView, badgeView, animationOne, binding_contentItem, binding_contentStatus,
          binding_contentTop, binding_contentBottom, imageTwo, animationTwo, animationThree, titleView,
          subtitleView, captionView, containerLayout, buttonText);
    }
    // getResourceName supplies the package:type/entry name of the first failing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
