/*
 * Binds the main_pager layout. The inflate overloads create the tree, and bind resolves its
 * required children by ID and wraps two included sub-layouts in nested bindings. The private
 * constructor stores them all in final public fields, exposing a pager, a tab layout, a Lottie
 * view and several containers and text views. Lookups run in a fixed order and stop at the first
 * missing view, whose ID the thrown exception names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Each instance is tied to the single tree passed to bind. Binding a second inflated tree gives a
 * separate instance with its own references.
 */
public final class MainPagerBinding implements ViewBinding {
    /**
     * Must be a ConstraintLayout, since bind casts the given view to that type before storing it
     * here.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    /**
     * Typed as AppCompatTextView. A view under R.id.titleView that is only a plain TextView would
     * make the cast in bind throw.
     */
    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final ImageView badgeView;

    @NonNull
    public final FrameLayout leftContainer;

    @NonNull
    public final FrameLayout rightContainer;

    /**
     * A classic androidx ViewPager, not ViewPager2, so an adapter set on it must be a
     * PagerAdapter.
     */
    @NonNull
    public final ViewPager viewPager;

    /**
     * Nested binding for the view with ID slider_item, built by IncludedPanelBinding.bind.
     */
    @NonNull
    public final IncludedPanelBinding sliderItem;

    /**
     * Built by EmptyStateBinding.bind from the view with ID tabIndicator.
     */
    @NonNull
    public final EmptyStateBinding tabIndicator;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final LinearLayout bottomBar;

    /**
     * bind only requires this Lottie view to exist. Nothing in this class loads or plays an
     * animation.
     */
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Refers to the root itself, not to a child. bind assigns the cast root here, so this field
     * and getRoot() return the same object.
     */
    @NonNull
    public final ConstraintLayout toolbarLayout;

    @NonNull
    public final FrameLayout overlayContainer;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final FrameLayout footerContainer;

    private MainPagerBinding(
            @NonNull ConstraintLayout rootView2,
            @NonNull ImageView iconView2,
            @NonNull AppCompatTextView titleView2,
            @NonNull ImageView badgeView2,
            @NonNull FrameLayout leftContainer2,
            @NonNull FrameLayout rightContainer2,
            @NonNull ViewPager viewPager2,
            @NonNull IncludedPanelBinding sliderItem2,
            @NonNull EmptyStateBinding tabIndicator2,
            @NonNull ImageView closeView2,
            @NonNull LinearLayout bottomBar2,
            @NonNull LottieAnimationView animationView2,
            @NonNull TabLayout tabLayout2,
            @NonNull ConstraintLayout toolbarLayout2,
            @NonNull FrameLayout overlayContainer2,
            @NonNull ConstraintLayout footerLayout2,
            @NonNull TextView footerText2,
            @NonNull FrameLayout footerContainer2
    ) {
        this.rootView = rootView2;
        this.iconView = iconView2;
        this.titleView = titleView2;
        this.badgeView = badgeView2;
        this.leftContainer = leftContainer2;
        this.rightContainer = rightContainer2;
        this.viewPager = viewPager2;
        this.sliderItem = sliderItem2;
        this.tabIndicator = tabIndicator2;
        this.closeView = closeView2;
        this.bottomBar = bottomBar2;
        this.animationView = animationView2;
        this.tabLayout = tabLayout2;
        this.toolbarLayout = toolbarLayout2;
        this.overlayContainer = overlayContainer2;
        this.footerLayout = footerLayout2;
        this.footerText = footerText2;
        this.footerContainer = footerContainer2;
    }

    /**
     * Returns the same view that toolbarLayout holds.
     */
    @Override

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes are not applied. The caller must
     * attach the view.
     */
    @NonNull
    public static MainPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams here. Attaching is left to the next
        // step, so the method returns the layout root and not the parent.
        View root = inflater.inflate(R.layout.main_pager, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, because addView is called on it
            // directly.
            parent.addView(root);
        }
        // Any lookup failure in bind happens after the attach above, so a failed bind leaves the
        // root already inside parent.
        return bind(root);
    }

    @NonNull
    public static MainPagerBinding bind(@NonNull View rootView2) {
        // i is set to each ID before its lookup, so the exception names the first absent view. For
        // example, a layout holding every earlier view but lacking closeView fails with i equal to
        // R.id.closeView.
        int i = R.id.iconView;
        ImageView iconView2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.iconView);
        if (iconView2 != null) {
            i = R.id.titleView;
            AppCompatTextView titleView2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView2, R.id.titleView);
            if (titleView2 != null) {
                i = R.id.badgeView;
                ImageView badgeView2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.badgeView);
                if (badgeView2 != null) {
                    i = R.id.leftContainer;
                    FrameLayout leftContainer2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, R.id.leftContainer);
                    if (leftContainer2 != null) {
                        i = R.id.rightContainer;
                        FrameLayout rightContainer2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, R.id.rightContainer);
                        if (rightContainer2 != null) {
                            i = R.id.viewPager;
                            ViewPager viewPager2 = (ViewPager) ViewBindings.findChildViewById(rootView2, R.id.viewPager);
                            if (viewPager2 != null) {
                                i = R.id.slider_item;
                                // The included view is fetched untyped and passed to its own
                                // binding, which resolves the children of that sub-layout.
                                View sliderItemView = ViewBindings.findChildViewById(rootView2, R.id.slider_item);
                                if (sliderItemView != null) {
                                    IncludedPanelBinding sliderItem2 = IncludedPanelBinding.bind(sliderItemView);
                                    i = R.id.tabIndicator;
                                    View tabIndicatorView = ViewBindings.findChildViewById(rootView2, R.id.tabIndicator);
                                    if (tabIndicatorView != null) {
                                        EmptyStateBinding tabIndicator2 = EmptyStateBinding.bind(tabIndicatorView);
                                        i = R.id.closeView;
                                        ImageView closeView2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.closeView);
                                        if (closeView2 != null) {
                                            i = R.id.bottomBar;
                                            LinearLayout bottomBar2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.bottomBar);
                                            if (bottomBar2 != null) {
                                                i = R.id.animationView;
                                                LottieAnimationView animationView2 = (LottieAnimationView) ViewBindings.findChildViewById(rootView2, R.id.animationView);
                                                if (animationView2 != null) {
                                                    i = R.id.tabLayout;
                                                    TabLayout tabLayout2 = (TabLayout) ViewBindings.findChildViewById(rootView2, R.id.tabLayout);
                                                    if (tabLayout2 != null) {
                                                        // toolbarLayout is taken from the root by a cast,
                                                        // not a lookup. findChildViewById does not match the
                                                        // root itself, and i is left unchanged here.
                                                        ConstraintLayout toolbarLayout2 = (ConstraintLayout) rootView2;
                                                        i = R.id.overlayContainer;
                                                        FrameLayout overlayContainer2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, R.id.overlayContainer);
                                                        if (overlayContainer2 != null) {
                                                            i = R.id.footerLayout;
                                                            ConstraintLayout footerLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, R.id.footerLayout);
                                                            if (footerLayout2 != null) {
                                                                i = R.id.footerText;
                                                                TextView footerText2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.footerText);
                                                                if (footerText2 != null) {
                                                                    i = R.id.footerContainer;
                                                                    FrameLayout footerContainer2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, R.id.footerContainer);
                                                                    if (footerContainer2 != null) {
                                                                        // Reached only after all lookups succeed. The root
                                                                        // is cast again for rootView, which is why
                                                                        // toolbarLayout and getRoot() share one object.
                                                                        return new MainPagerBinding((ConstraintLayout) rootView2, iconView2, titleView2, badgeView2, leftContainer2, rightContainer2, viewPager2, sliderItem2, tabIndicator2, closeView2, bottomBar2, animationView2, tabLayout2, toolbarLayout2, overlayContainer2, footerLayout2, footerText2, footerContainer2);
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
                    }
                }
            }
        }
        // Reached when any check fails. The message is built from getResourceName(i), in
        // package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
