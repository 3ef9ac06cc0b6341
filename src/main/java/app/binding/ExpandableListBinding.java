/*
 * Holds typed references to an image, an expandable list and a text view inside a ConstraintLayout
 * root. Only bind creates it, from a view inflated elsewhere. bind finds the three children by
 * resource id and throws, naming the first one that is absent, so every field of a returned
 * binding is set.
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

public final class ExpandableListBinding implements ViewBinding {
  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  private ExpandableListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ExpandableListView listView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.listView = listView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = 2131361983;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362376;
      // The lookup's result type is inferred from the variable. A view with this id but of another
      // class fails with ClassCastException instead of returning null.
      ExpandableListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = 2131363341;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass. A root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view error.
      return new ExpandableListBinding((ConstraintLayout) rootView, imageView, listView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
