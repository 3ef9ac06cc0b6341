/*
 * Inflates a layout whose root is a MaterialCardView and resolves its required children into typed
 * final fields. inflate produces the root and passes it to bind. bind fails with
 * NullPointerException on the first child missing in its fixed lookup order, so a binding is only
 * ever built with every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogOptionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatButton buttonConfirm;

  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final CheckBox checkOption;

  @NonNull
  public final ConstraintLayout layoutOption;

  @NonNull
  public final ImageView imageOption;

  @NonNull
  public final TextView labelPrimary;

  @NonNull
  public final TextView labelSecondary;

  private DialogOptionBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatButton buttonConfirm, @NonNull AppCompatButton buttonCancel,
      @NonNull CheckBox checkOption, @NonNull ConstraintLayout layoutOption,
      @NonNull ImageView imageOption, @NonNull TextView labelPrimary,
      @NonNull TextView labelSecondary) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.buttonCancel = buttonCancel;
    this.checkOption = checkOption;
    this.layoutOption = layoutOption;
    this.imageOption = imageOption;
    this.labelPrimary = labelPrimary;
    this.labelSecondary = labelSecondary;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root is returned unattached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true the root is added by hand,
    // which requires a non-null parent.
    View root = inflater.inflate(2131558542, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming its id.
    int id;
    // Each id is stored before its lookup so that, on a break, it still names the view that was
    // not found. Views after the first missing one are not looked up.
    missingId: {
      id = 2131361978;
      AppCompatButton buttonConfirm =
          (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = 2131361986;
      AppCompatButton buttonCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = 2131362156;
      // The cast assumes the layout declares a CheckBox or a subclass of it under this id. Any
      // other class with this id throws ClassCastException instead of the missing-view error.
      CheckBox checkOption = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkOption == null) {
        break missingId;
      }

      id = 2131362197;
      ConstraintLayout layoutOption =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOption == null) {
        break missingId;
      }

      id = 2131362496;
      ImageView imageOption = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOption == null) {
        break missingId;
      }

      id = 2131363342;
      TextView labelPrimary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelPrimary == null) {
        break missingId;
      }

      id = 2131363359;
      TextView labelSecondary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSecondary == null) {
        break missingId;
      }

      // buttonConfirm and buttonCancel share a type, as do labelPrimary and labelSecondary. A swap
      // in this positional list therefore compiles, yet binds each field to the other view.
      return new DialogOptionBinding((MaterialCardView) rootView, buttonConfirm, buttonCancel,
          checkOption, layoutOption, imageOption, labelPrimary, labelSecondary);
    }
    // Built only after a break. getResourceName turns the numeric id into its resource name so the
    // message is readable, and it throws NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
