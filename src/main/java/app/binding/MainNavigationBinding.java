/*
 * Binds a ConstraintLayout-rooted screen holding a bottom navigation bar, a pager, images, a
 * locale-aware text view and an included header. inflate inflates the layout and passes the root
 * to bind. bind looks up each child by id in order, binds the header include through
 * HeaderBinding, and throws a NullPointerException naming the first id that matches nothing. Only
 * after every lookup succeeds does the private constructor store the views, and getRoot returns
 * the root passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import metalurgus.github.com.lib.views.LocaleTextTextView;

import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.NonSwipeableViewPager;

public final class MainNavigationBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final NonSwipeableViewPager pager;

  @NonNull
  public final ImageView imageTwo;

  /**
   * The header's own views are reached through this nested binding; the include root found in bind
   * is not kept as a field.
   */
  @NonNull
  public final HeaderBinding included;

  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final LocaleTextTextView localeText;

  /**
   * Private, so only bind creates instances; it stores the arguments unchecked, relying on bind's
   * null checks.
   */
  private MainNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView navigation, @NonNull ImageView imageOne,
      @NonNull ConstraintLayout layoutOne, @NonNull FrameLayout frame,
      @NonNull NonSwipeableViewPager pager, @NonNull ImageView imageTwo,
      @NonNull HeaderBinding included, @NonNull ConstraintLayout layoutTwo,
      @NonNull LocaleTextTextView localeText) {
    this.rootView = rootView;
    this.navigation = navigation;
    this.imageOne = imageOne;
    this.layoutOne = layoutOne;
    this.frame = frame;
    this.pager = pager;
    this.imageTwo = imageTwo;
    this.included = included;
    this.layoutTwo = layoutTwo;
    this.localeText = localeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned; when attaching is requested,
    // parent.addView is used and so the parent must be non-null.
    View root = inflater.inflate(2131558613, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNavigationBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id so a missing view can be named.
    int id;
    // Lookups run in field order. If the pager is absent, the navigation bar, first image, first
    // layout and frame have already been found, and the message names the pager's id.
    missingId: {
      id = 2131361961;
      BottomNavigationView navigation = (BottomNavigationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = 2131361997;
      ImageView imageOne = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131362048;
      ConstraintLayout layoutOne = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = 2131362404;
      FrameLayout frame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131362461;
      // The cast requires this exact pager class; a view of any other class under this id throws
      // ClassCastException rather than the missing-view error.
      NonSwipeableViewPager pager = (NonSwipeableViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = 2131362497;
      ImageView imageTwo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131362550;
      View included = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Bound right after the include root is found, so it already exists when a later miss on
      // layoutTwo or localeText makes bind throw.
      HeaderBinding binding_included = HeaderBinding.bind(included);

      id = 2131362671;
      ConstraintLayout layoutTwo = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = 2131363313;
      LocaleTextTextView localeText = (LocaleTextTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (localeText == null) {
        break missingId;
      }

      // The root cast happens only here, after all nine lookups, so a root of another type fails
      // with ClassCastException once every child has been found.
      return new MainNavigationBinding((ConstraintLayout) rootView, navigation, imageOne, layoutOne,
          frame, pager, imageTwo, binding_included, layoutTwo, localeText);
    }
    // id is the id of the lookup that failed; getResourceName names it so the message points at
    // the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
