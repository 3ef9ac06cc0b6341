/*
 * Binds a native ad card whose root is a NativeAdView, giving typed access to its image, headline,
 * body, call-to-action, media and ad-choices views. Only bind is offered, so the layout must
 * already be inflated, either by a caller or as an included part of another layout such as the
 * slider_item child in CardSliderBinding2. bind looks up each child in a fixed order and throws,
 * naming the first missing ID, if any is absent.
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

public final class NativeAdCardBinding implements ViewBinding {
    /**
     * bind casts the given view to NativeAdView, so only a layout whose root has that type can be
     * bound.
     */
    @NonNull
    private final NativeAdView rootView;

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
     * Found under R.id.media_view and cast to MediaView, so that ID must hold a MediaView in this
     * layout.
     */
    @NonNull
    public final MediaView mediaView;

    /**
     * The same object as rootView: both fields are filled with the one cast root.
     */
    @NonNull
    public final NativeAdView adContainer;

    private NativeAdCardBinding(
            @NonNull NativeAdView rootView,
            @NonNull ImageView imageView2,
            @NonNull CardView cardView2,
            @NonNull TextView headlineView2,
            @NonNull TextView bodyView2,
            @NonNull TextView callToActionView2,
            @NonNull FrameLayout mediaContainer2,
            @NonNull ConstraintLayout contentLayout2,
            @NonNull FrameLayout adChoicesContainer2,
            @NonNull MediaView mediaView2,
            @NonNull NativeAdView adContainer2
    ) {
        this.rootView = rootView;
        this.imageView = imageView2;
        this.cardView = cardView2;
        this.headlineView = headlineView2;
        this.bodyView = bodyView2;
        this.callToActionView = callToActionView2;
        this.mediaContainer = mediaContainer2;
        this.contentLayout = contentLayout2;
        this.adChoicesContainer = adChoicesContainer2;
        this.mediaView = mediaView2;
        this.adContainer = adContainer2;
    }

    @Override

    @NonNull
    public NativeAdView getRoot() {
        return this.rootView;
    }

    /**
     * There is no inflate method in this class. Pass the root of an already inflated layout, for
     * example a view found by ID inside a parent layout.
     */
    @NonNull
    public static NativeAdCardBinding bind(@NonNull View rootView2) {
        // i tracks the ID currently being looked up. If headline_view is the first child missing,
        // i equals R.id.headline_view at the throw.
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
                                        MediaView mediaView2 = (MediaView) ViewBindings.findChildViewById(rootView2, R.id.media_view);
                                        if (mediaView2 != null) {
                                            // The root is cast only after all nine child lookups
                                            // pass. A missing child is therefore reported first,
                                            // and a wrong root type surfaces here as
                                            // ClassCastException.
                                            NativeAdView adContainer2 = (NativeAdView) rootView2;
                                            return new NativeAdCardBinding(adContainer2, imageView2, cardView2, headlineView2, bodyView2, callToActionView2, mediaContainer2, contentLayout2, adChoicesContainer2, mediaView2, adContainer2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown only when a child lookup returns null. The message holds the resource name of ID
        // i in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
