/*
 * Gives typed access to a layout with an image, a frame, a nested ConstraintLayout container, a
 * Lottie animation view, two LocaleTextTextView labels and a text view. Two inflate overloads
 * create the view, the shorter one with no parent, and both feed bind, which also accepts a view
 * built elsewhere. bind finds the seven children by id in a fixed order and stops at the first
 * absent one with an exception, so the private constructor only ever receives views that were
 * found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class LottieLocaleBinding implements ViewBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final LocaleTextTextView localeTextFirst;

  @NonNull
  public final LocaleTextTextView localeTextSecond;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  private LottieLocaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull FrameLayout frameLayout,
      @NonNull ConstraintLayout layoutContainer, @NonNull LottieAnimationView animationView,
      @NonNull LocaleTextTextView localeTextFirst, @NonNull LocaleTextTextView localeTextSecond,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.layoutContainer = layoutContainer;
    this.animationView = animationView;
    this.localeTextFirst = localeTextFirst;
    this.localeTextSecond = localeTextSecond;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieLocaleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so the
    // root's layout_ attributes are ignored until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieLocaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to true, inflate would return the parent instead of the new root.
    // Passing false and calling addView below keeps root pointing at the inflated layout for bind.
    // That call needs a non-null parent.
    View root = inflater.inflate(2131558438, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieLocaleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = 2131361983;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362002;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131362203;
      // The nested container is searched for among the root's children, so the root's own id never
      // satisfies this lookup.
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = 2131362475;
      // LottieAnimationView and LocaleTextTextView come from outside libraries. bind checks only
      // that views with these ids exist and leaves their state untouched.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131363315;
      LocaleTextTextView localeTextFirst = ViewBindings.findChildViewById(rootView, id);
      if (localeTextFirst == null) {
        break missingId;
      }

      id = 2131363317;
      LocaleTextTextView localeTextSecond = ViewBindings.findChildViewById(rootView, id);
      if (localeTextSecond == null) {
        break missingId;
      }

      id = 2131363421;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast is the last step that can fail: a top-level view that is not a
      // ConstraintLayout throws ClassCastException even when all seven children are present.
      return new LottieLocaleBinding((ConstraintLayout) rootView, imageView, frameLayout,
          layoutContainer, animationView, localeTextFirst, localeTextSecond, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
