/*
 * Exposes an inflated ConstraintLayout as a split layout: a left ConstraintLayout, an included
 * section wrapped in SectionBinding, and two FrameLayouts. inflate hands its result to bind. bind
 * casts the root first and then looks up four ids in order. It returns an instance only if every
 * lookup succeeds and otherwise throws naming the first missing id. The root fills both getRoot()
 * and topLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SplitLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout endFrame;

  @NonNull
  public final ConstraintLayout leftLayout;

  /**
   * A SectionBinding built from the included view, not the view itself.
   */
  @NonNull
  public final SectionBinding sectionView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final FrameLayout startFrame;

  private SplitLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout topLayout,
      @NonNull ConstraintLayout leftLayout, @NonNull SectionBinding sectionView,
      @NonNull FrameLayout startFrame, @NonNull FrameLayout endFrame) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.leftLayout = leftLayout;
    this.sectionView = sectionView;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows layout params from parent. Attaching is done below when requested
    // and needs a non-null parent.
    View root = inflater.inflate(2131558555, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even when every child exists.
      ConstraintLayout topLayout = (ConstraintLayout) rootView;

      // If leftLayout is missing, id holds 2131362267 when control breaks out to the throw.
      id = 2131362267;
      ConstraintLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = 2131362556;
      View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }
      // The found view goes to SectionBinding.bind, and the returned binding is what the field
      // keeps.
      SectionBinding binding_sectionView = SectionBinding.bind(sectionView);

      id = 2131363010;
      FrameLayout startFrame = ViewBindings.findChildViewById(rootView, id);
      if (startFrame == null) {
        break missingId;
      }

      id = 2131363273;
      FrameLayout endFrame = ViewBindings.findChildViewById(rootView, id);
      if (endFrame == null) {
        break missingId;
      }

      // topLayout is passed twice, as the private root and as the public topLayout field.
      return new SplitLayoutBinding(topLayout, topLayout, leftLayout, binding_sectionView,
          startFrame, endFrame);
    }
    // Only a break reaches here, so id is always the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
