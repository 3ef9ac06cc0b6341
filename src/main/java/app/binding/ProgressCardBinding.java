/*
 * Binds a card layout rooted at a CardView that holds a progress bar, a message text, a button and
 * two container layouts. The one-argument inflate forwards to the three-argument form with no
 * parent and no attaching, and that form inflates the layout resource and calls bind. bind looks
 * up five children in ascending id order and throws on the first one missing, so every field of a
 * returned binding is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressCardBinding implements ViewBinding {
  private final CardView rootView;

  public final AppCompatButton button;

  public final LinearLayout linearLayout;

  public final TextView message;

  public final ProgressBar progress;

  public final RelativeLayout relativeLayout;

  private ProgressCardBinding(final CardView rootView, final AppCompatButton button,
      final ProgressBar progress, final RelativeLayout relativeLayout,
      final LinearLayout linearLayout, final TextView message) {
    this.rootView = rootView;
    this.button = button;
    this.progress = progress;
    this.relativeLayout = relativeLayout;
    this.linearLayout = linearLayout;
    this.message = message;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static ProgressCardBinding inflate(final LayoutInflater inflater) {
    // A null parent means the inflater creates no parent-based layout params for the root, and
    // false keeps the next method from calling addView on that null parent.
    return inflate(inflater, null, false);
  }

  public static ProgressCardBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The tree is inflated without being attached, then added to parent only when the flag asks
    // for it.
    final View root = inflater.inflate(2131558525, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressCardBinding bind(final View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = 2131362100;
      // If this id is missing, nothing else is looked up and the error names this button's id.
      final AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131363095;
      final ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131363118;
      final RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = 2131363500;
      final LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131363501;
      final TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a CardView shows up only after all five
      // children were found.
      return new ProgressCardBinding((CardView) rootView, button, progress, relativeLayout,
          linearLayout, message);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
