/*
 * Binds a search panel rooted at a FrameLayout, with an image, two frames, a button, a text input,
 * a container layout, a list, a divider and two texts. inflate builds the tree from a layout
 * resource and calls bind. bind looks up ten children in ascending id order, throws on the first
 * one missing, and passes the rest, in a different order, to the private constructor. Since every
 * lookup must succeed first, no field of a returned binding is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchPanelBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final AppCompatButton button;

  /**
   * Filled from the constructor's input parameter, which is the EditText found in bind's lookup
   * that follows the button.
   */
  public final EditText edtIpEnter;

  public final FrameLayout frame1;

  public final FrameLayout frame2;

  public final ConstraintLayout layout;

  /**
   * Held as plain View, and its lookup has no cast, so any view class at that id is accepted.
   */
  public final View divider;

  public final ImageView image;

  /**
   * Only the RecyclerView reference is stored here; the binding configures nothing on it.
   */
  public final RecyclerView list;

  public final TextView text1;

  public final TextView text2;

  /**
   * The parameter order differs from bind's lookup order. frame1 and frame2 share a type, as do
   * text1 and text2, so swapping either pair in the call would compile and bind the wrong views.
   */
  private SearchPanelBinding(final FrameLayout rootView,
      final AppCompatButton button, final EditText input,
      final FrameLayout frame1, final FrameLayout frame2,
      final ConstraintLayout layout, final View divider, final ImageView image,
      final RecyclerView list, final TextView text1, final TextView text2) {
    this.rootView = rootView;
    this.button = button;
    this.edtIpEnter = input;
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.layout = layout;
    this.divider = divider;
    this.image = image;
    this.list = list;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SearchPanelBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The tree is inflated without being attached and is added to parent only when attachToParent
    // is true, in which case parent must be non-null.
    final View root = inflater.inflate(2131558530, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchPanelBinding bind(final View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = 2131361987;
      // If this first lookup fails, no other child is searched and the error names this image's
      // id.
      final ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362006;
      final FrameLayout frame1 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame1 == null) {
        break missingId;
      }

      id = 2131362262;
      final AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362304;
      final EditText input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = 2131362412;
      final FrameLayout frame2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame2 == null) {
        break missingId;
      }

      id = 2131362413;
      final ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131363149;
      final RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131363190;
      // No cast is applied, so only a missing view at this id can make this step fail.
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131363351;
      final TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131363368;
      final TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The root cast comes after all ten lookups; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new SearchPanelBinding((FrameLayout) rootView, button, input, frame1, frame2, layout,
          divider, image, list, text1, text2);
    }
    // Reached only through a break, with id left at the value of the failing lookup, which
    // getResourceName turns into a readable name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
