/*
 * Binds a layout rooted in a ConstraintLayout that holds an icon, a header layout, three
 * FrameLayouts, three arrow images and five LocaleTextTextView texts. The only inflate overload
 * takes a parent and an attach flag, builds the tree and hands it to bind. bind fetches all
 * thirteen children by id, in the order the fields are declared. It throws a NullPointerException
 * naming the first missing child, so the private constructor stores only views that were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class LocaleItemBinding implements ViewBinding {
  /**
   * Cast from bind's argument rather than searched for among the children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final FrameLayout frameLayout3;

  /**
   * arrow1 to arrow3 are typed AppCompatImageView, so the views at their ids must be that class or
   * a subclass, or the lookup's cast throws.
   */
  @NonNull
  public final AppCompatImageView arrow1;

  @NonNull
  public final AppCompatImageView arrow2;

  @NonNull
  public final AppCompatImageView arrow3;

  /**
   * text1 to text5 use LocaleTextTextView from an external library; bind requires that class or a
   * subclass at each of their ids.
   */
  @NonNull
  public final LocaleTextTextView text1;

  @NonNull
  public final LocaleTextTextView text2;

  @NonNull
  public final LocaleTextTextView text3;

  @NonNull
  public final LocaleTextTextView text4;

  @NonNull
  public final LocaleTextTextView text5;

  /**
   * Only bind calls this, after each argument has been checked against null; the arguments are
   * stored exactly as passed.
   */
  private LocaleItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout headerLayout, @NonNull FrameLayout frameLayout1,
      @NonNull FrameLayout frameLayout2, @NonNull FrameLayout frameLayout3,
      @NonNull AppCompatImageView arrow1, @NonNull AppCompatImageView arrow2,
      @NonNull AppCompatImageView arrow3, @NonNull LocaleTextTextView text1,
      @NonNull LocaleTextTextView text2, @NonNull LocaleTextTextView text3,
      @NonNull LocaleTextTextView text4, @NonNull LocaleTextTextView text5) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.headerLayout = headerLayout;
    this.frameLayout1 = frameLayout1;
    this.frameLayout2 = frameLayout2;
    this.frameLayout3 = frameLayout3;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.arrow3 = arrow3;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Passing false keeps inflate returning this layout's own
    // root for bind, and attaching happens afterwards.
    View root = inflater.inflate(2131558634, parent, false);
    // A null parent with attachToParent set to true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocaleItemBinding bind(@NonNull View rootView) {
    int id;
    // The first child that is not found leaves this block with its id set.
    missingId: {
      // Each step stores its id before searching, so a break leaves id pointing at the first view
      // that was not found. Later views are then never checked.
      id = 2131361992;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362004;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362028;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = 2131362029;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = 2131362031;
      FrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout3 == null) {
        break missingId;
      }

      id = 2131362468;
      AppCompatImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = 2131362470;
      AppCompatImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = 2131362471;
      AppCompatImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
      if (arrow3 == null) {
        break missingId;
      }

      // The five text views are separate positional arguments of one type, so swapping lookups
      // here would swap them silently.
      id = 2131362659;
      LocaleTextTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131363347;
      LocaleTextTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131363467;
      LocaleTextTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131363469;
      LocaleTextTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131363470;
      LocaleTextTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new LocaleItemBinding((ConstraintLayout) rootView, iconImage, headerLayout,
          frameLayout1, frameLayout2, frameLayout3, arrow1, arrow2, arrow3, text1, text2, text3,
          text4, text5);
    }
    // Converts the missing id to its resource name, so the exception message identifies which
    // required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
