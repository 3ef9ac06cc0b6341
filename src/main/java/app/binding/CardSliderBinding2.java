/*
 * Gives typed access to the views of the card_slider layout, so callers don't repeat findViewById
 * calls. Either inflate overload builds the view tree and hands its root to bind. bind finds each
 * required child by ID, wraps two included sub-layouts in their own bindings, and passes
 * everything to the private constructor. Each reference is resolved once at bind time and kept in
 * a final field, so later changes to the tree are not reflected. A missing child stops binding
 * with an exception that names the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.islamkhsh.CardSliderViewPager;
import com.google.android.material.card.MaterialCardView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.RecyclerTabLayout;

/**
 * Implements ViewBinding so generic code can call getRoot() on it. The only way to get an instance
 * is through bind, which both inflate overloads call, because the constructor is private.
 */
public final class CardSliderBinding2 implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind casts the given view to ConstraintLayout,
     * so a layout with any other root type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final MaterialCardView firstCard;

    @NonNull
    public final ImageView secondIconView;

    @NonNull
    public final MaterialCardView secondCard;

    @NonNull
    public final MaterialCardView thirdCard;

    /**
     * Looked up under R.id.badgeView, not under an ID matching the field name. Several fields
     * below follow the same pattern, so find a view in the layout by the ID used in bind.
     */
    @NonNull
    public final ImageView thirdIconView;

    @NonNull
    public final FrameLayout leftContainer;

    /**
     * Looked up under R.id.bottomContainer.
     */
    @NonNull
    public final FrameLayout rightContainer;

    /**
     * Looked up under R.id.recyclerTabLayout.
     */
    @NonNull
    public final RecyclerTabLayout tabLayout;

    /**
     * Nested binding built from the view with ID slider_item. NativeAdCardBinding.bind casts that
     * view to NativeAdView, so the included layout's root must be of that type.
     */
    @NonNull
    public final NativeAdCardBinding navItem;

    /**
     * Nested binding for the view with ID tabIndicator, built by CardItemBinding3.bind.
     */
    @NonNull
    public final CardItemBinding3 cardItem;

    /**
     * Looked up under R.id.loadingBar.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * The same object as the root, not a separate child: bind assigns the cast root here, so
     * changes made through this field also affect getRoot().
     */
    @NonNull
    public final ConstraintLayout firstLayout;

    @NonNull
    public final ConstraintLayout secondLayout;

    /**
     * Looked up under R.id.footerLayout.
     */
    @NonNull
    public final ConstraintLayout thirdLayout;

    /**
     * Looked up under R.id.footerText.
     */
    @NonNull
    public final TextView titleView;

    @NonNull
    public final CardSliderViewPager sliderPager;

    private CardSliderBinding2(
            @NonNull ConstraintLayout rootView2,
            @NonNull ImageView iconView2,
            @NonNull MaterialCardView firstCard2,
            @NonNull ImageView secondIconView2,
            @NonNull MaterialCardView secondCard2,
            @NonNull MaterialCardView thirdCard2,
            @NonNull ImageView thirdIconView2,
            @NonNull FrameLayout leftContainer2,
            @NonNull FrameLayout rightContainer2,
            @NonNull RecyclerTabLayout tabLayout2,
            @NonNull NativeAdCardBinding navItem2,
            @NonNull CardItemBinding3 cardItem2,
            @NonNull ProgressBar progressBar2,
            @NonNull ConstraintLayout firstLayout2,
            @NonNull ConstraintLayout secondLayout2,
            @NonNull ConstraintLayout thirdLayout2,
            @NonNull TextView titleView2,
            @NonNull CardSliderViewPager sliderPager2
    ) {
        this.rootView = rootView2;
        this.iconView = iconView2;
        this.firstCard = firstCard2;
        this.secondIconView = secondIconView2;
        this.secondCard = secondCard2;
        this.thirdCard = thirdCard2;
        this.thirdIconView = thirdIconView2;
        this.leftContainer = leftContainer2;
        this.rightContainer = rightContainer2;
        this.tabLayout = tabLayout2;
        this.navItem = navItem2;
        this.cardItem = cardItem2;
        this.progressBar = progressBar2;
        this.firstLayout = firstLayout2;
        this.secondLayout = secondLayout2;
        this.thirdLayout = thirdLayout2;
        this.titleView = titleView2;
        this.sliderPager = sliderPager2;
    }

    /**
     * Returns the view to pass to setContentView or add to a container. It is the same object that
     * firstLayout holds.
     */
    @Override

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent, so the layout_ attributes on the XML root are not turned into LayoutParams
     * and the view is attached nowhere. The caller must add it to a hierarchy.
     */
    @NonNull
    public static CardSliderBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardSliderBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when a parent is given. The parent is still used to build
        // LayoutParams from the root's layout attributes. Attaching is done separately below, so
        // the returned view is the layout root and not the parent.
        View root = inflater.inflate(R.layout.card_slider, parent, false);
        if (attachToParent) {
            // A caller passing true must also pass a non-null parent, since addView is called on
            // it directly.
            parent.addView(root);
        }
        // Binding happens after attaching. If a required child is missing, the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    @NonNull
    public static CardSliderBinding2 bind(@NonNull View rootView2) {
        // i is set to each ID just before its lookup, so when a check fails it holds the failing
        // ID. For example, if iconView is present but firstCard is absent, i equals R.id.firstCard
        // when the throw below runs.
        int i = R.id.iconView;
        // findChildViewById searches the root's descendants but not the root itself, and returns
        // null when nothing matches. A view with the right ID but a different class makes the cast
        // throw ClassCastException instead of reaching the missing-view message.
        ImageView iconView2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.iconView);
        if (iconView2 != null) {
            i = R.id.firstCard;
            MaterialCardView firstCard2 = (MaterialCardView) ViewBindings.findChildViewById(rootView2, R.id.firstCard);
            if (firstCard2 != null) {
                i = R.id.secondIconView;
                ImageView secondIconView2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.secondIconView);
                if (secondIconView2 != null) {
                    i = R.id.secondCard;
                    MaterialCardView secondCard2 = (MaterialCardView) ViewBindings.findChildViewById(rootView2, R.id.secondCard);
                    if (secondCard2 != null) {
                        i = R.id.thirdCard;
                        MaterialCardView thirdCard2 = (MaterialCardView) ViewBindings.findChildViewById(rootView2, R.id.thirdCard);
                        if (thirdCard2 != null) {
                            i = R.id.badgeView;
                            ImageView thirdIconView2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.badgeView);
                            if (thirdIconView2 != null) {
                                i = R.id.leftContainer;
                                FrameLayout leftContainer2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, R.id.leftContainer);
                                if (leftContainer2 != null) {
                                    i = R.id.bottomContainer;
                                    FrameLayout rightContainer2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, R.id.bottomContainer);
                                    if (rightContainer2 != null) {
                                        i = R.id.recyclerTabLayout;
                                        RecyclerTabLayout tabLayout2 = (RecyclerTabLayout) ViewBindings.findChildViewById(rootView2, R.id.recyclerTabLayout);
                                        if (tabLayout2 != null) {
                                            i = R.id.slider_item;
                                            // The included view is fetched as a plain View and
                                            // handed to its own binding. That binding runs its own
                                            // checks and can throw with an ID from its own layout.
                                            View navItemView = ViewBindings.findChildViewById(rootView2, R.id.slider_item);
                                            if (navItemView != null) {
                                                NativeAdCardBinding navItem2 = NativeAdCardBinding.bind(navItemView);
                                                i = R.id.tabIndicator;
                                                View cardItemView = ViewBindings.findChildViewById(rootView2, R.id.tabIndicator);
                                                if (cardItemView != null) {
                                                    CardItemBinding3 cardItem2 = CardItemBinding3.bind(cardItemView);
                                                    i = R.id.loadingBar;
                                                    ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView2, R.id.loadingBar);
                                                    if (progressBar2 != null) {
                                                        // The root itself fills firstLayout. No lookup runs
                                                        // here, so i keeps its previous value and this step
                                                        // can fail only at the cast.
                                                        ConstraintLayout firstLayout2 = (ConstraintLayout) rootView2;
                                                        i = R.id.secondLayout;
                                                        ConstraintLayout secondLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, R.id.secondLayout);
                                                        if (secondLayout2 != null) {
                                                            i = R.id.footerLayout;
                                                            ConstraintLayout thirdLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, R.id.footerLayout);
                                                            if (thirdLayout2 != null) {
                                                                i = R.id.footerText;
                                                                TextView titleView2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.footerText);
                                                                if (titleView2 != null) {
                                                                    i = R.id.sliderPager;
                                                                    CardSliderViewPager sliderPager2 = (CardSliderViewPager) ViewBindings.findChildViewById(rootView2, R.id.sliderPager);
                                                                    if (sliderPager2 != null) {
                                                                        // Reached only when every lookup above succeeded.
                                                                        // The root is cast again for the rootView field, so
                                                                        // two fields refer to the same object.
                                                                        return new CardSliderBinding2((ConstraintLayout) rootView2, iconView2, firstCard2, secondIconView2, secondCard2, thirdCard2, thirdIconView2, leftContainer2, rightContainer2, tabLayout2, navItem2, cardItem2, progressBar2, firstLayout2, secondLayout2, thirdLayout2, titleView2, sliderPager2);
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
        // Reached whenever any null check fails. getResourceName turns i into a package:type/entry
        // string; for example, if only the pager is missing, the message ends in id/sliderPager.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
