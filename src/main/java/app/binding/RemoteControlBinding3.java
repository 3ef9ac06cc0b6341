/*
 * Binds a scrolling remote-control screen whose root is a ScrollView and exposes thirty-six
 * descendants as public final fields: twelve cards, four frames, five dividers, five constraint
 * layouts, a d-pad view, a guideline, a recycler view, an image, two texts and four image buttons.
 * inflate builds the tree from a layout resource and calls bind. bind looks up every child by id
 * in ascending id order, exits at the first one missing, and otherwise passes all of them to the
 * private constructor in that same order. The root is kept only in rootView and is not copied into
 * any other field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.DPadView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RemoteControlBinding3 implements ViewBinding {
  private final ScrollView rootView;

  public final MaterialCardView card1;

  public final MaterialCardView card10;

  public final MaterialCardView card11;

  public final MaterialCardView card12;

  public final MaterialCardView card2;

  public final MaterialCardView card3;

  public final MaterialCardView card4;

  public final MaterialCardView card5;

  public final MaterialCardView card6;

  public final MaterialCardView card7;

  public final MaterialCardView card8;

  public final MaterialCardView card9;

  /**
   * Typed FrameLayout, not MaterialCardView like the fields above; bind casts its lookup to
   * FrameLayout, so the layout must hold a FrameLayout or a subclass at that id.
   */
  public final FrameLayout cardView3;

  public final FrameLayout frame2;

  public final FrameLayout frame3;

  public final FrameLayout frame4;

  /**
   * The five dividers are held as plain View, and their lookups carry no cast, so any view class
   * at those ids satisfies bind.
   */
  public final View divider1;

  public final View divider2;

  public final View divider3;

  public final View divider4;

  public final View divider5;

  public final ConstraintLayout layout1;

  public final ConstraintLayout layout2;

  public final ConstraintLayout layout3;

  public final ConstraintLayout layout4;

  public final ConstraintLayout layoutDialer;

  /**
   * The type is a custom view class from the app's presentation package; the cast in bind accepts
   * only that class or a subclass at its id.
   */
  public final DPadView dPad;

  /**
   * A Guideline is itself a View, so bind must find it among the descendants like any other child,
   * or binding fails.
   */
  public final Guideline guideline;

  /**
   * Only the reference is stored; bind sets no adapter or layout manager on it.
   */
  public final RecyclerView recyclerView;

  public final ImageView image;

  public final TextView textView1;

  public final TextView textView2;

  public final ImageButton button1;

  public final ImageButton button2;

  public final ImageButton button3;

  public final ImageButton button4;

  /**
   * The parameters follow bind's lookup order, which is ascending id order, not the order in which
   * the fields are declared. Twelve MaterialCardViews, four FrameLayouts, five ConstraintLayouts
   * and five plain Views share types, so a misordered argument would still compile and bind the
   * wrong view to a field.
   */
  private RemoteControlBinding3(final ScrollView rootView, final MaterialCardView card1,
      final MaterialCardView card2, final MaterialCardView card3,
      final MaterialCardView card4, final MaterialCardView card5,
      final MaterialCardView card6, final MaterialCardView card7,
      final MaterialCardView card8, final MaterialCardView card9,
      final MaterialCardView card10, final FrameLayout cardView3,
      final View divider1, final View divider2, final ConstraintLayout layout1,
      final ConstraintLayout layout2, final ConstraintLayout layout3,
      final ConstraintLayout layout4, final ImageView image,
      final View divider3, final DPadView dPad, final MaterialCardView card11,
      final FrameLayout frame2, final FrameLayout frame3,
      final Guideline guideline, final FrameLayout frame4,
      final ConstraintLayout layoutDialer, final MaterialCardView card12,
      final RecyclerView recyclerView, final TextView textView1,
      final TextView textView2, final ImageButton button1,
      final ImageButton button2, final ImageButton button3,
      final ImageButton button4, final View divider4, final View divider5) {
    // Every argument is non-null here, because bind calls this constructor only after all
    // thirty-six lookups have succeeded.
    this.rootView = rootView;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.card4 = card4;
    this.card5 = card5;
    this.card6 = card6;
    this.card7 = card7;
    this.card8 = card8;
    this.card9 = card9;
    this.card10 = card10;
    this.cardView3 = cardView3;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.image = image;
    this.divider3 = divider3;
    this.dPad = dPad;
    this.card11 = card11;
    this.frame2 = frame2;
    this.frame3 = frame3;
    this.guideline = guideline;
    this.frame4 = frame4;
    this.layoutDialer = layoutDialer;
    this.card12 = card12;
    this.recyclerView = recyclerView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.divider4 = divider4;
    this.divider5 = divider5;
  }

  @Override
  public ScrollView getRoot() {
    // The ScrollView is the view to place in a window or container; all bound children are found
    // inside it.
    return rootView;
  }

  public static RemoteControlBinding3 inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching is done manually
    // below, so parent must be non-null when attachToParent is true.
    final View root = inflater.inflate(2131558610, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RemoteControlBinding3 bind(final View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // This is the first of thirty-six lookups. Because they run in ascending id order, when
      // several children are missing the message names the lowest missing id.
      id = 2131361999;
      final MaterialCardView card1 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = 2131362007;
      final MaterialCardView card2 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = 2131362017;
      final MaterialCardView card3 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = 2131362021;
      final MaterialCardView card4 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      id = 2131362022;
      final MaterialCardView card5 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card5 == null) {
        break missingId;
      }

      id = 2131362027;
      final MaterialCardView card6 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card6 == null) {
        break missingId;
      }

      id = 2131362045;
      final MaterialCardView card7 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card7 == null) {
        break missingId;
      }

      id = 2131362049;
      final MaterialCardView card8 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card8 == null) {
        break missingId;
      }

      id = 2131362059;
      final MaterialCardView card9 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card9 == null) {
        break missingId;
      }

      id = 2131362088;
      final MaterialCardView card10 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card10 == null) {
        break missingId;
      }

      id = 2131362133;
      // Cast to FrameLayout although the lookups around it are cards; changing this view's class
      // in the layout means changing this cast, the field type and the constructor parameter
      // together.
      final FrameLayout cardView3 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = 2131362152;
      // No cast is applied, so a result of any view class is enough for a divider and only absence
      // can fail this step.
      final View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = 2131362153;
      final View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = 2131362154;
      final ConstraintLayout layout1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = 2131362189;
      final ConstraintLayout layout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = 2131362198;
      final ConstraintLayout layout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = 2131362202;
      final ConstraintLayout layout4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = 2131362259;
      final ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362276;
      final View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = 2131362279;
      // A view at this id that is not a DPadView throws ClassCastException here rather than the
      // missing-view error.
      final DPadView dPad = (DPadView) ViewBindings.findChildViewById(rootView, id);
      if (dPad == null) {
        break missingId;
      }

      id = 2131362319;
      // card11 is found here, between the d-pad and the frames, because lookups follow id order
      // rather than the numbering of the field names.
      final MaterialCardView card11 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card11 == null) {
        break missingId;
      }

      id = 2131362404;
      final FrameLayout frame2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame2 == null) {
        break missingId;
      }

      id = 2131362405;
      final FrameLayout frame3 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame3 == null) {
        break missingId;
      }

      id = 2131362446;
      // Must be a Guideline or a subclass; another view class at this id fails with
      // ClassCastException before the null check.
      final Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131362622;
      final FrameLayout frame4 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame4 == null) {
        break missingId;
      }

      id = 2131362894;
      // The last ConstraintLayout lookup; unlike layout1 to layout4, it comes after the frames
      // because its id is higher.
      final ConstraintLayout layoutDialer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDialer == null) {
        break missingId;
      }

      id = 2131363089;
      final MaterialCardView card12 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card12 == null) {
        break missingId;
      }

      id = 2131363148;
      // Must be a RecyclerView or a subclass at this id; the binding only holds the reference.
      final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363375;
      final TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131363378;
      final TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131363524;
      // The four image buttons come near the end of the id order, so a missing button is reported
      // only if every earlier child was found.
      final ImageButton button1 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = 2131363525;
      final ImageButton button2 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = 2131363526;
      final ImageButton button3 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = 2131363533;
      final ImageButton button4 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = 2131363545;
      final View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = 2131363547;
      final View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter list position by position, and that
      // list follows the lookup order above.
      return new RemoteControlBinding3((ScrollView) rootView, card1, card2, card3, card4, card5,
          card6, card7, card8, card9, card10, cardView3, divider1, divider2, layout1, layout2, layout3,
          layout4, image, divider3, dPad, card11, frame2, frame3, guideline, frame4, layoutDialer, card12,
          recyclerView, textView1, textView2, button1, button2, button3, button4, divider4, divider5);
    }
    // This line is reached only through a break; id still holds the id used by the lookup that
    // returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
