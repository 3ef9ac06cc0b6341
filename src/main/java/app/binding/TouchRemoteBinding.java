/*
 * Gives typed access to the sixteen views of the touchpad remote page. inflate creates the layout,
 * with or without a parent, and passes its root to bind. bind finds each child by id in the order
 * the fields are declared and stops with an exception at the first one absent. Otherwise it builds
 * the binding around the root cast to ConstraintLayout. Unlike the toolbar and web cast bindings,
 * no child here is wrapped in a nested binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for R.layout.touch_remote, the alternate remote's touchpad page: a touch pad over the
 * D-pad frame (image and overlay), volume, back, home, options and more, and the media row.
 */
public final class TouchRemoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup; the same holds
   * for dpadOverlay.
   */
  @NonNull
  public final View touchPad;

  /**
   * dpadLayout, dpadFrame and dpadImage each need their layout element to be that class or a
   * subclass, because the generic lookup's result is cast when it is assigned.
   */
  @NonNull
  public final ConstraintLayout dpadLayout;

  @NonNull
  public final FrameLayout dpadFrame;

  @NonNull
  public final ImageView dpadImage;

  @NonNull
  public final View dpadOverlay;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView homeButton;

  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView volumeUpButton;

  @NonNull
  public final ImageView volumeDownButton;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ImageView rewindButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ImageView fastForwardButton;

  @NonNull
  public final ImageView nextButton;

  /**
   * Takes the root and all sixteen children by position. Many share the type ImageView, so two
   * swapped arguments would still compile, and this order must match the call at the end of bind.
   */
  private TouchRemoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull View touchPad,
      @NonNull ConstraintLayout dpadLayout,
      @NonNull FrameLayout dpadFrame,
      @NonNull ImageView dpadImage,
      @NonNull View dpadOverlay,
      @NonNull ImageView backButton,
      @NonNull ImageView homeButton,
      @NonNull ImageView optionsButton,
      @NonNull ImageView moreButton,
      @NonNull ImageView volumeUpButton,
      @NonNull ImageView volumeDownButton,
      @NonNull ImageView previousButton,
      @NonNull ImageView rewindButton,
      @NonNull ImageView playPauseButton,
      @NonNull ImageView fastForwardButton,
      @NonNull ImageView nextButton) {
    this.rootView = rootView;
    this.touchPad = touchPad;
    this.dpadLayout = dpadLayout;
    this.dpadFrame = dpadFrame;
    this.dpadImage = dpadImage;
    this.dpadOverlay = dpadOverlay;
    this.backButton = backButton;
    this.homeButton = homeButton;
    this.optionsButton = optionsButton;
    this.moreButton = moreButton;
    this.volumeUpButton = volumeUpButton;
    this.volumeDownButton = volumeDownButton;
    this.previousButton = previousButton;
    this.rewindButton = rewindButton;
    this.playPauseButton = playPauseButton;
    this.fastForwardButton = fastForwardButton;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent until some caller adds it to one.
   */
  @NonNull
  public static TouchRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TouchRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps its return value the layout root instead of the parent.
    // When attachToParent is true the root is added afterward, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.touch_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouchRemoteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching. A null result breaks out of this block to the
    // shared error path below, and only the first absent view in this order is reported.
    missingId: {
      id = R.id.touchPad;
      // findChildViewById searches the root's descendants, not the root itself, so none of these
      // ids can name the root view.
      View touchPad = ViewBindings.findChildViewById(rootView, id);
      if (touchPad == null) {
        break missingId;
      }

      id = R.id.dpadLayout;
      // A view with this id whose class is not ConstraintLayout throws ClassCastException here,
      // before any later lookup runs.
      ConstraintLayout dpadLayout = ViewBindings.findChildViewById(rootView, id);
      if (dpadLayout == null) {
        break missingId;
      }

      id = R.id.dpadFrame;
      FrameLayout dpadFrame = ViewBindings.findChildViewById(rootView, id);
      if (dpadFrame == null) {
        break missingId;
      }

      id = R.id.dpadImage;
      ImageView dpadImage = ViewBindings.findChildViewById(rootView, id);
      if (dpadImage == null) {
        break missingId;
      }

      id = R.id.dpadOverlay;
      View dpadOverlay = ViewBindings.findChildViewById(rootView, id);
      if (dpadOverlay == null) {
        break missingId;
      }

      // The ten buttons from back to next are all ImageView lookups whose camelCase ids match
      // their field names.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.homeButton;
      ImageView homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.optionsButton;
      ImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.volumeUpButton;
      ImageView volumeUpButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeUpButton == null) {
        break missingId;
      }

      id = R.id.volumeDownButton;
      ImageView volumeDownButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeDownButton == null) {
        break missingId;
      }

      id = R.id.previousButton;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.rewindButton;
      ImageView rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.fastForwardButton;
      ImageView fastForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes last, so a wrong root type is detected only after
      // all sixteen children were found.
      return new TouchRemoteBinding((ConstraintLayout) rootView, touchPad, dpadLayout, dpadFrame, dpadImage, dpadOverlay, backButton, homeButton, optionsButton, moreButton, volumeUpButton, volumeDownButton, previousButton, rewindButton, playPauseButton, fastForwardButton, nextButton);
    }
    // For example, if only volumeDownButton is missing, the lookups before it succeed and id holds
    // R.id.volumeDownButton, so the message ends in id/volumeDownButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
