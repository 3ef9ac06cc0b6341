/*
 * Binds the views of the animated_list layout: inflate builds the view tree from that layout and
 * passes its root to bind, which looks up four required children by resource ID and wraps them
 * with the FrameLayout root in one holder of final fields. Callers either inflate a fresh tree or
 * call bind on a view already inflated elsewhere. A missing child ends binding with an exception
 * instead of a partly filled holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import tv.remote.santacontrol.santatvremote.alltvremote.R;
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.AnimatedRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AnimatedListBinding3 implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the passed view to FrameLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnimatedRecyclerView animatedList;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  private AnimatedListBinding3(@NonNull FrameLayout rootView,
      @NonNull AnimatedRecyclerView animatedList, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.animatedList = animatedList;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the root get layout params generated by parent
    // without being added yet. Adding happens below, and only when asked. If attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.animated_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedListBinding3 bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // id is overwritten before every lookup, so after any break it names the view that was not
    // found. For example, if list_icon is absent, id still holds list_icon when control leaves the
    // block.
    missingId: {
      id = R.id.animated_list;
      AnimatedRecyclerView animatedList = ViewBindings.findChildViewById(rootView, id);
      if (animatedList == null) {
        break missingId;
      }

      id = R.id.list_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.list_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.list_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AnimatedListBinding3((FrameLayout) rootView, animatedList, iconImage,
          contentLayout, titleText);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
