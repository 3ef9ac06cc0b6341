/*
 * Binds a placeholder layout whose root is a ShimmerFrameLayout from the Shimmer library. It looks
 * up the same child IDs that NativeAdCardBinding uses, but its root is not a NativeAdView. Only
 * bind is offered, so the layout must be inflated elsewhere. Children are checked in a fixed
 * order, and the first missing one is named in the thrown exception.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

public final class ShimmerAdBinding implements ViewBinding {
    /**
     * bind casts the given view to ShimmerFrameLayout, so the layout root must have that type.
     */
    @NonNull
    private final ShimmerFrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView headlineView;

    @NonNull
    public final TextView bodyView;

    @NonNull
    public final TextView callToActionView;

    @NonNull
    public final FrameLayout mediaContainer;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout adChoicesContainer;

    /**
     * Found under R.id.media_view but typed as FrameLayout, not MediaView. In this layout, that ID
     * must hold a FrameLayout or a subclass of it.
     */
    @NonNull
    public final FrameLayout mediaFrame;

    /**
     * The same object as rootView, since both come from casting the view passed to bind.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerContainer;

    private ShimmerAdBinding(
            @NonNull ShimmerFrameLayout rootView2,
            @NonNull ImageView imageView2,
            @NonNull CardView cardView2,
            @NonNull TextView headlineView2,
            @NonNull TextView bodyView2,
            @NonNull TextView callToActionView2,
            @NonNull FrameLayout mediaContainer2,
            @NonNull ConstraintLayout contentLayout2,
            @NonNull FrameLayout adChoicesContainer2,
            @NonNull FrameLayout mediaFrame2,
            @NonNull ShimmerFrameLayout shimmerContainer2
    ) {
        this.rootView = rootView2;
        this.imageView = imageView2;
        this.cardView = cardView2;
        this.headlineView = headlineView2;
        this.bodyView = bodyView2;
        this.callToActionView = callToActionView2;
        this.mediaContainer = mediaContainer2;
        this.contentLayout = contentLayout2;
        this.adChoicesContainer = adChoicesContainer2;
        this.mediaFrame = mediaFrame2;
        this.shimmerContainer = shimmerContainer2;
    }

    @Override

    @NonNull
    public ShimmerFrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Expects the root of an already inflated tree. There is no inflate overload in this class.
     */
    @NonNull
    public static ShimmerAdBinding bind(@NonNull View rootView2) {
        // i holds the ID of the current lookup. For example, if adChoicesContainer is the first
        // child missing, i equals R.id.adChoicesContainer at the throw.
        int i = R.id.imageView;
        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.imageView);
        if (imageView2 != null) {
            i = R.id.card_view;
            CardView cardView2 = (CardView) ViewBindings.findChildViewById(rootView2, R.id.card_view);
            if (cardView2 != null) {
                i = R.id.headline_view;
                TextView headlineView2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.headline_view);
                if (headlineView2 != null) {
                    i = R.id.body_view;
                    TextView bodyView2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.body_view);
                    if (bodyView2 != null) {
                        i = R.id.call_to_action_view;
                        TextView callToActionView2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.call_to_action_view);
                        if (callToActionView2 != null) {
                            i = R.id.mediaContainer;
                            FrameLayout mediaContainer2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, R.id.mediaContainer);
                            if (mediaContainer2 != null) {
                                i = R.id.contentLayout;
                                ConstraintLayout contentLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, R.id.contentLayout);
                                if (contentLayout2 != null) {
                                    i = R.id.adChoicesContainer;
                                    FrameLayout adChoicesContainer2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, R.id.adChoicesContainer);
                                    if (adChoicesContainer2 != null) {
                                        i = R.id.media_view;
                                        FrameLayout mediaFrame2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, R.id.media_view);
                                        if (mediaFrame2 != null) {
                                            // The root cast runs only after all nine lookups
                                            // succeed. A missing child is reported before a wrong
                                            // root type.
                                            ShimmerFrameLayout shimmerContainer2 = (ShimmerFrameLayout) rootView2;
                                            return new ShimmerAdBinding((ShimmerFrameLayout) rootView2, imageView2, cardView2, headlineView2, bodyView2, callToActionView2, mediaContainer2, contentLayout2, adChoicesContainer2, mediaFrame2, shimmerContainer2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown only after a null lookup. The message ends with the resource name of ID i.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
