/*
 * Turns one inflated ConstraintLayout tree into a single object of typed child references: a
 * background image, five material cards, header and frame containers, seven icons, paired row
 * labels, plain and LocaleTextTextView texts, divider views, and an included panel wrapped in its
 * own IncludedPanelBinding. Both inflate overloads end in bind. bind looks up every child in one
 * pass, in ascending id order. It either builds the binding with all of them or throws for the
 * first one not found, so callers never see a partly filled instance. All fields are final and set
 * once by the private constructor.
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

import com.google.android.material.card.MaterialCardView;

import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class SettingsBinding2 implements ViewBinding {
  /**
   * The private root, returned typed as ConstraintLayout by getRoot. It is never looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up with the same id value that MainActivityBinding uses for its imageBackground. Each
   * binding searches only its own tree.
   */
  @NonNull
  public final ImageView imageBackground;

  /**
   * Fields are declared in the same sequence that bind looks them up and the constructor receives
   * them, which keeps the long argument list aligned. Adding a view means editing all three places
   * in step.
   */
  @NonNull
  public final MaterialCardView cardFirst;

  @NonNull
  public final MaterialCardView cardSecond;

  @NonNull
  public final MaterialCardView cardThird;

  @NonNull
  public final MaterialCardView cardFourth;

  @NonNull
  public final ConstraintLayout layoutHeader;

  /**
   * Like every field here it is public and final, so callers may change its properties but cannot
   * replace the reference.
   */
  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final MaterialCardView cardFifth;

  @NonNull
  public final FrameLayout frameTop;

  /**
   * The lookup is assigned to AppCompatImageView, a narrower type than ImageView, so the view with
   * this id must be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView imageStart;

  @NonNull
  public final AppCompatImageView imageEnd;

  /**
   * Seven separate icon fields rather than an array. Each has its own id and its own null check in
   * bind, so they cannot be iterated as a group.
   */
  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final ImageView iconSeven;

  /**
   * Holds a binding for an included layout instead of a view, and its inner views are reached
   * through it.
   */
  @NonNull
  public final IncludedPanelBinding boxSwitch;

  /**
   * Row labels come in pairs: txtRow1Value with txtRow1Value2, and txtRow2Value with
   * txtRow2Value2. The two labels of each pair are looked up one right after the other.
   */
  @NonNull
  public final LocaleTextTextView txtRow1Value;

  @NonNull
  public final LocaleTextTextView txtRow1Value2;

  @NonNull
  public final ConstraintLayout layoutRows;

  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final LocaleTextTextView txtTitle;

  @NonNull
  public final LocaleTextTextView txtSubtitle;

  @NonNull
  public final LocaleTextTextView txtRow2Value;

  @NonNull
  public final LocaleTextTextView txtRow2Value2;

  /**
   * Typed as plain View, so any view class with this id is accepted without a cast failure.
   */
  @NonNull
  public final View dividerFirst;

  @NonNull
  public final View dividerSecond;

  @NonNull
  public final View dividerThird;

  /**
   * Private, so instances come only from bind, which has already confirmed every argument is
   * non-null. Arguments are stored in order with no checks of their own.
   */
  private SettingsBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView imageBackground,
      @NonNull MaterialCardView cardFirst, @NonNull MaterialCardView cardSecond,
      @NonNull MaterialCardView cardThird, @NonNull MaterialCardView cardFourth,
      @NonNull ConstraintLayout layoutHeader, @NonNull ImageView imageClose,
      @NonNull MaterialCardView cardFifth, @NonNull FrameLayout frameTop,
      @NonNull AppCompatImageView imageStart, @NonNull AppCompatImageView imageEnd,
      @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
      @NonNull ImageView iconFour, @NonNull ImageView iconFive, @NonNull ImageView iconSix,
      @NonNull ImageView iconSeven, @NonNull IncludedPanelBinding boxSwitch,
      @NonNull LocaleTextTextView txtRow1Value, @NonNull LocaleTextTextView txtRow1Value2,
      @NonNull ConstraintLayout layoutRows, @NonNull FrameLayout frameBottom,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird,
      @NonNull TextView textFourth, @NonNull LocaleTextTextView txtTitle,
      @NonNull LocaleTextTextView txtSubtitle, @NonNull LocaleTextTextView txtRow2Value,
      @NonNull LocaleTextTextView txtRow2Value2, @NonNull View dividerFirst,
      @NonNull View dividerSecond, @NonNull View dividerThird) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.cardThird = cardThird;
    this.cardFourth = cardFourth;
    this.layoutHeader = layoutHeader;
    this.imageClose = imageClose;
    this.cardFifth = cardFifth;
    this.frameTop = frameTop;
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.iconSeven = iconSeven;
    this.boxSwitch = boxSwitch;
    this.txtRow1Value = txtRow1Value;
    this.txtRow1Value2 = txtRow1Value2;
    this.layoutRows = layoutRows;
    this.frameBottom = frameBottom;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.txtTitle = txtTitle;
    this.txtSubtitle = txtSubtitle;
    this.txtRow2Value = txtRow2Value;
    this.txtRow2Value2 = txtRow2Value2;
    this.dividerFirst = dividerFirst;
    this.dividerSecond = dividerSecond;
    this.dividerThird = dividerThird;
  }

  /**
   * Returns the same object bind received, not a wrapper, so it can be added to a parent directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent. The caller must add getRoot to a container itself, and the
   * root's layout_ attributes are not applied against one.
   */
  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, which bind needs.
    // Attachment, if requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(2131558431, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding2 bind(@NonNull View rootView) {
    // Reassigned before each lookup. When a break leaves the labeled block, it still holds the id
    // that failed.
    int id;
    missingId: {
      // Each step follows the same pattern: set id, search the descendants of rootView, and break
      // out on null. findChildViewById never matches the root itself, only its descendants.
      id = 2131361983;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = 2131362010;
      MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = 2131362026;
      MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = 2131362032;
      MaterialCardView cardThird = ViewBindings.findChildViewById(rootView, id);
      if (cardThird == null) {
        break missingId;
      }

      id = 2131362034;
      MaterialCardView cardFourth = ViewBindings.findChildViewById(rootView, id);
      if (cardFourth == null) {
        break missingId;
      }

      id = 2131362048;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = 2131362074;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = 2131362092;
      MaterialCardView cardFifth = ViewBindings.findChildViewById(rootView, id);
      if (cardFifth == null) {
        break missingId;
      }

      id = 2131362408;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = 2131362468;
      AppCompatImageView imageStart = ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      id = 2131362469;
      AppCompatImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageEnd == null) {
        break missingId;
      }

      id = 2131362487;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = 2131362489;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131362497;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = 2131362506;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = 2131362507;
      ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = 2131362509;
      ImageView iconSix = ViewBindings.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = 2131362513;
      ImageView iconSeven = ViewBindings.findChildViewById(rootView, id);
      if (iconSeven == null) {
        break missingId;
      }

      id = 2131362552;
      // Fetched as a plain View, since only the derived binding is kept.
      View boxSwitch = ViewBindings.findChildViewById(rootView, id);
      if (boxSwitch == null) {
        break missingId;
      }
      // Built only after the include is found. Failures inside IncludedPanelBinding.bind propagate
      // directly instead of through the missing-id exception below.
      IncludedPanelBinding binding_boxSwitch = IncludedPanelBinding.bind(boxSwitch);

      id = 2131362655;
      LocaleTextTextView txtRow1Value = ViewBindings.findChildViewById(rootView, id);
      if (txtRow1Value == null) {
        break missingId;
      }

      id = 2131362656;
      LocaleTextTextView txtRow1Value2 = ViewBindings.findChildViewById(rootView, id);
      if (txtRow1Value2 == null) {
        break missingId;
      }

      id = 2131362671;
      ConstraintLayout layoutRows = ViewBindings.findChildViewById(rootView, id);
      if (layoutRows == null) {
        break missingId;
      }

      id = 2131363135;
      FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      // textFirst to textFourth are looked up one after another and are plain TextView, unlike the
      // LocaleTextTextView labels that follow.
      id = 2131363295;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131363296;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131363297;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = 2131363298;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = 2131363313;
      LocaleTextTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = 2131363365;
      LocaleTextTextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = 2131363467;
      LocaleTextTextView txtRow2Value = ViewBindings.findChildViewById(rootView, id);
      if (txtRow2Value == null) {
        break missingId;
      }

      id = 2131363468;
      LocaleTextTextView txtRow2Value2 = ViewBindings.findChildViewById(rootView, id);
      if (txtRow2Value2 == null) {
        break missingId;
      }

      id = 2131363530;
      View dividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirst == null) {
        break missingId;
      }

      id = 2131363531;
      View dividerSecond = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecond == null) {
        break missingId;
      }

      id = 2131363532;
      // This is the last lookup, so reaching the return below means every preceding lookup
      // returned a view.
      View dividerThird = ViewBindings.findChildViewById(rootView, id);
      if (dividerThird == null) {
        break missingId;
      }

      // The root cast runs here, after all child lookups, so a wrong root type surfaces only when
      // every child was found.
      return new SettingsBinding2((ConstraintLayout) rootView, imageBackground, cardFirst,
          cardSecond, cardThird, cardFourth, layoutHeader, imageClose, cardFifth, frameTop,
          imageStart, imageEnd, iconOne, iconTwo, iconThree, iconFour, iconFive, iconSix,
          iconSeven, binding_boxSwitch, txtRow1Value, txtRow1Value2, layoutRows, frameBottom,
          textFirst, textSecond, textThird, textFourth, txtTitle, txtSubtitle, txtRow2Value,
          txtRow2Value2, dividerFirst, dividerSecond, dividerThird);
    }
    // Example: if iconFour is absent, the break fires with id 2131362506, and getResourceName
    // converts it into the name shown in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
