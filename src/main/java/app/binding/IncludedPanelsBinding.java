/*
 * Binds a frame layout that holds four included panels, each wrapped in its own nested holder type
 * rather than exposed as a raw view. bind finds each panel's root by id and hands it to that panel
 * type's bind, building the nested holders in the fixed order top, mid, low, bottom. The outer
 * holder is created only after all four succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludedPanelsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconGridBinding topPanel;

  @NonNull
  public final ExpandableListBinding midPanel;

  @NonNull
  public final LowPanelBinding lowPanel;

  @NonNull
  public final ExpandableListBinding2 bottomPanel;

  private IncludedPanelsBinding(@NonNull FrameLayout rootView, @NonNull IconGridBinding fLayout1,
      @NonNull ExpandableListBinding fLayout2, @NonNull LowPanelBinding fLayout3,
      @NonNull ExpandableListBinding2 fLayout4) {
    this.rootView = rootView;
    this.topPanel = fLayout1;
    this.midPanel = fLayout2;
    this.lowPanel = fLayout3;
    this.bottomPanel = fLayout4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedPanelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedPanelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind runs on the standalone root; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(2131558588, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedPanelsBinding bind(@NonNull View rootView) {
    // Each included layout is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = 2131362557;
      View fLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (fLayout1 == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, so any exception it throws leaves this
      // method at once and the later panels are never looked up.
      IconGridBinding binding_fLayout1 = IconGridBinding.bind(fLayout1);

      id = 2131362558;
      View fLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (fLayout2 == null) {
        break missingId;
      }
      ExpandableListBinding binding_fLayout2 = ExpandableListBinding.bind(fLayout2);

      id = 2131362563;
      View fLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (fLayout3 == null) {
        break missingId;
      }
      LowPanelBinding binding_fLayout3 = LowPanelBinding.bind(fLayout3);

      id = 2131362566;
      View fLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (fLayout4 == null) {
        break missingId;
      }
      ExpandableListBinding2 binding_fLayout4 = ExpandableListBinding2.bind(fLayout4);

      return new IncludedPanelsBinding((FrameLayout) rootView, binding_fLayout1, binding_fLayout2,
          binding_fLayout3, binding_fLayout4);
    }
    // id holds the value of the first panel root not found; for example, if the first two are
    // present and the third is missing, the message names the third.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
