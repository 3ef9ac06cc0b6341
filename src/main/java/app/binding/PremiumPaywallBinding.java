/*
 * Gives typed access to the fifteen required children of the premium_paywall layout: one
 * ImageView, three ConstraintLayout plan rows, three ProgressBars and eight TextViews. inflate
 * creates the tree and hands its root to bind. bind checks each child in a fixed order and either
 * builds one immutable instance holding them all or throws a NullPointerException naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for premium_paywall: the paywall's close button, its three plan rows (weekly, monthly,
 * yearly) with their price texts and progress bars, the trial text and the purchase and link
 * buttons.
 */
public final class PremiumPaywallBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers get the ConstraintLayout type without a
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnPrivacypolicy;

  @NonNull
  public final TextView btnStarttrail;

  @NonNull
  public final TextView btnSubsdetails;

  @NonNull
  public final TextView btnTermsofuse;

  /**
   * Each plan row is a ConstraintLayout found by its own id. The same plan's price text and
   * progress bar are separate fields, not looked up inside the row, so moving them within the row
   * in the layout keeps binding intact.
   */
  @NonNull
  public final ConstraintLayout clMonthly;

  @NonNull
  public final ConstraintLayout clWeekly;

  @NonNull
  public final ConstraintLayout clYearly;

  /**
   * One progress bar per plan, bound the same way as the rows; nothing here sets their visibility
   * or values.
   */
  @NonNull
  public final ProgressBar progressMonthly;

  @NonNull
  public final ProgressBar progressWeekly;

  @NonNull
  public final ProgressBar progressYearly;

  @NonNull
  public final TextView txtFreetrial;

  @NonNull
  public final TextView txtMonthlyPrice;

  @NonNull
  public final TextView txtWeeklyPrice;

  @NonNull
  public final TextView txtYearlyPrice;

  /**
   * Private, so the only way to build an instance is bind, which passes in only found, correctly
   * typed views.
   */
  private PremiumPaywallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnPrivacypolicy, @NonNull TextView btnStarttrail,
      @NonNull TextView btnSubsdetails, @NonNull TextView btnTermsofuse,
      @NonNull ConstraintLayout clMonthly, @NonNull ConstraintLayout clWeekly,
      @NonNull ConstraintLayout clYearly, @NonNull ProgressBar progressMonthly,
      @NonNull ProgressBar progressWeekly, @NonNull ProgressBar progressYearly,
      @NonNull TextView txtFreetrial, @NonNull TextView txtMonthlyPrice,
      @NonNull TextView txtWeeklyPrice, @NonNull TextView txtYearlyPrice) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPrivacypolicy = btnPrivacypolicy;
    this.btnStarttrail = btnStarttrail;
    this.btnSubsdetails = btnSubsdetails;
    this.btnTermsofuse = btnTermsofuse;
    this.clMonthly = clMonthly;
    this.clWeekly = clWeekly;
    this.clYearly = clYearly;
    this.progressMonthly = progressMonthly;
    this.progressWeekly = progressWeekly;
    this.progressYearly = progressYearly;
    this.txtFreetrial = txtFreetrial;
    this.txtMonthlyPrice = txtMonthlyPrice;
    this.txtWeeklyPrice = txtWeeklyPrice;
    this.txtYearlyPrice = txtYearlyPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the root's own layout_ attributes
    // get no layout params; the three-argument form keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. The root is inflated against parent for its layout params,
    // then added by hand. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.premium_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumPaywallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_close;
      // Each lookup searches the views beneath rootView for the id. The assignment to a typed
      // local throws ClassCastException if the found view has another class.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_privacypolicy;
      TextView btnPrivacypolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacypolicy == null) {
        break missingId;
      }

      id = R.id.btn_starttrail;
      TextView btnStarttrail = ViewBindings.findChildViewById(rootView, id);
      if (btnStarttrail == null) {
        break missingId;
      }

      id = R.id.btn_subsdetails;
      TextView btnSubsdetails = ViewBindings.findChildViewById(rootView, id);
      if (btnSubsdetails == null) {
        break missingId;
      }

      id = R.id.btn_termsofuse;
      TextView btnTermsofuse = ViewBindings.findChildViewById(rootView, id);
      if (btnTermsofuse == null) {
        break missingId;
      }

      // Rows are checked before progress bars and texts, so if both cl_weekly and txt_weekly_price
      // were absent, the error names cl_weekly.
      id = R.id.cl_monthly;
      ConstraintLayout clMonthly = ViewBindings.findChildViewById(rootView, id);
      if (clMonthly == null) {
        break missingId;
      }

      id = R.id.cl_weekly;
      ConstraintLayout clWeekly = ViewBindings.findChildViewById(rootView, id);
      if (clWeekly == null) {
        break missingId;
      }

      id = R.id.cl_yearly;
      ConstraintLayout clYearly = ViewBindings.findChildViewById(rootView, id);
      if (clYearly == null) {
        break missingId;
      }

      id = R.id.progress_monthly;
      ProgressBar progressMonthly = ViewBindings.findChildViewById(rootView, id);
      if (progressMonthly == null) {
        break missingId;
      }

      id = R.id.progress_weekly;
      ProgressBar progressWeekly = ViewBindings.findChildViewById(rootView, id);
      if (progressWeekly == null) {
        break missingId;
      }

      id = R.id.progress_yearly;
      ProgressBar progressYearly = ViewBindings.findChildViewById(rootView, id);
      if (progressYearly == null) {
        break missingId;
      }

      id = R.id.txt_freetrial;
      TextView txtFreetrial = ViewBindings.findChildViewById(rootView, id);
      if (txtFreetrial == null) {
        break missingId;
      }

      id = R.id.txt_monthly_price;
      TextView txtMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.txt_weekly_price;
      TextView txtWeeklyPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtWeeklyPrice == null) {
        break missingId;
      }

      id = R.id.txt_yearly_price;
      TextView txtYearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtYearlyPrice == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new PremiumPaywallBinding((ConstraintLayout) rootView, btnClose, btnPrivacypolicy,
          btnStarttrail, btnSubsdetails, btnTermsofuse, clMonthly, clWeekly, clYearly,
          progressMonthly, progressWeekly, progressYearly, txtFreetrial, txtMonthlyPrice,
          txtWeeklyPrice, txtYearlyPrice);
    }
    // Runs only after a break, when id is the first id in lookup order that was not found.
    // getResourceName turns it into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
