/*
 * Binds a dialog layout rooted at a FrameLayout and exposes its buttons, two text inputs, image,
 * texts and nested layouts as public final fields. inflate builds the tree from a layout resource,
 * optionally adds it to the parent, and then calls bind. bind looks up twelve children by id in
 * ascending id order, takes the root as a thirteenth view, and passes them all to the private
 * constructor. The first absent child aborts bind with an exception, so a binding is never
 * returned partly filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogInputBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final AppCompatButton button1;

  public final AppCompatButton button2;

  public final ImageButton button3;

  public final ImageButton button4;

  public final EditText input1;

  public final EditText input2;

  /**
   * Found as a descendant by id, unlike frame2, which is the root itself.
   */
  public final FrameLayout frame1;

  /**
   * Holds the same view as getRoot, because bind assigns it from a cast of the root rather than
   * from a lookup.
   */
  public final FrameLayout frame2;

  public final ConstraintLayout layout1;

  public final ConstraintLayout layout2;

  public final ImageView image;

  public final TextView text1;

  public final TextView text2;

  /**
   * Several neighbouring parameters share a type: two AppCompatButtons, two ImageButtons, two
   * EditTexts, two FrameLayouts, two ConstraintLayouts and two TextViews. Swapping two arguments
   * of the same type in the call from bind would still compile and would bind the wrong view to a
   * field.
   */
  private DialogInputBinding(final FrameLayout rootView,
      final AppCompatButton button1, final AppCompatButton button2,
      final ImageButton button3, final ImageButton button4,
      final EditText input1, final EditText input2, final FrameLayout frame1,
      final FrameLayout frame2, final ConstraintLayout layout1,
      final ConstraintLayout layout2, final ImageView image,
      final TextView text1, final TextView text2) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.input1 = input1;
    this.input2 = input2;
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.image = image;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogInputBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The tree is inflated without being attached and is added by hand only when attachToParent is
    // true, so parent must be non-null in that case.
    final View root = inflater.inflate(2131558523, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogInputBinding bind(final View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = 2131361986;
      // Both buttons are cast to AppCompatButton, so a view at this id that is not that class or a
      // subclass fails with ClassCastException instead of the missing-view message.
      final AppCompatButton button1 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = 2131361992;
      final ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362077;
      final AppCompatButton button2 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = 2131362169;
      final ImageButton button3 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = 2131362170;
      final ImageButton button4 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = 2131362232;
      final FrameLayout frame1 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame1 == null) {
        break missingId;
      }

      id = 2131362301;
      // Both inputs must be EditText or a subclass; if the layout drops either one, bind throws
      // and names that id.
      final EditText input1 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (input1 == null) {
        break missingId;
      }

      id = 2131362302;
      final EditText input2 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (input2 == null) {
        break missingId;
      }

      id = 2131362414;
      final ConstraintLayout layout1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = 2131362418;
      final ConstraintLayout layout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      // The root needs no lookup; if it is not a FrameLayout this cast throws before the two text
      // lookups run.
      final FrameLayout frame2 = (FrameLayout) rootView;

      id = 2131363342;
      final TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131363345;
      final TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      return new DialogInputBinding((FrameLayout) rootView, button1, button2, button3, button4,
          input1, input2, frame1, frame2, layout1, layout2, image, text1, text2);
    }
    // This line is reached only through a break, with id still holding the id of the lookup that
    // returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
