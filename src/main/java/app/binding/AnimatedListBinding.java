/*
 * Collects typed references to eleven required child views of one layout whose root is a
 * FrameLayout, so callers reach them through fields instead of repeated id lookups. The static
 * bind method searches the given root for each child by resource id in a fixed order, then hands
 * them all to the private constructor, which stores them in final fields; getRoot returns the root
 * itself. Since bind is the only way to build an instance, a binding either has every field set or
 * is never created.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AnimatedListBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView animationFirst;

    @NonNull
    public final LottieAnimationView animationSecond;

    @NonNull
    public final LottieAnimationView animationThird;

    @NonNull
    public final MaterialCardView cardFirst;

    @NonNull
    public final ConstraintLayout layoutFirst;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView imageFirst;

    /**
     * Assigned from the constructor's imageSecond parameter, which is the third view bind finds,
     * so the field name and the parameter name differ.
     */
    @NonNull
    public final ImageView btnRefresh;

    /**
     * Assigned from the constructor's frameFirst parameter, the FrameLayout that bind finds
     * second.
     */
    @NonNull
    public final FrameLayout btnEnterIp;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Private so that bind is the sole caller. Several parameters share a type (three
     * LottieAnimationView, two ImageView, two TextView), so bind's argument order must match this
     * list exactly, because a swap would still compile.
     */
    private AnimatedListBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView imageFirst, @NonNull FrameLayout frameFirst,
            @NonNull ImageView imageSecond, @NonNull MaterialCardView cardFirst,
            @NonNull ConstraintLayout layoutFirst, @NonNull RecyclerView recyclerView,
            @NonNull LottieAnimationView animationFirst,
            @NonNull LottieAnimationView animationSecond,
            @NonNull LottieAnimationView animationThird, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.imageFirst = imageFirst;
        this.btnEnterIp = frameFirst;
        this.btnRefresh = imageSecond;
        this.cardFirst = cardFirst;
        this.layoutFirst = layoutFirst;
        this.recyclerView = recyclerView;
        this.animationFirst = animationFirst;
        this.animationSecond = animationSecond;
        this.animationThird = animationThird;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a FrameLayout. The cast in the final return throws ClassCastException
     * otherwise, though only after all eleven lookups have succeeded.
     */
    @NonNull
    public static AnimatedListBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one aborts with its resource name.
        int id;
        // Any failed check breaks out of this labeled block and skips the return, so the code
        // after it runs only on a miss. id then still holds the value just tried. For example,
        // with the first two views present and the third absent, it holds the third id.
        missingId: {
            id = 2131361983;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = 2131361995;
            FrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
            if (frameFirst == null) {
                break missingId;
            }

            id = 2131362052;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = 2131362073;
            MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
            if (cardFirst == null) {
                break missingId;
            }

            id = 2131362208;
            ConstraintLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) {
                break missingId;
            }

            id = 2131362401;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131362491;
            LottieAnimationView animationFirst = ViewBindings.findChildViewById(rootView, id);
            if (animationFirst == null) {
                break missingId;
            }

            id = 2131362648;
            LottieAnimationView animationSecond = ViewBindings.findChildViewById(rootView, id);
            if (animationSecond == null) {
                break missingId;
            }

            id = 2131362649;
            LottieAnimationView animationThird = ViewBindings.findChildViewById(rootView, id);
            if (animationThird == null) {
                break missingId;
            }

            id = 2131363299;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363386;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Reached only when no lookup returned null.
            return new AnimatedListBinding((FrameLayout) rootView, imageFirst, frameFirst,
                    imageSecond, cardFirst, layoutFirst, recyclerView, animationFirst, animationSecond,
                    animationThird, titleText, subtitleText);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name for the
        // message. It throws Resources.NotFoundException itself if the id is unknown to these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
