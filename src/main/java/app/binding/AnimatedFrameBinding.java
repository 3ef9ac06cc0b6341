/*
 * Binds an inflated frame layout to typed fields for its animation view and two text views.
 * inflate builds the view tree and hands it to bind, which looks up each required child by id and
 * stops at the first absent one with a NullPointerException naming it. The private constructor
 * runs only once all three are found. The root also serves as frameContent, so those two fields
 * hold the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimatedFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final TextView textPrimary;

  @NonNull
  public final TextView textSecondary;

  private AnimatedFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameContent,
      @NonNull LottieAnimationView lottieAnimation, @NonNull TextView textPrimary,
      @NonNull TextView textSecondary) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.lottieAnimation = lottieAnimation;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to take layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the inflated root rather than the
    // parent; the parent still supplies layout params, and attachToParent true needs a non-null
    // parent for addView below.
    View root = inflater.inflate(2131558825, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedFrameBinding bind(@NonNull View rootView) {
    // On the first missing child the block is left with its id still set.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before a missing child could be reported.
      FrameLayout frameContent = (FrameLayout) rootView;

      id = 2131362647;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = 2131363293;
      TextView textPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = 2131363302;
      TextView textSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      return new AnimatedFrameBinding((FrameLayout) rootView, frameContent, lottieAnimation,
          textPrimary, textSecondary);
    }
    // getResourceName turns the id left by the failed lookup into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
