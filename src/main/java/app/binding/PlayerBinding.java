/*
 * Binds the player layout, a ConstraintLayout root holding a progress bar and an ExoPlayer
 * PlayerView. The inflate overloads create the tree, and bind resolves the two children by ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

public final class PlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as the root, assigned by a cast in bind and not by a lookup.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * The ExoPlayer UI view. bind only finds it, and it shows nothing until a player is set on it.
     */
    @NonNull
    public final PlayerView playerView;

    private PlayerBinding(
            @NonNull ConstraintLayout rootView2,
            @NonNull ConstraintLayout contentLayout2,
            @NonNull ProgressBar progressBar2,
            @NonNull PlayerView playerView2
    ) {
        this.rootView = rootView2;
        this.contentLayout = contentLayout2;
        this.progressBar = progressBar2;
        this.playerView = playerView2;
    }

    @Override

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies LayoutParams. Attachment happens below, and with
        // attachToParent true the parent must be non-null.
        View root = inflater.inflate(R.layout.player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerBinding bind(@NonNull View rootView2) {
        // The root is cast before any lookup. A root that is not a ConstraintLayout throws
        // ClassCastException before any missing child can be reported.
        ConstraintLayout contentLayout2 = (ConstraintLayout) rootView2;
        // If progressBar is absent, i still equals R.id.progressBar when the throw below runs. If
        // only player_view is absent, i equals R.id.player_view.
        int i = R.id.progressBar;
        ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView2, R.id.progressBar);
        if (progressBar2 != null) {
            i = R.id.player_view;
            PlayerView playerView2 = (PlayerView) ViewBindings.findChildViewById(rootView2, R.id.player_view);
            if (playerView2 != null) {
                return new PlayerBinding((ConstraintLayout) rootView2, contentLayout2, progressBar2, playerView2);
            }
        }
        // Reached when either lookup returns null. The message names ID i as a package:type/entry
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
