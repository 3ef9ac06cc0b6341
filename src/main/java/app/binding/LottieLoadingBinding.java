/*
 * Binds the layout_mlottieloading layout: a ConstraintLayout root holding a Lottie animation, a
 * progress bar, two guidelines, locale-aware text views and buttons, and plain image and text
 * views. inflate builds the tree detached, optionally adds it to a parent, then passes it to bind.
 * bind finds all eleven children by ID and returns a holder with final public references. If any
 * child is missing, bind stops at the first one in its lookup order and throws a
 * NullPointerException naming that ID, so it never returns a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import metalurgus.github.com.lib.views.LocaleTextButton;
import metalurgus.github.com.lib.views.LocaleTextTextView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

public final class LottieLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LocaleTextButton button;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is bound to the Guideline with ID id_msl_gu2, while guidelineEnd below comes from
   * id_msl_gu.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LocaleTextTextView message;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private LottieLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull LocaleTextButton button, @NonNull ProgressBar progressBar,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
      @NonNull ConstraintLayout layout, @NonNull LottieAnimationView animation,
      @NonNull ImageView image, @NonNull LocaleTextTextView message, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.frame = frame;
    this.button = button;
    this.progressBar = progressBar;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.layout = layout;
    this.animation = animation;
    this.image = image;
    this.message = message;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. parent, if given, only supplies layout
    // params, and addView below attaches when requested. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_mlottieloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups follow. Each stores its ID in id before searching, so a break carries the
    // missing ID to the error below. Each result is assigned to its declared type, so a view of
    // another class under the same ID throws ClassCastException instead.
    missingId: {
      id = R.id.btnWhatsapp;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.btnSupport;
      LocaleTextButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.viewpager_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.id_msl_gu2;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.id_msl_gu;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.id_m;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The animation view is only looked up here; nothing in this class starts or configures it.
      id = R.id.loading_anim;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.mainImg;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mainText;
      LocaleTextTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subTitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new LottieLoadingBinding((ConstraintLayout) rootView, frame, button, progressBar,
          guidelineStart, guidelineEnd, layout, animation, image, message, titleText,
          subtitleText);
    }
    // Example: a layout lacking mainText reaches here with id equal to R.id.mainText. The message
    // then reads "Missing required view with ID: " plus its package:id/mainText name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
