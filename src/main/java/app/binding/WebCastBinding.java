/*
 * Gives typed access to the views of the browser-mirroring screen: seventeen children under a
 * ConstraintLayout root, the last one wrapped in its own PairTextBinding. Both inflate overloads
 * end in bind. bind looks the children up one by one in the order below and jumps to a single
 * error path at the first one missing, naming it by resource name. Otherwise it casts the root and
 * builds the instance. The constructor is private, so bind is the only source of instances and all
 * their fields are non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for R.layout.web_cast, the screen that mirrors the phone to a browser: close button,
 * title and status picture, the start/stop button, the stream address with its copy buttons, the
 * states shown while idle and while streaming, the error frame, and the panel shown without Wi-Fi.
 */
public final class WebCastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final FrameLayout cardContent;

  /**
   * Needs a LottieAnimationView element in the layout, since the lookup result is cast to that
   * class on assignment.
   */
  @NonNull
  public final LottieAnimationView outroAnimation;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final LinearLayout statusGroup;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * Declared as MaterialButton, so a plain Button with this id fails the lookup's cast instead of
   * being bound.
   */
  @NonNull
  public final MaterialButton btnConnectionStatus;

  @NonNull
  public final TextView lastText;

  @NonNull
  public final FrameLayout errorFrame;

  @NonNull
  public final TextView tagText;

  /**
   * A nested binding built from the view with id controls_section, not that view itself.
   */
  @NonNull
  public final PairTextBinding controlsSection;

  /**
   * Parameter order must follow the call at the end of bind. Many parameters are ImageView or
   * TextView, so two swapped arguments of one type would still compile.
   */
  private WebCastBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBtn,
      @NonNull TextView titleText, @NonNull ImageView thumbnailImage,
      @NonNull FrameLayout cardContent, @NonNull LottieAnimationView outroAnimation,
      @NonNull LinearLayout rowLayout, @NonNull LinearLayout statusGroup,
      @NonNull ImageView iconImage, @NonNull TextView priceText, @NonNull ImageView statusIcon,
      @NonNull TextView subtitleText, @NonNull ImageView arrowIcon,
      @NonNull MaterialButton btnConnectionStatus, @NonNull TextView lastText,
      @NonNull FrameLayout errorFrame, @NonNull TextView tagText,
      @NonNull PairTextBinding controlsSection) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.titleText = titleText;
    this.thumbnailImage = thumbnailImage;
    this.cardContent = cardContent;
    this.outroAnimation = outroAnimation;
    this.rowLayout = rowLayout;
    this.statusGroup = statusGroup;
    this.iconImage = iconImage;
    this.priceText = priceText;
    this.statusIcon = statusIcon;
    this.subtitleText = subtitleText;
    this.arrowIcon = arrowIcon;
    this.btnConnectionStatus = btnConnectionStatus;
    this.lastText = lastText;
    this.errorFrame = errorFrame;
    this.tagText = tagText;
    this.controlsSection = controlsSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebCastBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's own root rather than the parent.
    // A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.web_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebCastBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the throw after it. id is updated before each
    // search so that throw reports the right view.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.card_content;
      FrameLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.outro_animation;
      // If outro_animation exists but is some other view class, a ClassCastException escapes here
      // instead of the missing-id message.
      LottieAnimationView outroAnimation = ViewBindings.findChildViewById(rootView, id);
      if (outroAnimation == null) {
        break missingId;
      }

      id = R.id.row_layout;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.status_group;
      LinearLayout statusGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusGroup == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.btn_connection_status;
      MaterialButton btnConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectionStatus == null) {
        break missingId;
      }

      id = R.id.last_text;
      TextView lastText = ViewBindings.findChildViewById(rootView, id);
      if (lastText == null) {
        break missingId;
      }

      id = R.id.error_frame;
      FrameLayout errorFrame = ViewBindings.findChildViewById(rootView, id);
      if (errorFrame == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // Only the presence of controls_section is checked here; PairTextBinding.bind receives the
      // view as found.
      id = R.id.controls_section;
      View controlsSection = ViewBindings.findChildViewById(rootView, id);
      if (controlsSection == null) {
        break missingId;
      }
      PairTextBinding binding_controlsSection = PairTextBinding.bind(controlsSection);

      // Reached only when all seventeen lookups succeeded. The ConstraintLayout cast of the root
      // happens last and throws ClassCastException for any other root class.
      return new WebCastBinding((ConstraintLayout) rootView, closeBtn, titleText, thumbnailImage,
          cardContent, outroAnimation, rowLayout, statusGroup, iconImage, priceText, statusIcon,
          subtitleText, arrowIcon, btnConnectionStatus, lastText, errorFrame, tagText,
          binding_controlsSection);
    }
    // For example, with close_btn and tag_text both absent, the break at the first lookup leaves
    // id as R.id.close_btn. The message then ends in id/close_btn, and tag_text goes unmentioned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
