/*
 * Inflates or binds a layout holding a radio group, three radio buttons, two buttons, a caption
 * and icon, and two included sections, and exposes each through a final field. Both inflate
 * methods end in bind. bind finds the required children in ascending id order, wraps the included
 * sections in their own binding objects, and either builds the instance or throws a
 * NullPointerException naming the first missing id. The root ConstraintLayout doubles as
 * bodyLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioGroupBinding implements ViewBinding {
  /**
   * Same object as bodyLayout; bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bodyLayout;

  /**
   * The group and the three radio buttons are separate fields, each found by its own lookup from
   * the root.
   */
  @NonNull
  public final RadioGroup choiceGroup;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final RadioButton thirdRadio;

  /**
   * A binding object for an included section; its own fields reach that section's children.
   */
  @NonNull
  public final EmptyStateBinding footerSection;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final IncludedPanelBinding headerSection;

  /**
   * Private, so instances exist only after bind has checked all twelve lookups. The arguments must
   * follow this parameter order, which is not the field order.
   */
  private RadioGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton,
      @NonNull RadioButton firstRadio, @NonNull RadioButton secondRadio,
      @NonNull TextView captionText, @NonNull ImageView iconView,
      @NonNull IncludedPanelBinding headerSection, @NonNull EmptyStateBinding footerSection,
      @NonNull LinearLayout listLayout, @NonNull ConstraintLayout bodyLayout,
      @NonNull FrameLayout frameContainer, @NonNull RadioGroup choiceGroup,
      @NonNull RadioButton thirdRadio) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.captionText = captionText;
    this.iconView = iconView;
    this.headerSection = headerSection;
    this.footerSection = footerSection;
    this.listLayout = listLayout;
    this.bodyLayout = bodyLayout;
    this.frameContainer = frameContainer;
    this.choiceGroup = choiceGroup;
    this.thirdRadio = thirdRadio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is neither given container layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below instead of by the inflater. That way parent only shapes
    // layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131558449, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Labeled block: a null lookup breaks to the throw with id left on the failing id. For
    // instance, if the header section is present but the footer section is missing, id is
    // 2131362553 there.
    missingId: {
      id = 2131361996;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362086;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362277;
      RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = 2131362379;
      RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = 2131362448;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131362473;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362552;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // The found view is passed to IncludedPanelBinding.bind, and that object is stored instead
      // of the view.
      IncludedPanelBinding binding_headerSection = IncludedPanelBinding.bind(headerSection);

      id = 2131362553;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      // Same wrapping for the footer, through EmptyStateBinding.bind.
      EmptyStateBinding binding_footerSection = EmptyStateBinding.bind(footerSection);

      id = 2131362621;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // The root itself is used as the body layout by cast, not by lookup. A root of another type
      // throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout bodyLayout = (ConstraintLayout) rootView;

      id = 2131363011;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131363110;
      RadioGroup choiceGroup = ViewBindings.findChildViewById(rootView, id);
      if (choiceGroup == null) {
        break missingId;
      }

      id = 2131363418;
      RadioButton thirdRadio = ViewBindings.findChildViewById(rootView, id);
      if (thirdRadio == null) {
        break missingId;
      }

      // bodyLayout is passed first as the root and again as the bodyLayout field.
      return new RadioGroupBinding(bodyLayout, firstButton, secondButton, firstRadio,
          secondRadio, captionText, iconView, binding_headerSection, binding_footerSection,
          listLayout, bodyLayout, frameContainer, choiceGroup, thirdRadio);
    }
    // getResourceName gives the resource name for the message. An id unknown to the resources
    // would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
