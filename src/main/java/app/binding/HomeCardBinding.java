/*
 * Binds the home_card layout, a ConstraintLayout root with 44 required child views, two of which
 * are included layouts bound through their own binding classes. inflate builds the tree from the
 * layout and hands the root to bind; the one-argument form delegates with no parent. bind looks
 * each child up by resource ID in a fixed order, binds the header and panel subtrees as it reaches
 * them, and constructs the holder only when every lookup has succeeded. The final fields then give
 * typed access without further lookups. Any missing view aborts binding with an exception naming
 * its ID.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeCardBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. It is never looked up by ID, because
   * findChildViewById searches only the root's descendants, so the root's own ID plays no part in
   * binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final MaterialCardView materialCard;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final CardView innerCard;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView durationIcon;

  @NonNull
  public final ConstraintLayout eqLeft;

  @NonNull
  public final ConstraintLayout eqMid;

  @NonNull
  public final ConstraintLayout eqRight;

  @NonNull
  public final ConstraintLayout eqContainer;

  /**
   * Typed as plain View, so any view class placed under eq_sep satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View eqSep;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final ConstraintLayout frameContent;

  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final ImageView cardBg;

  /**
   * Holds a nested binding, not a view. bind finds the view with ID header and passes it to
   * HeaderBinding.bind, so the views inside the include are reached through this object.
   */
  @NonNull
  public final HeaderBinding header;

  /**
   * Nested binding built by passing the view with ID panel to PanelBinding.bind. The raw panel
   * view itself is not kept as a field.
   */
  @NonNull
  public final PanelBinding panel;

  @NonNull
  public final TextView labelHd;

  @NonNull
  public final TextView label4k;

  @NonNull
  public final TextView labelDuration;

  @NonNull
  public final TextView labelQuality;

  @NonNull
  public final ImageView resumeIcon;

  @NonNull
  public final TextView resumeText;

  @NonNull
  public final TextView labelSize;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView logoLabel;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView playText;

  @NonNull
  public final TextView playSubtitle;

  @NonNull
  public final ImageView ratingIcon;

  @NonNull
  public final ImageView ratingStar;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView ratingCount;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  /**
   * Lottie library animation views. bind only locates them and sets nothing on them, so loading or
   * playing an animation is not part of binding.
   */
  @NonNull
  public final LottieAnimationView primaryAnimation;

  @NonNull
  public final LottieAnimationView secondaryAnimation;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup
   * returned non-null. The constructor itself checks nothing.
   */
  private HomeCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull FrameLayout badgeFrame, @NonNull MaterialCardView materialCard,
      @NonNull ConstraintLayout cardContainer, @NonNull CardView innerCard,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView duration,
      @NonNull ImageView durationIcon, @NonNull ConstraintLayout eqLeft,
      @NonNull ConstraintLayout eqMid, @NonNull ConstraintLayout eqRight,
      @NonNull ConstraintLayout eqContainer, @NonNull View eqSep, @NonNull FrameLayout frameTop,
      @NonNull ConstraintLayout frameContent, @NonNull FrameLayout frameBottom,
      @NonNull ImageView cardImage, @NonNull ImageView cardBg, @NonNull HeaderBinding header,
      @NonNull PanelBinding panel, @NonNull TextView labelHd, @NonNull TextView label4k,
      @NonNull TextView labelDuration, @NonNull TextView labelQuality,
      @NonNull ImageView resumeIcon, @NonNull TextView resumeText, @NonNull TextView labelSize,
      @NonNull TextView size, @NonNull TextView logoLabel, @NonNull ImageView playIcon,
      @NonNull TextView playText, @NonNull TextView playSubtitle, @NonNull ImageView ratingIcon,
      @NonNull ImageView ratingStar, @NonNull TextView ratingText, @NonNull TextView ratingCount,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView description,
      @NonNull TextView videoTitle, @NonNull TextView statusText, @NonNull TextView timeText,
      @NonNull LottieAnimationView primaryAnimation,
      @NonNull LottieAnimationView secondaryAnimation) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.badgeFrame = badgeFrame;
    this.materialCard = materialCard;
    this.cardContainer = cardContainer;
    this.innerCard = innerCard;
    this.mainLayout = mainLayout;
    this.duration = duration;
    this.durationIcon = durationIcon;
    this.eqLeft = eqLeft;
    this.eqMid = eqMid;
    this.eqRight = eqRight;
    this.eqContainer = eqContainer;
    this.eqSep = eqSep;
    this.frameTop = frameTop;
    this.frameContent = frameContent;
    this.frameBottom = frameBottom;
    this.cardImage = cardImage;
    this.cardBg = cardBg;
    this.header = header;
    this.panel = panel;
    this.labelHd = labelHd;
    this.label4k = label4k;
    this.labelDuration = labelDuration;
    this.labelQuality = labelQuality;
    this.resumeIcon = resumeIcon;
    this.resumeText = resumeText;
    this.labelSize = labelSize;
    this.size = size;
    this.logoLabel = logoLabel;
    this.playIcon = playIcon;
    this.playText = playText;
    this.playSubtitle = playSubtitle;
    this.ratingIcon = ratingIcon;
    this.ratingStar = ratingStar;
    this.ratingText = ratingText;
    this.ratingCount = ratingCount;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
    this.videoTitle = videoTitle;
    this.statusText = statusText;
    this.timeText = timeText;
    this.primaryAnimation = primaryAnimation;
    this.secondaryAnimation = secondaryAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to generate layout params from, so the root's XML
   * layout_ attributes are not applied until it is added to a container that supplies params.
   */
  @NonNull
  public static HomeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView runs after inflation but before bind, so when a child
    // is missing, the root is already in parent at the moment bind throws.
    View root = inflater.inflate(R.layout.home_card, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup overwrites id before searching, so the exception reports the first ID that failed
   * in this order, even if later ones are also missing. For example, with both duration and title
   * absent, the message names duration, the seventh lookup, and title, the thirty-seventh, is
   * never searched.
   */
  @NonNull
  public static HomeCardBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      // findChildViewById is generic, so the cast to each declared type happens on assignment. A
      // view with the right ID but a different class fails there with ClassCastException rather
      // than the missing-view message. With duplicate IDs, the first match in child order wins.
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.badge_frame;
      FrameLayout badgeFrame = ViewBindings.findChildViewById(rootView, id);
      if (badgeFrame == null) {
        break missingId;
      }

      id = R.id.material_card;
      MaterialCardView materialCard = ViewBindings.findChildViewById(rootView, id);
      if (materialCard == null) {
        break missingId;
      }

      id = R.id.card_container;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.inner_card;
      CardView innerCard = ViewBindings.findChildViewById(rootView, id);
      if (innerCard == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_icon;
      ImageView durationIcon = ViewBindings.findChildViewById(rootView, id);
      if (durationIcon == null) {
        break missingId;
      }

      // Lookups always start at rootView, not at a view found earlier, so nesting in the layout
      // does not matter: eq_left is found wherever it sits beneath the root, inside eq_container
      // or not.
      id = R.id.eq_left;
      ConstraintLayout eqLeft = ViewBindings.findChildViewById(rootView, id);
      if (eqLeft == null) {
        break missingId;
      }

      id = R.id.eq_mid;
      ConstraintLayout eqMid = ViewBindings.findChildViewById(rootView, id);
      if (eqMid == null) {
        break missingId;
      }

      id = R.id.eq_right;
      ConstraintLayout eqRight = ViewBindings.findChildViewById(rootView, id);
      if (eqRight == null) {
        break missingId;
      }

      id = R.id.eq_container;
      ConstraintLayout eqContainer = ViewBindings.findChildViewById(rootView, id);
      if (eqContainer == null) {
        break missingId;
      }

      id = R.id.eq_sep;
      View eqSep = ViewBindings.findChildViewById(rootView, id);
      if (eqSep == null) {
        break missingId;
      }

      id = R.id.frame_top;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.frame_content;
      ConstraintLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.frame_bottom;
      FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_bg;
      ImageView cardBg = ViewBindings.findChildViewById(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The included header root is bound as soon as it is found. HeaderBinding.bind therefore
      // runs before panel and the remaining views are looked up.
      HeaderBinding headerBinding = HeaderBinding.bind(header);

      id = R.id.panel;
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      // Same two-step pattern as header: locate the include root by ID, then bind its subtree
      // through PanelBinding, keeping only the resulting binding object.
      PanelBinding panelBinding = PanelBinding.bind(panel);

      id = R.id.label_hd;
      TextView labelHd = ViewBindings.findChildViewById(rootView, id);
      if (labelHd == null) {
        break missingId;
      }

      // The ID constant here is label4k with no underscore, unlike label_hd. Renaming the XML ID
      // means changing this constant to match.
      id = R.id.label4k;
      TextView label4k = ViewBindings.findChildViewById(rootView, id);
      if (label4k == null) {
        break missingId;
      }

      id = R.id.label_duration;
      TextView labelDuration = ViewBindings.findChildViewById(rootView, id);
      if (labelDuration == null) {
        break missingId;
      }

      id = R.id.label_quality;
      TextView labelQuality = ViewBindings.findChildViewById(rootView, id);
      if (labelQuality == null) {
        break missingId;
      }

      id = R.id.resume_icon;
      ImageView resumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (resumeIcon == null) {
        break missingId;
      }

      id = R.id.resume_text;
      TextView resumeText = ViewBindings.findChildViewById(rootView, id);
      if (resumeText == null) {
        break missingId;
      }

      id = R.id.label_size;
      TextView labelSize = ViewBindings.findChildViewById(rootView, id);
      if (labelSize == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.logo_label;
      TextView logoLabel = ViewBindings.findChildViewById(rootView, id);
      if (logoLabel == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.play_text;
      TextView playText = ViewBindings.findChildViewById(rootView, id);
      if (playText == null) {
        break missingId;
      }

      id = R.id.play_subtitle;
      TextView playSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (playSubtitle == null) {
        break missingId;
      }

      id = R.id.rating_icon;
      ImageView ratingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingIcon == null) {
        break missingId;
      }

      id = R.id.rating_star;
      ImageView ratingStar = ViewBindings.findChildViewById(rootView, id);
      if (ratingStar == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.rating_count;
      TextView ratingCount = ViewBindings.findChildViewById(rootView, id);
      if (ratingCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The two Lottie views are the last lookups, so a layout missing either one still fails only
      // after every earlier view has been found and both header and panel have been bound.
      id = R.id.primary_animation;
      LottieAnimationView primaryAnimation = ViewBindings.findChildViewById(rootView, id);
      if (primaryAnimation == null) {
        break missingId;
      }

      id = R.id.secondary_animation;
      LottieAnimationView secondaryAnimation = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAnimation == null) {
        break missingId;
      }

      // Runs only after all 44 lookups succeeded. Argument order must match the constructor
      // parameter order exactly. Many neighbouring arguments share the type TextView or ImageView,
      // so a swap would still compile and bind the wrong view to a field.
      return new HomeCardBinding((ConstraintLayout) rootView, iconImage, badgeFrame, materialCard,
          cardContainer, innerCard, mainLayout, duration, durationIcon, eqLeft, eqMid, eqRight,
          eqContainer, eqSep, frameTop, frameContent, frameBottom, cardImage, cardBg,
          headerBinding, panelBinding, labelHd, label4k, labelDuration, labelQuality, resumeIcon,
          resumeText, labelSize, size, logoLabel, playIcon, playText, playSubtitle, ratingIcon,
          ratingStar, ratingText, ratingCount, title, subtitle, description, videoTitle,
          statusText, timeText, primaryAnimation, secondaryAnimation);
    }
    // Reached only by a break, with id holding the ID that failed. getResourceName converts it
    // into the package:type/entry form, and the NullPointerException type is what callers see for
    // any missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
