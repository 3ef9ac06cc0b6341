/*
 * Wraps an already-built view tree whose root is a ConstraintLayout, exposing an ImageView, an
 * ExpandableListView and a TextView found by ID. There is no inflate here, so the caller must
 * inflate or include the layout first and pass its root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

public final class ExpandableListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ExpandableListView list;

  @NonNull
  public final TextView emptyText;

  private ExpandableListBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ExpandableListView list, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.image = image;
    this.list = list;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableListBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, id_il, emptylist_txv. If several are missing, only the first in this order
    // is named in the exception, because id is left at that value.
    missingId: {
      id = R.id.icon;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.id_il;
      ExpandableListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.emptylist_txv;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Any other root type throws
      // ClassCastException.
      return new ExpandableListBinding2((ConstraintLayout) rootView, image, list, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
