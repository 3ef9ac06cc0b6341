/*
 * Binds an existing ConstraintLayout root to five required children: an AppCompatTextView title, a
 * FrameLayout, a nested ConstraintLayout, a LocaleTextTextView caption and a TextView footnote.
 * Instances come only from bind, which throws a NullPointerException naming the first id it cannot
 * find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class TextItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocaleTextTextView captionText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView footnoteText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private, and its parameter order differs from the field order, so bind must pass arguments in
   * exactly this sequence.
   */
  private TextItemBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText,
      @NonNull FrameLayout frameContainer, @NonNull ConstraintLayout contentLayout,
      @NonNull LocaleTextTextView captionText, @NonNull TextView footnoteText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.frameContainer = frameContainer;
    this.contentLayout = contentLayout;
    this.captionText = captionText;
    this.footnoteText = footnoteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextItemBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Labeled block: each null lookup breaks out with id on the failing id. If only footnoteText
    // is missing, the first four lookups pass and id is 2131363371 at the throw.
    missingId: {
      id = 2131361912;
      // Typed as AppCompatTextView, a narrower type than the footnote's plain TextView.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362053;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131362195;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362654;
      LocaleTextTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131363371;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root of another type throws
      // ClassCastException here.
      return new TextItemBinding2((ConstraintLayout) rootView, titleText, frameContainer,
          contentLayout, captionText, footnoteText);
    }
    // Reached only by a break, so the message names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
