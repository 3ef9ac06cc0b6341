/*
 * Ties the children of one inflated layout to typed final fields, so callers reach them without
 * repeated lookups. Both inflate methods end in bind, and a caller can also pass an existing root
 * to bind directly. bind looks up each required child by id in ascending order and wraps the two
 * included sections in their own binding objects. It builds the instance only if every lookup
 * succeeds; otherwise it reports the first missing id in a NullPointerException. The root
 * ConstraintLayout is both getRoot() and bodyLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Holds a binding object for an included section rather than the raw view, so that section's
   * children are reached through its fields.
   */
  @NonNull
  public final EmptyStateBinding footerSection;

  @NonNull
  public final IncludedPanelBinding headerSection;

  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Private, so every instance comes from bind with each view already checked non-null.
   */
  private ButtonPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton,
      @NonNull TextView messageText, @NonNull ImageView closeIcon,
      @NonNull IncludedPanelBinding headerSection, @NonNull EmptyStateBinding footerSection,
      @NonNull LinearLayout bottomBar, @NonNull ConstraintLayout bodyLayout,
      @NonNull RelativeLayout listLayout) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.messageText = messageText;
    this.closeIcon = closeIcon;
    this.headerSection = headerSection;
    this.footerSection = footerSection;
    this.bottomBar = bottomBar;
    this.bodyLayout = bodyLayout;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching below lets the inflater use parent only for layout params. A
    // true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(2131558448, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Labeled block: a failed lookup breaks to the throw below with id still holding the failing
    // id, and only full success reaches the return inside. For example, if the primary button is
    // found but the secondary is not, id is 2131362051 when control leaves the block.
    missingId: {
      id = 2131362001;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = 2131362051;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131362086;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131362473;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131362552;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // The found view goes to IncludedPanelBinding.bind, and the resulting object, not the view,
      // is stored.
      IncludedPanelBinding binding_headerSection = IncludedPanelBinding.bind(headerSection);

      id = 2131362553;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      EmptyStateBinding binding_footerSection = EmptyStateBinding.bind(footerSection);

      id = 2131362626;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // The root is taken by cast, not searched for. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout bodyLayout = (ConstraintLayout) rootView;

      id = 2131363011;
      RelativeLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // bodyLayout fills two parameters: the private root and the public bodyLayout field.
      return new ButtonPanelBinding(bodyLayout, primaryButton, secondaryButton, messageText,
          closeIcon, binding_headerSection, binding_footerSection, bottomBar, bodyLayout,
          listLayout);
    }
    // getResourceName turns the numeric id into its resource name for the message. An id with no
    // name would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
