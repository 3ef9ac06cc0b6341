/*
 * Binds a FrameLayout-rooted screen to 25 child references: two Lottie animations, three frames, a
 * back image, two LocaleTextTextView buttons, a MaterialCardView, a card slider pager with its
 * indicator, six ConstraintLayout sections, six text views, a divider and a nested
 * NativeAdCardBinding. Each of the 25 public fields comes from exactly one id lookup in bind, and
 * only the private root comes from a cast. inflate builds the tree, with an overload for the
 * no-parent case. bind checks every id in ascending order and throws a NullPointerException naming
 * the first one absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.islamkhsh.CardSliderIndicator;
import com.github.islamkhsh.CardSliderViewPager;
import com.google.android.material.card.MaterialCardView;

import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class CardSliderBinding implements ViewBinding {
  /**
   * Unlike every other field, this one is not found by id. It is the view passed to bind, cast to
   * FrameLayout, and it is what getRoot returns.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final LottieAnimationView animationB;

  /**
   * A nested binding over the included view found at 2131362552; that sub-layout's children are
   * reached through it.
   */
  @NonNull
  public final NativeAdCardBinding nativeAdLayout;

  @NonNull
  public final FrameLayout frameA;

  @NonNull
  public final FrameLayout frameB;

  @NonNull
  public final FrameLayout frameC;

  @NonNull
  public final ImageView backButton;

  /**
   * retryButton and settingsButton are typed as LocaleTextTextView. If the layout placed a view of
   * another class at their ids, bind would fail with ClassCastException rather than with the
   * missing-view message.
   */
  @NonNull
  public final LocaleTextTextView retryButton;

  @NonNull
  public final LocaleTextTextView settingsButton;

  @NonNull
  public final MaterialCardView nativeAdContainer;

  @NonNull
  public final CardSliderViewPager viewPager;

  @NonNull
  public final CardSliderIndicator indicator;

  @NonNull
  public final ConstraintLayout noInternetLayout;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout rowD;

  @NonNull
  public final ConstraintLayout rowE;

  @NonNull
  public final ConstraintLayout rowF;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  @NonNull
  public final TextView textD;

  @NonNull
  public final TextView textE;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  /**
   * The 26 parameters are stored by position. Six are TextViews, six are ConstraintLayouts, three
   * are FrameLayouts and two are LottieAnimationViews. The argument list at the end of bind must
   * keep this exact order, or same-typed fields swap without a compile error.
   */
  private CardSliderBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView loadingProgress, @NonNull LottieAnimationView animationB,
      @NonNull NativeAdCardBinding nativeAdLayout, @NonNull FrameLayout frameA, @NonNull FrameLayout frameB,
      @NonNull FrameLayout frameC, @NonNull ImageView backButton, @NonNull LocaleTextTextView retryButton,
      @NonNull LocaleTextTextView settingsButton, @NonNull MaterialCardView nativeAdContainer,
      @NonNull CardSliderViewPager viewPager, @NonNull CardSliderIndicator indicator,
      @NonNull ConstraintLayout noInternetLayout, @NonNull ConstraintLayout loadingLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout rowD,
      @NonNull ConstraintLayout rowE, @NonNull ConstraintLayout rowF, @NonNull TextView loadingText,
      @NonNull TextView textB, @NonNull TextView textC, @NonNull TextView textD,
      @NonNull TextView textE, @NonNull TextView titleText, @NonNull View divider) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.animationB = animationB;
    this.nativeAdLayout = nativeAdLayout;
    this.frameA = frameA;
    this.frameB = frameB;
    this.frameC = frameC;
    this.backButton = backButton;
    this.retryButton = retryButton;
    this.settingsButton = settingsButton;
    this.nativeAdContainer = nativeAdContainer;
    this.viewPager = viewPager;
    this.indicator = indicator;
    this.noInternetLayout = noInternetLayout;
    this.loadingLayout = loadingLayout;
    this.contentLayout = contentLayout;
    this.rowD = rowD;
    this.rowE = rowE;
    this.rowF = rowF;
    this.loadingText = loadingText;
    this.textB = textB;
    this.textC = textC;
    this.textD = textD;
    this.textE = textE;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This convenience overload passes no parent and never attaches, so the root gets no layout
   * parameters from a parent at inflation time.
   */
  @NonNull
  public static CardSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. It is added separately only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(2131558594, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSliderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in ascending id order, not field order, and the first missing view in this order
    // is the one reported.
    missingId: {
      id = 2131361984;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131362024;
      FrameLayout frameA = ViewBindings.findChildViewById(rootView, id);
      if (frameA == null) {
        break missingId;
      }

      id = 2131362057;
      FrameLayout frameB = ViewBindings.findChildViewById(rootView, id);
      if (frameB == null) {
        break missingId;
      }

      id = 2131362081;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = 2131362203;
      ConstraintLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = 2131362216;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = 2131362276;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362552;
      // The local is named banner but is stored in the nativeAdLayout field. This is the same id
      // DetailPanelBinding binds as bottomPanel.
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // The nested binding is built right after its included view is found, ahead of the remaining
      // 17 lookups. It receives the included view as its own root.
      NativeAdCardBinding binding_header = NativeAdCardBinding.bind(banner);

      id = 2131362569;
      CardSliderIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = 2131362624;
      FrameLayout frameC = ViewBindings.findChildViewById(rootView, id);
      if (frameC == null) {
        break missingId;
      }

      id = 2131362647;
      // ViewBindings.findChildViewById takes its return type from the declared local type. A view
      // of the wrong class at this id therefore fails at this assignment with ClassCastException,
      // not through the null check below.
      LottieAnimationView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = 2131362658;
      LocaleTextTextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = 2131362661;
      LottieAnimationView animationB = ViewBindings.findChildViewById(rootView, id);
      if (animationB == null) {
        break missingId;
      }

      // nativeAdContainer is looked up by id because the root here is a FrameLayout, not the card itself.
      id = 2131363012;
      MaterialCardView nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = 2131363033;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363119;
      CardSliderViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131363277;
      ConstraintLayout rowD = ViewBindings.findChildViewById(rootView, id);
      if (rowD == null) {
        break missingId;
      }

      id = 2131363286;
      TextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      id = 2131363315;
      TextView textC = ViewBindings.findChildViewById(rootView, id);
      if (textC == null) {
        break missingId;
      }

      id = 2131363317;
      ConstraintLayout rowE = ViewBindings.findChildViewById(rootView, id);
      if (rowE == null) {
        break missingId;
      }

      id = 2131363350;
      LocaleTextTextView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = 2131363359;
      TextView textD = ViewBindings.findChildViewById(rootView, id);
      if (textD == null) {
        break missingId;
      }

      id = 2131363425;
      ConstraintLayout rowF = ViewBindings.findChildViewById(rootView, id);
      if (rowF == null) {
        break missingId;
      }

      id = 2131363495;
      TextView textE = ViewBindings.findChildViewById(rootView, id);
      if (textE == null) {
        break missingId;
      }

      id = 2131363502;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // binding_header fills the nativeAdLayout slot, third after the root. The root cast happens
      // only after all 25 lookups succeed, and it requires a FrameLayout.
      return new CardSliderBinding((FrameLayout) rootView, loadingProgress, animationB, binding_header,
          frameA, frameB, frameC, backButton, retryButton, settingsButton, nativeAdContainer, viewPager, indicator, noInternetLayout, loadingLayout,
          contentLayout, rowD, rowE, rowF, loadingText, textB, textC, textD, textE, titleText, divider);
    }
    // For example, if every view up to textE exists but titleText is absent, id is 2131363502 when
    // control falls out of the block, and that id's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
