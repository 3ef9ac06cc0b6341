/*
 * Binds a screen layout with a next button, two frame panels, two dot images, a title, an
 * IndicatorView from the com.zhpan.indicator library and two included sub-layouts wrapped in
 * nested holders. inflate builds the view tree and hands it to bind, which finds all ten children
 * in a fixed order and binds the two includes on the way. The holder is built only when every
 * lookup succeeds; the first absence ends in a NullPointerException naming that id.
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

import com.zhpan.indicator.IndicatorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IndicatorPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final FrameLayout fragmentLeftPanel;

  @NonNull
  public final FrameLayout fragmentRightPanel;

  @NonNull
  public final ImageView leftDotIndicator;

  @NonNull
  public final ImageView rightDotIndicator;

  @NonNull
  public final IncludedPanelBinding nativeAdLayout;

  @NonNull
  public final EmptyStateBinding shimmerLayout;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final TextView viewTitle;

  /**
   * Parameter names differ from the field names; each parameter goes to the field in the same
   * position, for example backBtn into btnNext and selectLanguageView into indicatorView.
   */
  private IndicatorPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull ConstraintLayout constraintLayout3, @NonNull FrameLayout fragmentLeftPanel,
      @NonNull FrameLayout fragmentRightPanel, @NonNull ImageView leftDotIndicator,
      @NonNull ImageView rightDotIndicator, @NonNull IncludedPanelBinding selectLanguage,
      @NonNull EmptyStateBinding selectLanguageMid, @NonNull IndicatorView selectLanguageView,
      @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.btnNext = backBtn;
    this.constraintLayout3 = constraintLayout3;
    this.fragmentLeftPanel = fragmentLeftPanel;
    this.fragmentRightPanel = fragmentRightPanel;
    this.leftDotIndicator = leftDotIndicator;
    this.rightDotIndicator = rightDotIndicator;
    this.nativeAdLayout = selectLanguage;
    this.shimmerLayout = selectLanguageMid;
    this.indicatorView = selectLanguageView;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is decided by attachToParent below, which
    // needs a non-null parent when true.
    View root = inflater.inflate(2131558587, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorPagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Lookups run in the listed order and stop at the first null, so when several views are absent
    // only the earliest one is reported.
    missingId: {
      id = 2131362022;
      ImageView backBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = 2131362207;
      ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = 2131362408;
      FrameLayout fragmentLeftPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLeftPanel == null) {
        break missingId;
      }

      id = 2131362412;
      FrameLayout fragmentRightPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentRightPanel == null) {
        break missingId;
      }

      id = 2131362499;
      ImageView leftDotIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftDotIndicator == null) {
        break missingId;
      }

      id = 2131362521;
      ImageView rightDotIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightDotIndicator == null) {
        break missingId;
      }

      id = 2131362552;
      View selectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguage == null) {
        break missingId;
      }
      // The included view is found as a plain View and wrapped by its own bind straight away; an
      // exception from that call propagates before the remaining ids are checked.
      IncludedPanelBinding binding_selectLanguage = IncludedPanelBinding.bind(selectLanguage);

      id = 2131362553;
      View selectLanguageMid = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguageMid == null) {
        break missingId;
      }
      EmptyStateBinding binding_selectLanguageMid = EmptyStateBinding.bind(selectLanguageMid);

      id = 2131362570;
      // Cast to the library's IndicatorView; a view of another class under this id gives a
      // ClassCastException, not the missing-view error.
      IndicatorView selectLanguageView = (IndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (selectLanguageView == null) {
        break missingId;
      }

      id = 2131363305;
      TextView viewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all ten lookups have passed.
      return new IndicatorPagerBinding((ConstraintLayout) rootView, backBtn, constraintLayout3,
          fragmentLeftPanel, fragmentRightPanel, leftDotIndicator, rightDotIndicator,
          binding_selectLanguage, binding_selectLanguageMid, selectLanguageView, viewTitle);
    }
    // For example, if the first eight lookups succeed and the IndicatorView is absent, id still
    // holds the value set just before that lookup, and getResourceName turns it into the resource
    // name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
