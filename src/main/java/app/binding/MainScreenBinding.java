/*
 * Inflates a large layout and resolves each required child into a typed final field held for the
 * life of the binding. The children include cards, frames, constraint containers, buttons, a
 * pager, a list, a custom pad view, a guideline and an included header. Both inflate overloads
 * create the root unattached and pass it to bind, which does one id lookup per field in ascending
 * id order and constructs the binding only if all of them succeed. The first missing view aborts
 * the whole bind with a NullPointerException naming that view, so a partial binding is never
 * returned. The included header is turned into its own binding partway through, before the later
 * lookups run.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.DPadView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot(). It is not also exposed as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialCardView cardApps;

  @NonNull
  public final MaterialCardView cardBack;

  @NonNull
  public final MaterialCardView cardDown;

  @NonNull
  public final MaterialCardView cardFavourite;

  @NonNull
  public final MaterialCardView cardHome;

  @NonNull
  public final MaterialCardView cardLeft;

  @NonNull
  public final MaterialCardView cardOk;

  @NonNull
  public final MaterialCardView cardPower;

  @NonNull
  public final FrameLayout frameBottom;

  /**
   * Typed as plain View: bind does no cast for it, so any view class under this id is accepted.
   */
  @NonNull
  public final View viewPlaceholder;

  @NonNull
  public final View viewDialogPanel;

  @NonNull
  public final ConstraintLayout layoutChannel;

  @NonNull
  public final ConstraintLayout layoutChannelDown;

  @NonNull
  public final ConstraintLayout layoutChannelUp;

  @NonNull
  public final ConstraintLayout layoutInput;

  @NonNull
  public final View viewFocus;

  /**
   * Held as the app's own DPadView type, so callers can use its methods without casting.
   */
  @NonNull
  public final DPadView viewDpad;

  @NonNull
  public final MaterialCardView cardRight;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final FrameLayout frameMedia;

  /**
   * A Guideline is a view in the hierarchy, so it is resolved by id like the others and must exist
   * in the layout.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * A nested HeaderBinding for the included sub-layout, not the view itself; its children are
   * reached through this object.
   */
  @NonNull
  public final HeaderBinding included;

  @NonNull
  public final FrameLayout frameNumbers;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final MaterialCardView cardUp;

  @NonNull
  public final ConstraintLayout layoutMute;

  @NonNull
  public final MaterialCardView cardVolume;

  /**
   * Typed as the base RecyclerView, so only RecyclerView members are reachable without a further
   * cast.
   */
  @NonNull
  public final RecyclerView recyclerListApps;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView textColor;

  @NonNull
  public final TextView textInput;

  @NonNull
  public final ConstraintLayout layoutAd;

  @NonNull
  public final TextView textSource;

  @NonNull
  public final ImageButton buttonMenu;

  @NonNull
  public final ImageButton buttonKeyboard;

  @NonNull
  public final ImageButton buttonTouchpad;

  @NonNull
  public final ImageButton buttonSettings;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewOverlay;

  /**
   * Typed as the concrete indicator class so callers can use its own API; bind casts to it
   * directly.
   */
  @NonNull
  public final SpringDotsIndicator springDotIndicator;

  /**
   * Takes every view positionally. Many parameters share a type, such as the MaterialCardView
   * group, so arguments passed in the wrong order still compile and only show up as wrongly wired
   * fields at run time.
   */
  private MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
      @NonNull MaterialCardView cardApps, @NonNull MaterialCardView cardBack,
      @NonNull MaterialCardView cardDown, @NonNull MaterialCardView cardFavourite,
      @NonNull MaterialCardView cardHome, @NonNull MaterialCardView cardLeft,
      @NonNull MaterialCardView cardOk, @NonNull MaterialCardView cardPower,
      @NonNull FrameLayout frameBottom, @NonNull View viewPlaceholder,
      @NonNull View viewDialogPanel, @NonNull ConstraintLayout layoutChannel,
      @NonNull ConstraintLayout layoutChannelDown, @NonNull ConstraintLayout layoutChannelUp,
      @NonNull ConstraintLayout layoutInput, @NonNull View viewFocus, @NonNull DPadView viewDpad,
      @NonNull MaterialCardView cardRight, @NonNull FrameLayout frameTop,
      @NonNull FrameLayout frameMedia, @NonNull Guideline guideline,
      @NonNull HeaderBinding included, @NonNull FrameLayout frameNumbers,
      @NonNull FrameLayout frameContent, @NonNull MaterialCardView cardUp,
      @NonNull ConstraintLayout layoutMute, @NonNull MaterialCardView cardVolume,
      @NonNull RecyclerView recyclerListApps, @NonNull ViewPager viewPager,
      @NonNull TextView textColor, @NonNull TextView textInput,
      @NonNull ConstraintLayout layoutAd, @NonNull TextView textSource,
      @NonNull ImageButton buttonMenu, @NonNull ImageButton buttonKeyboard,
      @NonNull ImageButton buttonTouchpad, @NonNull ImageButton buttonSettings,
      @NonNull View viewDivider, @NonNull View viewOverlay,
      @NonNull SpringDotsIndicator springDotIndicator) {
    // Each parameter is stored unchanged. Because the fields are final, a binding never switches
    // to other views after construction.
    this.rootView = rootView;
    this.logo = logo;
    this.cardApps = cardApps;
    this.cardBack = cardBack;
    this.cardDown = cardDown;
    this.cardFavourite = cardFavourite;
    this.cardHome = cardHome;
    this.cardLeft = cardLeft;
    this.cardOk = cardOk;
    this.cardPower = cardPower;
    this.frameBottom = frameBottom;
    this.viewPlaceholder = viewPlaceholder;
    this.viewDialogPanel = viewDialogPanel;
    this.layoutChannel = layoutChannel;
    this.layoutChannelDown = layoutChannelDown;
    this.layoutChannelUp = layoutChannelUp;
    this.layoutInput = layoutInput;
    this.viewFocus = viewFocus;
    this.viewDpad = viewDpad;
    this.cardRight = cardRight;
    this.frameTop = frameTop;
    this.frameMedia = frameMedia;
    this.guideline = guideline;
    this.included = included;
    this.frameNumbers = frameNumbers;
    this.frameContent = frameContent;
    this.cardUp = cardUp;
    this.layoutMute = layoutMute;
    this.cardVolume = cardVolume;
    this.recyclerListApps = recyclerListApps;
    this.viewPager = viewPager;
    this.textColor = textColor;
    this.textInput = textInput;
    this.layoutAd = layoutAd;
    this.textSource = textSource;
    this.buttonMenu = buttonMenu;
    this.buttonKeyboard = buttonKeyboard;
    this.buttonTouchpad = buttonTouchpad;
    this.buttonSettings = buttonSettings;
    this.viewDivider = viewDivider;
    this.viewOverlay = viewOverlay;
    this.springDotIndicator = springDotIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received and cast at construction.
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root is returned unattached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true the root is added here instead, which
    // needs a non-null parent, and bind then runs on the same root either way.
    View root = inflater.inflate(2131558435, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming its id.
    int id;
    // Ids rise through the block, so the lookup order follows ascending id, and so does the choice
    // of which view is reported when several are missing. For example, if both cardOk and cardUp
    // were absent, the break happens at cardOk, id keeps its value, and cardUp is never looked up.
    missingId: {
      id = 2131361983;
      // The cast asserts the declared class. A view of another type under this id throws
      // ClassCastException, not the missing-view error.
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = 2131361999;
      // A view declared as a plain CardView under this id would fail this cast, since
      // MaterialCardView extends CardView and not the reverse.
      MaterialCardView cardApps = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardApps == null) {
        break missingId;
      }

      id = 2131362007;
      MaterialCardView cardBack = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardBack == null) {
        break missingId;
      }

      id = 2131362021;
      MaterialCardView cardDown = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardDown == null) {
        break missingId;
      }

      id = 2131362022;
      MaterialCardView cardFavourite =
          (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFavourite == null) {
        break missingId;
      }

      id = 2131362027;
      MaterialCardView cardHome = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardHome == null) {
        break missingId;
      }

      id = 2131362045;
      MaterialCardView cardLeft = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardLeft == null) {
        break missingId;
      }

      id = 2131362049;
      MaterialCardView cardOk = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardOk == null) {
        break missingId;
      }

      id = 2131362059;
      MaterialCardView cardPower = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardPower == null) {
        break missingId;
      }

      id = 2131362133;
      FrameLayout frameBottom = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      id = 2131362152;
      // Plain View lookups like this one only check that the view is present. The same holds for
      // viewDialogPanel, viewFocus, viewDivider and viewOverlay.
      View viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholder == null) {
        break missingId;
      }

      id = 2131362153;
      View viewDialogPanel = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogPanel == null) {
        break missingId;
      }

      // ConstraintLayout containers are cast directly, so a layout that uses another ViewGroup
      // type under this id throws ClassCastException here.
      id = 2131362154;
      ConstraintLayout layoutChannel =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutChannel == null) {
        break missingId;
      }

      id = 2131362189;
      ConstraintLayout layoutChannelDown =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutChannelDown == null) {
        break missingId;
      }

      id = 2131362198;
      ConstraintLayout layoutChannelUp =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutChannelUp == null) {
        break missingId;
      }

      id = 2131362202;
      ConstraintLayout layoutInput = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = 2131362276;
      View viewFocus = ViewBindings.findChildViewById(rootView, id);
      if (viewFocus == null) {
        break missingId;
      }

      id = 2131362279;
      // DPadView is an app class. The layout must declare it, or a subclass of it, under this id
      // for the cast to succeed.
      DPadView viewDpad = (DPadView) ViewBindings.findChildViewById(rootView, id);
      if (viewDpad == null) {
        break missingId;
      }

      id = 2131362319;
      MaterialCardView cardRight = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardRight == null) {
        break missingId;
      }

      id = 2131362404;
      FrameLayout frameTop = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = 2131362405;
      FrameLayout frameMedia = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameMedia == null) {
        break missingId;
      }

      id = 2131362446;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131362550;
      // The null check covers only the included root view itself.
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Converted to its binding before the remaining lookups. An exception thrown here propagates
      // out of bind, and the later views are not checked.
      HeaderBinding binding_included = HeaderBinding.bind(included);

      id = 2131362622;
      FrameLayout frameNumbers = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameNumbers == null) {
        break missingId;
      }

      id = 2131362625;
      FrameLayout frameContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = 2131362683;
      MaterialCardView cardUp = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardUp == null) {
        break missingId;
      }

      id = 2131362894;
      ConstraintLayout layoutMute = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMute == null) {
        break missingId;
      }

      id = 2131363089;
      MaterialCardView cardVolume = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardVolume == null) {
        break missingId;
      }

      id = 2131363148;
      // Cast to RecyclerView, so any RecyclerView subclass the layout declares is accepted.
      RecyclerView recyclerListApps = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerListApps == null) {
        break missingId;
      }

      id = 2131363150;
      // The layout must declare a ViewPager or a subclass of it here; the cast rejects other pager
      // classes with ClassCastException.
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131363375;
      TextView textColor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textColor == null) {
        break missingId;
      }

      id = 2131363378;
      TextView textInput = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = 2131363420;
      ConstraintLayout layoutAd = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = 2131363421;
      TextView textSource = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSource == null) {
        break missingId;
      }

      id = 2131363524;
      ImageButton buttonMenu = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      id = 2131363525;
      ImageButton buttonKeyboard = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonKeyboard == null) {
        break missingId;
      }

      id = 2131363526;
      ImageButton buttonTouchpad = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonTouchpad == null) {
        break missingId;
      }

      id = 2131363533;
      ImageButton buttonSettings = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = 2131363545;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = 2131363547;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      id = 2131363563;
      // Library view. Like the others it must be present, so removing it from the layout makes
      // every bind fail, not just the code that uses it.
      SpringDotsIndicator springDotIndicator =
          (SpringDotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (springDotIndicator == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. With this many views of
      // the same type, keep the two lists aligned by name when adding or removing a field.
      return new MainScreenBinding((ConstraintLayout) rootView, logo, cardApps, cardBack,
          cardDown, cardFavourite, cardHome, cardLeft, cardOk, cardPower, frameBottom,
          viewPlaceholder, viewDialogPanel, layoutChannel, layoutChannelDown, layoutChannelUp,
          layoutInput, viewFocus, viewDpad, cardRight, frameTop, frameMedia, guideline,
          binding_included, frameNumbers, frameContent, cardUp, layoutMute, cardVolume,
          recyclerListApps, viewPager, textColor, textInput, layoutAd, textSource, buttonMenu,
          buttonKeyboard, buttonTouchpad, buttonSettings, viewDivider, viewOverlay,
          springDotIndicator);
    }
    // Reached only after a break. getResourceName maps id to its package:type/entry name for the
    // message and throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
