/*
 * Binds the remote_item layout, a LinearLayout root with two TextViews and two ImageViews, into
 * typed final fields. inflate creates the tree, and bind checks the four children in a fixed
 * order. bind returns an instance when all are present, or throws a NullPointerException that
 * names the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Typed view references for the remote_item layout: one power code page of the IR test pager,
 * with its name, the send button, the button choosing this remote and the pause button.
 */
public final class RemoteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonName;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final TextView selectButton;

  @NonNull
  public final ImageView pauseButton;

  /**
   * Only bind calls this, so every field is a found view of the declared type.
   */
  private RemoteItemBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonName,
      @NonNull ImageView sendButton, @NonNull TextView selectButton,
      @NonNull ImageView pauseButton) {
    this.rootView = rootView;
    this.buttonName = buttonName;
    this.sendButton = sendButton;
    this.selectButton = selectButton;
    this.pauseButton = pauseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The inflater never attaches; addView does when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.remote_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last lookup, so a break reports the first view missing in this order.
    missingId: {
      id = R.id.buttonName;
      // A view found under this id but of another class throws ClassCastException at this
      // assignment, before the null check.
      TextView buttonName = ViewBindings.findChildViewById(rootView, id);
      if (buttonName == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.selectButton;
      TextView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.pauseButton;
      ImageView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      // rootView itself is cast to LinearLayout, so a root of another class throws
      // ClassCastException after all children are found.
      return new RemoteItemBinding((LinearLayout) rootView, buttonName, sendButton, selectButton,
          pauseButton);
    }
    // For a layout missing only pauseButton, the first three lookups pass, id ends as
    // R.id.pauseButton, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
