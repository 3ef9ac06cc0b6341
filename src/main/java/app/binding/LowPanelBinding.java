/*
 * Wraps an already inflated panel with a ConstraintLayout root, giving typed access to its back
 * button and expandable list. bind looks the two children up by integer id literals rather than R
 * fields, then casts the root.
 */
package app.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The screen-mirroring panel of IncludedPanelsBinding: a back button over an expandable list.
 * Only bind is offered, so the caller supplies an already inflated view.
 */
public final class LowPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ExpandableListView listView;

  private LowPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ExpandableListView listView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LowPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // On a missing view, id is still the literal that was tried, and getResourceName resolves it
      // for the exception text; an id absent from the resources makes that call throw instead.
      id = 2131361983;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131362376;
      ExpandableListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after both lookups, so it runs only once both children
      // exist.
      return new LowPanelBinding((ConstraintLayout) rootView, backButton, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
