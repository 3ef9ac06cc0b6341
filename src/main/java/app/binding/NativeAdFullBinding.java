/*
 * Binds a full-size native ad layout whose root is a NativeAdView, with typed fields for icon,
 * text, media and layout containers. Only bind is offered, so the layout must be inflated
 * elsewhere and its root passed in. Several fields are filled from IDs that differ from the field
 * names, so the lookups in bind are the authority on which layout view each field holds. Lookups
 * stop at the first missing view and throw, naming its ID.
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

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

public final class NativeAdFullBinding implements ViewBinding {
    @NonNull
    private final NativeAdView rootView;

    /**
     * Looked up under R.id.imageView.
     */
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView headlineView;

    /**
     * Looked up under R.id.headline_view, while headlineView comes from R.id.headlineView. The two
     * IDs are distinct, so the layout must contain both.
     */
    @NonNull
    public final TextView bodyView;

    /**
     * Looked up under R.id.call_to_action_view.
     */
    @NonNull
    public final TextView storeView;

    /**
     * Looked up under R.id.coldView.
     */
    @NonNull
    public final TextView priceView;

    @NonNull
    public final ConstraintLayout leftLayout;

    @NonNull
    public final ConstraintLayout rightLayout;

    /**
     * Looked up under R.id.media_card.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final MediaView mediaView;

    /**
     * Looked up under R.id.media_frame.
     */
    @NonNull
    public final FrameLayout mediaContainer;

    /**
     * Looked up under R.id.constraint_layout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * The same object as rootView, since bind passes the one cast root for both constructor
     * arguments.
     */
    @NonNull
    public final NativeAdView adContainer;

    /**
     * Looked up under R.id.top_left, and it is the last view bind checks.
     */
    @NonNull
    public final TextView callToActionView;

    private NativeAdFullBinding(
            @NonNull NativeAdView rootView2,
            @NonNull ImageView iconView2,
            @NonNull TextView headlineView2,
            @NonNull TextView bodyView2,
            @NonNull TextView storeView2,
            @NonNull TextView priceView2,
            @NonNull ConstraintLayout leftLayout2,
            @NonNull ConstraintLayout rightLayout2,
            @NonNull CardView cardView2,
            @NonNull MediaView mediaView2,
            @NonNull FrameLayout mediaContainer2,
            @NonNull ConstraintLayout contentLayout2,
            @NonNull NativeAdView adContainer2,
            @NonNull TextView callToActionView2
    ) {
        this.rootView = rootView2;
        this.iconView = iconView2;
        this.headlineView = headlineView2;
        this.bodyView = bodyView2;
        this.storeView = storeView2;
        this.priceView = priceView2;
        this.leftLayout = leftLayout2;
        this.rightLayout = rightLayout2;
        this.cardView = cardView2;
        this.mediaView = mediaView2;
        this.mediaContainer = mediaContainer2;
        this.contentLayout = contentLayout2;
        this.adContainer = adContainer2;
        this.callToActionView = callToActionView2;
    }

    @Override

    @NonNull
    public NativeAdView getRoot() {
        return this.rootView;
    }

    /**
     * Requires an already inflated tree whose root is a NativeAdView.
     */
    @NonNull
    public static NativeAdFullBinding bind(@NonNull View rootView2) {
        // i is updated before each lookup so the exception names the failing view. For example,
        // with every view present except coldView, i equals R.id.coldView at the throw.
        int i = R.id.imageView;
        ImageView iconView2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.imageView);
        if (iconView2 != null) {
            i = R.id.headlineView;
            TextView headlineView2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.headlineView);
            if (headlineView2 != null) {
                i = R.id.headline_view;
                TextView bodyView2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.headline_view);
                if (bodyView2 != null) {
                    i = R.id.call_to_action_view;
                    TextView storeView2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.call_to_action_view);
                    if (storeView2 != null) {
                        i = R.id.coldView;
                        TextView priceView2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.coldView);
                        if (priceView2 != null) {
                            i = R.id.leftLayout;
                            ConstraintLayout leftLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, R.id.leftLayout);
                            if (leftLayout2 != null) {
                                i = R.id.rightLayout;
                                ConstraintLayout rightLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, R.id.rightLayout);
                                if (rightLayout2 != null) {
                                    i = R.id.media_card;
                                    CardView cardView2 = (CardView) ViewBindings.findChildViewById(rootView2, R.id.media_card);
                                    if (cardView2 != null) {
                                        i = R.id.media_view;
                                        MediaView mediaView2 = (MediaView) ViewBindings.findChildViewById(rootView2, R.id.media_view);
                                        if (mediaView2 != null) {
                                            i = R.id.media_frame;
                                            FrameLayout mediaContainer2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, R.id.media_frame);
                                            if (mediaContainer2 != null) {
                                                i = R.id.constraint_layout;
                                                ConstraintLayout contentLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, R.id.constraint_layout);
                                                if (contentLayout2 != null) {
                                                    // The root is cast before the final lookup. A root
                                                    // that is not a NativeAdView throws
                                                    // ClassCastException here, even if top_left is also
                                                    // missing.
                                                    NativeAdView adContainer2 = (NativeAdView) rootView2;
                                                    i = R.id.top_left;
                                                    TextView callToActionView2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.top_left);
                                                    if (callToActionView2 != null) {
                                                        // Reached only when all eleven child lookups succeed
                                                        // and the root cast passes.
                                                        return new NativeAdFullBinding(adContainer2, iconView2, headlineView2, bodyView2, storeView2, priceView2, leftLayout2, rightLayout2, cardView2, mediaView2, mediaContainer2, contentLayout2, adContainer2, callToActionView2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. The message is built from getResourceName(i).
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
