/*
 * Binds a settings row holding a SwitchCompat, an icon, a label text and a description text. bind
 * takes the root itself as layoutSetting, then finds the four children in order and builds the
 * holder. A missing child stops binding with a NullPointerException naming its id. getRoot and
 * layoutSetting are always the same object, and layoutSetting can never be reported missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutSetting;

  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final ImageView switchIcon;

  @NonNull
  public final TextView switchText;

  @NonNull
  public final TextView txtSwitchDescription;

  private SwitchRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutSetting, @NonNull SwitchCompat switchButton,
      @NonNull ImageView switchIcon, @NonNull TextView switchText,
      @NonNull TextView txtSwitchDescription) {
    this.rootView = rootView;
    this.layoutSetting = layoutSetting;
    this.switchButton = switchButton;
    this.switchIcon = switchIcon;
    this.switchText = switchText;
    this.txtSwitchDescription = txtSwitchDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558470, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The setting layout is the layout root itself.
      ConstraintLayout layoutSetting = (ConstraintLayout) rootView;

      // The root cast just above comes first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is looked up.
      id = 2131362156;
      // SwitchCompat comes from AppCompat; a view of any other class under this id fails the cast.
      SwitchCompat switchButton = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = 2131362534;
      ImageView switchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (switchIcon == null) {
        break missingId;
      }

      id = 2131363414;
      TextView switchText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      id = 2131363469;
      TextView txtSwitchDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSwitchDescription == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside layoutSetting, which is the same object,
      // so both fields refer to the root.
      return new SwitchRowBinding((ConstraintLayout) rootView, layoutSetting, switchButton,
          switchIcon, switchText, txtSwitchDescription);
    }
    // For example, if switchButton and switchIcon are found but switchText is not, id still holds
    // the value set before the switchText lookup, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
