/*
 * Inflates a layout rooted in a ConstraintLayout and resolves its required children into typed
 * final fields, one of which is itself a binding for an included sub-layout. bind looks up the
 * children in a fixed order, wraps the included view through IncludedBinding.bind before
 * continuing, and throws on the first view it cannot find. Callers must go through inflate or
 * bind, since the constructor is private.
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

import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.AnimatedRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView container;

  @NonNull
  public final FrameLayout frameTop;

  /**
   * Holds the nested binding, not the included view; that view's children are reached through this
   * object.
   */
  @NonNull
  public final IncludedBinding included;

  @NonNull
  public final AnimatedRecyclerView recyclerList;

  @NonNull
  public final ConstraintLayout layoutAd;

  @NonNull
  public final TextView textAd;

  private ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView container,
      @NonNull FrameLayout frameTop, @NonNull IncludedBinding included,
      @NonNull AnimatedRecyclerView recyclerList, @NonNull ConstraintLayout layoutAd,
      @NonNull TextView textAd) {
    this.rootView = rootView;
    this.container = container;
    this.frameTop = frameTop;
    this.included = included;
    this.recyclerList = recyclerList;
    this.layoutAd = layoutAd;
    this.textAd = textAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(2131558437, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming its id.
    int id;
    missingId: {
      id = 2131361983;
      ImageView container = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362404;
      FrameLayout frameTop = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = 2131362550;
      // Kept as a plain View with no cast, since only the nested binding needs its concrete type.
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Runs before the later lookups. Any exception it throws passes out of this method uncaught,
      // and the remaining views are not checked.
      IncludedBinding binding_included = IncludedBinding.bind(included);

      id = 2131363147;
      // The layout must declare this custom view class, or a subclass of it, under this id;
      // otherwise the cast throws ClassCastException.
      AnimatedRecyclerView recyclerList =
          (AnimatedRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = 2131363420;
      ConstraintLayout layoutAd = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = 2131363421;
      TextView textAd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAd == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new ListScreenBinding((ConstraintLayout) rootView, container, frameTop,
          binding_included, recyclerList, layoutAd, textAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
