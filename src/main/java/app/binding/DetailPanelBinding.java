/*
 * Binds a ConstraintLayout-rooted panel to a frame, five sections, eight labels, four icons, a
 * MaterialCardView and two included sub-layouts wrapped as NativeAdCardBinding and PanelBinding.
 * bind looks up all 21 children in ascending id order and builds each nested binding right after
 * its included view is found. It throws a NullPointerException naming the first absent id. inflate
 * creates the tree and delegates to bind, and getRoot returns the root that was bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class DetailPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the included view at 2131362552; the bottom panel's own children
   * are reached through it.
   */
  @NonNull
  public final NativeAdCardBinding bottomPanel;

  /**
   * Found by id 2131363012, the same id that CardSliderBinding binds as nativeAdContainer. Here
   * the card is a descendant of the ConstraintLayout root, not the root itself.
   */
  @NonNull
  public final MaterialCardView nativeContainer;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView sectionIconA;

  @NonNull
  public final ImageView sectionIconB;

  @NonNull
  public final ImageView sectionIconC;

  @NonNull
  public final ImageView sectionIconD;

  @NonNull
  public final LocaleTextTextView labelA;

  @NonNull
  public final LocaleTextTextView labelB;

  @NonNull
  public final LocaleTextTextView labelC;

  @NonNull
  public final LocaleTextTextView labelD;

  @NonNull
  public final LocaleTextTextView labelE;

  @NonNull
  public final LocaleTextTextView labelF;

  @NonNull
  public final LocaleTextTextView labelG;

  @NonNull
  public final LocaleTextTextView labelH;

  @NonNull
  public final ConstraintLayout sectionA;

  @NonNull
  public final ConstraintLayout sectionB;

  @NonNull
  public final ConstraintLayout sectionC;

  @NonNull
  public final ConstraintLayout sectionD;

  @NonNull
  public final ConstraintLayout sectionE;

  /**
   * A nested binding built from the included view at 2131362553, right after the bottom panel's
   * binding.
   */
  @NonNull
  public final PanelBinding topPanel;

  /**
   * The 22 arguments are stored by position. card feeds nativeContainer, and iconA to iconD feed
   * sectionIconA to sectionIconD. The eight LocaleTextTextViews, five ConstraintLayouts and four
   * ImageViews share types, so misordered arguments compile and silently swap fields.
   */
  private DetailPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull NativeAdCardBinding bottomPanel, @NonNull MaterialCardView card,
      @NonNull FrameLayout frame, @NonNull ImageView iconA, @NonNull ImageView iconB,
      @NonNull ImageView iconC, @NonNull ImageView iconD, @NonNull LocaleTextTextView labelA,
      @NonNull LocaleTextTextView labelB, @NonNull LocaleTextTextView labelC,
      @NonNull LocaleTextTextView labelD, @NonNull LocaleTextTextView labelE,
      @NonNull LocaleTextTextView labelF, @NonNull LocaleTextTextView labelG,
      @NonNull LocaleTextTextView labelH, @NonNull ConstraintLayout sectionA,
      @NonNull ConstraintLayout sectionB, @NonNull ConstraintLayout sectionC,
      @NonNull ConstraintLayout sectionD, @NonNull ConstraintLayout sectionE,
      @NonNull PanelBinding topPanel) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.nativeContainer = card;
    this.frame = frame;
    this.sectionIconA = iconA;
    this.sectionIconB = iconB;
    this.sectionIconC = iconC;
    this.sectionIconD = iconD;
    this.labelA = labelA;
    this.labelB = labelB;
    this.labelC = labelC;
    this.labelD = labelD;
    this.labelE = labelE;
    this.labelF = labelF;
    this.labelG = labelG;
    this.labelH = labelH;
    this.sectionA = sectionA;
    this.sectionB = sectionB;
    this.sectionC = sectionC;
    this.sectionD = sectionD;
    this.sectionE = sectionE;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. It is added separately only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(2131558592, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow ascending id order, not field order. That is why labels A to D (2131362244
      // to 2131362247) are checked before labels E to H (2131362450 to 2131362453), and why all
      // labels come before the icons (2131362533 to 2131362536).
      id = 2131361889;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131361982;
      ConstraintLayout sectionA = ViewBindings.findChildViewById(rootView, id);
      if (sectionA == null) {
        break missingId;
      }

      id = 2131362011;
      ConstraintLayout sectionB = ViewBindings.findChildViewById(rootView, id);
      if (sectionB == null) {
        break missingId;
      }

      id = 2131362037;
      ConstraintLayout sectionC = ViewBindings.findChildViewById(rootView, id);
      if (sectionC == null) {
        break missingId;
      }

      id = 2131362063;
      ConstraintLayout sectionD = ViewBindings.findChildViewById(rootView, id);
      if (sectionD == null) {
        break missingId;
      }

      id = 2131362201;
      ConstraintLayout sectionE = ViewBindings.findChildViewById(rootView, id);
      if (sectionE == null) {
        break missingId;
      }

      id = 2131362244;
      LocaleTextTextView labelA = ViewBindings.findChildViewById(rootView, id);
      if (labelA == null) {
        break missingId;
      }

      id = 2131362245;
      LocaleTextTextView labelB = ViewBindings.findChildViewById(rootView, id);
      if (labelB == null) {
        break missingId;
      }

      id = 2131362246;
      LocaleTextTextView labelC = ViewBindings.findChildViewById(rootView, id);
      if (labelC == null) {
        break missingId;
      }

      id = 2131362247;
      LocaleTextTextView labelD = ViewBindings.findChildViewById(rootView, id);
      if (labelD == null) {
        break missingId;
      }

      id = 2131362450;
      LocaleTextTextView labelE = ViewBindings.findChildViewById(rootView, id);
      if (labelE == null) {
        break missingId;
      }

      id = 2131362451;
      LocaleTextTextView labelF = ViewBindings.findChildViewById(rootView, id);
      if (labelF == null) {
        break missingId;
      }

      id = 2131362452;
      LocaleTextTextView labelG = ViewBindings.findChildViewById(rootView, id);
      if (labelG == null) {
        break missingId;
      }

      id = 2131362453;
      LocaleTextTextView labelH = ViewBindings.findChildViewById(rootView, id);
      if (labelH == null) {
        break missingId;
      }

      id = 2131362533;
      ImageView iconA = ViewBindings.findChildViewById(rootView, id);
      if (iconA == null) {
        break missingId;
      }

      id = 2131362534;
      ImageView iconB = ViewBindings.findChildViewById(rootView, id);
      if (iconB == null) {
        break missingId;
      }

      id = 2131362535;
      ImageView iconC = ViewBindings.findChildViewById(rootView, id);
      if (iconC == null) {
        break missingId;
      }

      id = 2131362536;
      ImageView iconD = ViewBindings.findChildViewById(rootView, id);
      if (iconD == null) {
        break missingId;
      }

      id = 2131362552;
      View bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }
      // The bottom panel's binding is built before topPanel and card are looked up, so its
      // construction runs even if one of those two later ids turns out to be missing.
      NativeAdCardBinding binding_bottomPanel = NativeAdCardBinding.bind(bottomPanel);

      id = 2131362553;
      View topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }
      PanelBinding binding_topPanel = PanelBinding.bind(topPanel);

      // The lookup's return type is taken from the declared local, so a view of another class at
      // this id throws ClassCastException here instead of taking the missing-view path.
      id = 2131363012;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all 21 lookups succeed. A root of another
      // type therefore fails here, after every child has been found.
      return new DetailPanelBinding((ConstraintLayout) rootView, binding_bottomPanel, card, frame,
          iconA, iconB, iconC, iconD, labelA, labelB, labelC, labelD, labelE, labelF, labelG,
          labelH, sectionA, sectionB, sectionC, sectionD, sectionE, binding_topPanel);
    }
    // For example, if sectionC is absent, id holds 2131362037 when control leaves the block, later
    // lookups never run, and that id's resource name is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
