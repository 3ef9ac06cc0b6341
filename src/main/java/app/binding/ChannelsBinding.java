/*
 * Binds the channels layout: a back ImageView, a title TextView, the RecyclerView rv and the
 * included panel. The panel is wrapped in a CardItemBinding7. bind checks these views in that
 * order and throws NullPointerException naming the first id it cannot find. Otherwise it returns a
 * binding whose final fields point at the found views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for R.layout.channels, the channels of an IPTV playlist: back button, the playlist name,
 * the list, and the panel that plays the chosen channel here or on the TV.
 */
public final class ChannelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final CardItemBinding7 panel;

  private ChannelsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView title, @NonNull RecyclerView rv, @NonNull CardItemBinding7 panel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.title = title;
    this.rv = rv;
    this.panel = panel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the parent only supplies layout params; addView attaches
    // it when asked. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelsBinding bind(@NonNull View rootView) {
    // This tracks the current lookup, so after a break it names the missing view.
    int id;
    // Any failed lookup breaks out of this block to the throw below. The return runs only after
    // all four views are found.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.panel;
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      // The panel include is found as a plain View, then CardItemBinding7.bind binds its children.
      CardItemBinding7 binding_panel = CardItemBinding7.bind(panel);

      // The cast requires the layout's top view to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ChannelsBinding((ConstraintLayout) rootView, backButton, title, rv, binding_panel);
    }
    // Example: without an rv view, id holds R.id.rv, and the message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
