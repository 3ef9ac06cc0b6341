/*
 * Holds typed references to the required views of a layout rooted in a ConstraintLayout. These
 * include a Lottie animation view, a MaterialCardView, three guidelines, three progress bars, a
 * CountdownView with a CardView, and twenty text views looked up as textView1 to textView20. Both
 * inflate overloads build the view tree and hand it to bind, which looks up 47 children by id in a
 * fixed order. bind throws a NullPointerException naming the first child it cannot find, so the
 * private constructor only ever receives non-null views. Many constructor parameters have
 * different names from the fields they fill, so the constructor's assignments are the only map
 * from each lookup to its field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.countdownview.CountdownView;

public final class CountdownItemBinding implements ViewBinding {
  /**
   * bind casts the view it was given to ConstraintLayout and stores it here; it is not searched
   * for among the children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Filled from the constructor's badgeImage argument, which is the second view bind looks up.
   */
  @NonNull
  public final ImageView btnClose;

  /**
   * Filled from the captionText argument, the third lookup.
   */
  @NonNull
  public final TextView btnPrivacypolicy;

  /**
   * Filled from the textLayout argument; this is the only RelativeLayout in the binding.
   */
  @NonNull
  public final RelativeLayout btnStarttrail;

  /**
   * Filled from the headerText argument.
   */
  @NonNull
  public final TextView btnSubsdetails;

  /**
   * Filled from the titleText argument.
   */
  @NonNull
  public final TextView btnTermsofuse;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ConstraintLayout clWeekly;

  @NonNull
  public final ConstraintLayout clMonthly;

  @NonNull
  public final ConstraintLayout clYearly;

  @NonNull
  public final MaterialCardView materialCardView;

  /**
   * The three guidelines are required children like any other. A layout that lacks any of them
   * fails in bind.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline startMiddleGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout headerTextTop;

  @NonNull
  public final LinearLayout headerButtonLayout;

  @NonNull
  public final ConstraintLayout linearLayoutHeader;

  @NonNull
  public final ConstraintLayout progressLayone;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Filled from the textView10 argument, not from an argument with a matching name.
   */
  @NonNull
  public final TextView txtFreetrial;

  /**
   * valueText11 to valueText13 take textView11 to textView13 in order.
   */
  @NonNull
  public final TextView valueText11;

  @NonNull
  public final TextView valueText12;

  @NonNull
  public final TextView valueText13;

  /**
   * The only field from eleven to twenty whose name matches its constructor argument.
   */
  @NonNull
  public final TextView textView14;

  /**
   * valueText15 to valueText20 take textView15 to textView20 in order.
   */
  @NonNull
  public final TextView valueText15;

  @NonNull
  public final TextView valueText16;

  @NonNull
  public final TextView valueText17;

  @NonNull
  public final TextView valueText18;

  @NonNull
  public final TextView valueText19;

  @NonNull
  public final TextView valueText20;

  /**
   * bind's lookup casts the view at this id to CountdownView, so that id must hold a CountdownView
   * or a subclass.
   */
  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final CardView countdownViewCard;

  /**
   * Typed as plain View, so any view class at this id satisfies bind.
   */
  @NonNull
  public final View subLinearLayoutHeader;

  /**
   * Stores each argument in its field with no checks of its own. bind passes the views in exactly
   * this parameter order. Reordering either side would silently swap views of the same type, such
   * as the twenty TextViews or three ProgressBars, with no error at runtime.
   */
  private CountdownItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView badgeImage,
      @NonNull TextView captionText, @NonNull RelativeLayout textLayout,
      @NonNull TextView headerText, @NonNull TextView titleText, @NonNull TextView txtSubTitle,
      @NonNull TextView descriptionText, @NonNull ConstraintLayout footerLayout,
      @NonNull ConstraintLayout headerTextLayout, @NonNull ConstraintLayout headerTextMiddle,
      @NonNull MaterialCardView materialCardView, @NonNull Guideline startGuideline,
      @NonNull Guideline startMiddleGuideline, @NonNull Guideline endGuideline,
      @NonNull ImageView headerImage, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout headerTextTop, @NonNull LinearLayout headerButtonLayout,
      @NonNull ConstraintLayout linearLayoutHeader, @NonNull ConstraintLayout progressLayone,
      @NonNull ProgressBar progressBar1, @NonNull ProgressBar progressBar2,
      @NonNull ProgressBar progressBar3, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull TextView textView10, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView13, @NonNull TextView textView14,
      @NonNull TextView textView15, @NonNull TextView textView16, @NonNull TextView textView17,
      @NonNull TextView textView18, @NonNull TextView textView19, @NonNull TextView textView20,
      @NonNull CountdownView countdownView, @NonNull CardView countdownViewCard,
      @NonNull View subLinearLayoutHeader) {
    this.rootView = rootView;
    this.animationView = animationView;
    // From here through btnTermsofuse, parameter and field names differ. The assignment, not the
    // name, decides which view each field holds.
    this.btnClose = badgeImage;
    this.btnPrivacypolicy = captionText;
    this.btnStarttrail = textLayout;
    this.btnSubsdetails = headerText;
    this.btnTermsofuse = titleText;
    this.txtSubTitle = txtSubTitle;
    this.descriptionText = descriptionText;
    // footerLayout becomes clWeekly, headerTextLayout becomes clMonthly, and headerTextMiddle
    // becomes clYearly.
    this.clWeekly = footerLayout;
    this.clMonthly = headerTextLayout;
    this.clYearly = headerTextMiddle;
    this.materialCardView = materialCardView;
    this.startGuideline = startGuideline;
    this.startMiddleGuideline = startMiddleGuideline;
    this.endGuideline = endGuideline;
    this.headerImage = headerImage;
    this.iconImage = iconImage;
    this.headerTextTop = headerTextTop;
    this.headerButtonLayout = headerButtonLayout;
    this.linearLayoutHeader = linearLayoutHeader;
    this.progressLayone = progressLayone;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.progressBar3 = progressBar3;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    // textView10 is the one numbered argument stored under an unrelated name, txtFreetrial.
    this.txtFreetrial = textView10;
    this.valueText11 = textView11;
    this.valueText12 = textView12;
    this.valueText13 = textView13;
    this.textView14 = textView14;
    this.valueText15 = textView15;
    this.valueText16 = textView16;
    this.valueText17 = textView17;
    this.valueText18 = textView18;
    this.valueText19 = textView19;
    this.valueText20 = textView20;
    this.countdownView = countdownView;
    this.countdownViewCard = countdownViewCard;
    this.subLinearLayoutHeader = subLinearLayoutHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Passing false keeps inflate returning this
    // layout's root, which bind expects, and attaching happens separately below.
    View root = inflater.inflate(2131558441, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is read after the block only when a lookup has
    // failed.
    int id;
    // The first child that is not found leaves this block with its id set.
    missingId: {
      // Each of the 47 lookups follows one pattern: set id, search, and break on null. Because the
      // first absent view ends the block, changing the order changes which missing id is reported.
      id = 2131361908;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131362097;
      // This view ends up in the btnClose field.
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131362101;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131362103;
      RelativeLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = 2131362104;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131362105;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362157;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = 2131362158;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131362166;
      // This footerLayout becomes clWeekly, and the next lookup becomes clMonthly. The search
      // order here affects only which missing id is reported, not which field gets which view.
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131362164;
      ConstraintLayout headerTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerTextLayout == null) {
        break missingId;
      }

      id = 2131362168;
      ConstraintLayout headerTextMiddle = ViewBindings.findChildViewById(rootView, id);
      if (headerTextMiddle == null) {
        break missingId;
      }

      id = 2131362200;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = 2131362441;
      // Guidelines are looked up like visible views, so each must exist under rootView with its
      // id.
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = 2131362442;
      Guideline startMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startMiddleGuideline == null) {
        break missingId;
      }

      id = 2131362443;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = 2131362488;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = 2131362527;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362638;
      ConstraintLayout headerTextTop = ViewBindings.findChildViewById(rootView, id);
      if (headerTextTop == null) {
        break missingId;
      }

      id = 2131362639;
      LinearLayout headerButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLayout == null) {
        break missingId;
      }

      id = 2131362640;
      ConstraintLayout linearLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutHeader == null) {
        break missingId;
      }

      id = 2131362645;
      ConstraintLayout progressLayone = ViewBindings.findChildViewById(rootView, id);
      if (progressLayone == null) {
        break missingId;
      }

      id = 2131363104;
      // The three ProgressBars share a type and become positional constructor arguments. Swapping
      // these lookups would swap the bars without any error.
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = 2131363096;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = 2131363105;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = 2131363397;
      // textView1 to textView20 all share the TextView type, so a wrong id or order here binds the
      // wrong text without failing.
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131363398;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131363402;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131363307;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131363308;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131363309;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = 2131363383;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = 2131363384;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131363385;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = 2131363403;
      // Stored as txtFreetrial by the constructor.
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = 2131363472;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = 2131363473;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = 2131363474;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = 2131363483;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = 2131363488;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = 2131363489;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = 2131363490;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = 2131363492;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = 2131363493;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = 2131363494;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = 2131363498;
      // The lookup casts to CountdownView. A different view class at this id throws
      // ClassCastException instead of the missing-view error.
      CountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = 2131363499;
      CardView countdownViewCard = ViewBindings.findChildViewById(rootView, id);
      if (countdownViewCard == null) {
        break missingId;
      }

      id = 2131363510;
      // Any view class passes here, since the variable is typed View.
      View subLinearLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (subLinearLayoutHeader == null) {
        break missingId;
      }

      // Reached only when all 47 lookups found a view. The cast throws ClassCastException if the
      // root is not a ConstraintLayout. The arguments must stay in the constructor's parameter
      // order.
      return new CountdownItemBinding((ConstraintLayout) rootView, animationView, badgeImage,
          captionText, textLayout, headerText, titleText, txtSubTitle, descriptionText,
          footerLayout, headerTextLayout, headerTextMiddle, materialCardView, startGuideline,
          startMiddleGuideline, endGuideline, headerImage, iconImage, headerTextTop,
          headerButtonLayout, linearLayoutHeader, progressLayone, progressBar1, progressBar2,
          progressBar3, textView1, textView2, textView3, textView4, textView5, textView6,
          textView7, textView8, textView9, textView10, textView11, textView12, textView13,
          textView14, textView15, textView16, textView17, textView18, textView19, textView20,
          countdownView, countdownViewCard, subLinearLayoutHeader);
    }
    // The missing id is turned into its resource name, so the exception names the absent view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
