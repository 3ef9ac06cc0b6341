/*
 * Wraps the recent-playlists screen so callers get the list, its empty-state text and the add
 * button as typed fields. inflate builds the tree and passes the root to bind. bind finds the
 * three children below the root in that order and casts the root to ConstraintLayout; if a child
 * is not found, it throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for R.layout.fragment_recent, the IPTV playlists opened before: the list, the text shown
 * when there is none, and the button that adds one.
 */
public final class FragmentRecentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvRecent;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final MaterialButton buttonAddLink;

  private FragmentRecentBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rcvRecent,
      @NonNull TextView emptyView, @NonNull MaterialButton buttonAddLink) {
    this.rootView = rootView;
    this.rcvRecent = rcvRecent;
    this.emptyView = emptyView;
    this.buttonAddLink = buttonAddLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so the inflated root is returned unchanged. attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcv_recent;
      // A child of another type under this id throws ClassCastException at this assignment rather
      // than being reported as not found.
      RecyclerView rcvRecent = ViewBindings.findChildViewById(rootView, id);
      if (rcvRecent == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.button_add_link;
      MaterialButton buttonAddLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddLink == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded, so every field of the result is non-null.
      return new FragmentRecentBinding((ConstraintLayout) rootView, rcvRecent, emptyView,
          buttonAddLink);
    }
    // On the break path, id is whichever lookup failed, for example empty_view when the text is
    // absent. getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
