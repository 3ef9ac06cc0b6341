/*
 * Resolves a CardView-rooted layout into one object of typed references: a frame, a Lottie
 * animation, two text views and an inner ConstraintLayout. Either inflate overload builds the tree
 * and passes its root to bind. bind checks each child in a fixed order and constructs the binding
 * only after all five are found, so a returned instance never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Found by the same id value that PlayerPanelBinding uses for frameLayer. Each lookup searches
   * only its own root, so the two never collide.
   */
  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView textState;

  private LottieCardBinding(@NonNull CardView rootView, @NonNull FrameLayout frameRoot,
      @NonNull CardView cardView, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull TextView textName, @NonNull ConstraintLayout layoutContent,
      @NonNull TextView textState) {
    this.rootView = rootView;
    this.frameRoot = frameRoot;
    this.cardView = cardView;
    this.lottieAnimationView = lottieAnimationView;
    this.textName = textName;
    this.layoutContent = layoutContent;
    this.textState = textState;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container. The caller sizes or adds the view later.
   */
  @NonNull
  public static LottieCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558535, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362024;
      FrameLayout frameRoot = ViewBindings.findChildViewById(rootView, id);
      if (frameRoot == null) {
        break missingId;
      }

      // The cast runs only after the frame lookup succeeds. A missing frame is therefore reported
      // by name before a wrong root type could raise ClassCastException.
      CardView cardView = (CardView) rootView;

      id = 2131362647;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = 2131363315;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = 2131363318;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = 2131363359;
      TextView textState = ViewBindings.findChildViewById(rootView, id);
      if (textState == null) {
        break missingId;
      }

      // rootView and cardView both receive the same card.
      return new LottieCardBinding(cardView, frameRoot, cardView, lottieAnimationView,
          textName, layoutContent, textState);
    }
    // id is the value of whichever lookup broke out, which names the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
