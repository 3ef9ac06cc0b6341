/*
 * Holds typed references to the 42 required child views of a layout whose root is a ScrollView,
 * among them cards, frames, constraint layouts, image buttons, a RecyclerView, a ViewPager, a dots
 * indicator and a DPadView. inflate builds the layout from its resource id, optionally adds it to
 * a parent, and passes the root to bind. bind looks up every child by id in ascending id order and
 * gives them to the private constructor, which fills final fields. A binding exists only once
 * every child has been found; otherwise a NullPointerException names the missing resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.DPadView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every public field is final and set once by the constructor; the class has no other state and no
 * setters.
 */
public final class RemoteControlBinding2 implements ViewBinding {
    @NonNull
    public final MaterialCardView cardEighth;

    @NonNull
    public final MaterialCardView cardEleventh;

    @NonNull
    public final MaterialCardView cardFifteenth;

    @NonNull
    public final MaterialCardView cardFifth;

    @NonNull
    public final MaterialCardView cardFirst;

    @NonNull
    public final MaterialCardView cardFourteenth;

    @NonNull
    public final MaterialCardView cardFourth;

    @NonNull
    public final MaterialCardView cardNinth;

    @NonNull
    public final MaterialCardView cardSecond;

    @NonNull
    public final MaterialCardView cardSeventh;

    @NonNull
    public final MaterialCardView cardSixth;

    @NonNull
    public final MaterialCardView cardTenth;

    @NonNull
    public final MaterialCardView cardThird;

    @NonNull
    public final MaterialCardView cardThirteenth;

    @NonNull
    public final MaterialCardView cardTwelfth;

    @NonNull
    public final ImageButton buttonFirst;

    @NonNull
    public final ImageButton buttonFourth;

    @NonNull
    public final ImageButton buttonSecond;

    @NonNull
    public final ImageButton buttonThird;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final FrameLayout frameFifth;

    /**
     * Typed as FrameLayout and found thirteenth, right after the twelve cards.
     */
    @NonNull
    public final FrameLayout cardView3;

    @NonNull
    public final FrameLayout frameFourth;

    @NonNull
    public final FrameLayout frameSecond;

    @NonNull
    public final FrameLayout frameThird;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout layoutDialer;

    @NonNull
    public final ConstraintLayout layoutFirst;

    @NonNull
    public final ConstraintLayout layoutFourth;

    @NonNull
    public final ConstraintLayout layoutSecond;

    @NonNull
    public final ConstraintLayout layoutThird;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Kept private and returned by getRoot; it is the same object passed to bind, cast to
     * ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * bind attaches no pager to this indicator and sets nothing on it; it only finds the view.
     */
    @NonNull
    public final SpringDotsIndicator dotsIndicator;

    /**
     * bind takes the found view as this type through the generic return of findChildViewById, so a
     * view of another class under that id fails with ClassCastException rather than reaching the
     * null check.
     */
    @NonNull
    public final DPadView dpadView;

    @NonNull
    public final View viewFifth;

    @NonNull
    public final View viewFirst;

    @NonNull
    public final View viewFourth;

    @NonNull
    public final View viewSecond;

    @NonNull
    public final View viewThird;

    @NonNull
    public final ViewPager rvOptionalBtn;

    /**
     * Private so that only bind calls it. Many parameters share a type, such as fifteen
     * MaterialCardView and five View, so bind's argument list must follow this order exactly.
     * Swapping two same-typed arguments would still compile but would put views in the wrong
     * fields.
     */
    private RemoteControlBinding2(@NonNull ScrollView rootView,
            @NonNull MaterialCardView cardFirst, @NonNull MaterialCardView cardSecond,
            @NonNull MaterialCardView cardThird, @NonNull MaterialCardView cardFourth,
            @NonNull MaterialCardView cardFifth, @NonNull MaterialCardView cardSixth,
            @NonNull MaterialCardView cardSeventh, @NonNull MaterialCardView cardEighth,
            @NonNull MaterialCardView cardNinth, @NonNull MaterialCardView cardTenth,
            @NonNull MaterialCardView cardEleventh, @NonNull MaterialCardView cardTwelfth,
            @NonNull FrameLayout cardView3, @NonNull View viewFirst, @NonNull View viewSecond,
            @NonNull ConstraintLayout layoutFirst, @NonNull ConstraintLayout layoutSecond,
            @NonNull ConstraintLayout layoutThird, @NonNull ConstraintLayout layoutFourth,
            @NonNull ImageView imageView, @NonNull View viewThird, @NonNull DPadView dpadView,
            @NonNull MaterialCardView cardThirteenth, @NonNull FrameLayout frameSecond,
            @NonNull FrameLayout frameThird, @NonNull Guideline guideline,
            @NonNull FrameLayout frameFourth, @NonNull FrameLayout frameFifth,
            @NonNull MaterialCardView cardFourteenth, @NonNull ConstraintLayout layoutDialer,
            @NonNull MaterialCardView cardFifteenth, @NonNull RecyclerView recyclerView,
            @NonNull ViewPager rvOptionalBtn, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull ImageButton buttonFirst,
            @NonNull ImageButton buttonSecond, @NonNull ImageButton buttonThird,
            @NonNull ImageButton buttonFourth, @NonNull View viewFourth, @NonNull View viewFifth,
            @NonNull SpringDotsIndicator dotsIndicator) {
        // Each parameter goes to the field of the same name. The fields are final, so each keeps
        // the view found by bind for the life of the binding.
        this.rootView = rootView;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.cardFourth = cardFourth;
        this.cardFifth = cardFifth;
        this.cardSixth = cardSixth;
        this.cardSeventh = cardSeventh;
        this.cardEighth = cardEighth;
        this.cardNinth = cardNinth;
        this.cardTenth = cardTenth;
        this.cardEleventh = cardEleventh;
        this.cardTwelfth = cardTwelfth;
        this.cardView3 = cardView3;
        this.viewFirst = viewFirst;
        this.viewSecond = viewSecond;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.imageView = imageView;
        this.viewThird = viewThird;
        this.dpadView = dpadView;
        this.cardThirteenth = cardThirteenth;
        this.frameSecond = frameSecond;
        this.frameThird = frameThird;
        this.guideline = guideline;
        this.frameFourth = frameFourth;
        this.frameFifth = frameFifth;
        this.cardFourteenth = cardFourteenth;
        this.layoutDialer = layoutDialer;
        this.cardFifteenth = cardFifteenth;
        this.recyclerView = recyclerView;
        this.rvOptionalBtn = rvOptionalBtn;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.buttonFourth = buttonFourth;
        this.viewFourth = viewFourth;
        this.viewFifth = viewFifth;
        this.dotsIndicator = dotsIndicator;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower ScrollView return type, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Requires a non-null parent whenever attachToParent is true, because addView is then called
     * on it; with false, parent may be null.
     */
    @NonNull
    public static RemoteControlBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater can build layout params
        // from it while still returning the layout's own root. Passing true would make inflate
        // return the parent instead, and bind would then search and cast the wrong view.
        View root = inflater.inflate(2131558608, parent, false);
        if (attachToParent) {
            // Adding the view after inflation gives the same attachment as inflating with attach
            // set to true, while root keeps pointing at the inflated layout.
            parent.addView(root);
        }
        // Runs after any attach. A missing child, or a root that is not a ScrollView, therefore
        // throws from here even when the view is already in parent.
        return bind(root);
    }

    /**
     * rootView must be a ScrollView, since the return casts it. All 42 children must be found
     * beneath it first, or the method throws before that cast.
     */
    @NonNull
    public static RemoteControlBinding2 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one aborts with its resource name.
        int id;
        // A failed check breaks out of this labeled block, which skips the return and lands on the
        // throw with id still set to the value that failed.
        missingId: {
            // Ids are tried in ascending numeric order, and only the first missing one is
            // reported. If cardFirst is present but the next two ids are both absent, the message
            // names only the second id, and the third is never looked up.
            id = 2131361999;
            MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
            if (cardFirst == null) {
                break missingId;
            }

            id = 2131362005;
            MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
            if (cardSecond == null) {
                break missingId;
            }

            id = 2131362007;
            MaterialCardView cardThird = ViewBindings.findChildViewById(rootView, id);
            if (cardThird == null) {
                break missingId;
            }

            // Each lookup follows the same three steps: set id, search for it, break on null. A
            // new child needs all three steps plus a constructor parameter, a field and an
            // argument in the final call, or it is never stored.
            id = 2131362019;
            MaterialCardView cardFourth = ViewBindings.findChildViewById(rootView, id);
            if (cardFourth == null) {
                break missingId;
            }

            id = 2131362021;
            MaterialCardView cardFifth = ViewBindings.findChildViewById(rootView, id);
            if (cardFifth == null) {
                break missingId;
            }

            id = 2131362022;
            MaterialCardView cardSixth = ViewBindings.findChildViewById(rootView, id);
            if (cardSixth == null) {
                break missingId;
            }

            id = 2131362027;
            MaterialCardView cardSeventh = ViewBindings.findChildViewById(rootView, id);
            if (cardSeventh == null) {
                break missingId;
            }

            id = 2131362045;
            MaterialCardView cardEighth = ViewBindings.findChildViewById(rootView, id);
            if (cardEighth == null) {
                break missingId;
            }

            id = 2131362049;
            MaterialCardView cardNinth = ViewBindings.findChildViewById(rootView, id);
            if (cardNinth == null) {
                break missingId;
            }

            id = 2131362059;
            MaterialCardView cardTenth = ViewBindings.findChildViewById(rootView, id);
            if (cardTenth == null) {
                break missingId;
            }

            id = 2131362069;
            MaterialCardView cardEleventh = ViewBindings.findChildViewById(rootView, id);
            if (cardEleventh == null) {
                break missingId;
            }

            id = 2131362078;
            MaterialCardView cardTwelfth = ViewBindings.findChildViewById(rootView, id);
            if (cardTwelfth == null) {
                break missingId;
            }

            // The lookups do not depend on one another, so reordering them changes only which id
            // is reported when more than one is absent, not the result when all are present.
            id = 2131362133;
            FrameLayout cardView3 = ViewBindings.findChildViewById(rootView, id);
            if (cardView3 == null) {
                break missingId;
            }

            // Typed only as View, so any view class under this id is accepted; only its absence
            // fails.
            id = 2131362152;
            View viewFirst = ViewBindings.findChildViewById(rootView, id);
            if (viewFirst == null) {
                break missingId;
            }

            id = 2131362153;
            View viewSecond = ViewBindings.findChildViewById(rootView, id);
            if (viewSecond == null) {
                break missingId;
            }

            id = 2131362154;
            ConstraintLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) {
                break missingId;
            }

            id = 2131362189;
            ConstraintLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
            if (layoutSecond == null) {
                break missingId;
            }

            id = 2131362198;
            ConstraintLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
            if (layoutThird == null) {
                break missingId;
            }

            id = 2131362202;
            ConstraintLayout layoutFourth = ViewBindings.findChildViewById(rootView, id);
            if (layoutFourth == null) {
                break missingId;
            }

            id = 2131362259;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131362276;
            View viewThird = ViewBindings.findChildViewById(rootView, id);
            if (viewThird == null) {
                break missingId;
            }

            id = 2131362279;
            DPadView dpadView = ViewBindings.findChildViewById(rootView, id);
            if (dpadView == null) {
                break missingId;
            }

            // cardThirteenth is found among the non-card views rather than with the first twelve
            // cards, because lookups follow id order, not field names.
            id = 2131362319;
            MaterialCardView cardThirteenth = ViewBindings.findChildViewById(rootView, id);
            if (cardThirteenth == null) {
                break missingId;
            }

            id = 2131362404;
            FrameLayout frameSecond = ViewBindings.findChildViewById(rootView, id);
            if (frameSecond == null) {
                break missingId;
            }

            id = 2131362405;
            FrameLayout frameThird = ViewBindings.findChildViewById(rootView, id);
            if (frameThird == null) {
                break missingId;
            }

            // A Guideline draws nothing, yet bind still fails if it is absent from the tree, just
            // like every other child.
            id = 2131362446;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = 2131362622;
            FrameLayout frameFourth = ViewBindings.findChildViewById(rootView, id);
            if (frameFourth == null) {
                break missingId;
            }

            id = 2131362625;
            FrameLayout frameFifth = ViewBindings.findChildViewById(rootView, id);
            if (frameFifth == null) {
                break missingId;
            }

            id = 2131362683;
            MaterialCardView cardFourteenth = ViewBindings.findChildViewById(rootView, id);
            if (cardFourteenth == null) {
                break missingId;
            }

            id = 2131362894;
            ConstraintLayout layoutDialer = ViewBindings.findChildViewById(rootView, id);
            if (layoutDialer == null) {
                break missingId;
            }

            id = 2131363089;
            MaterialCardView cardFifteenth = ViewBindings.findChildViewById(rootView, id);
            if (cardFifteenth == null) {
                break missingId;
            }

            id = 2131363148;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // bind sets no adapter or other state on this ViewPager or on the RecyclerView above;
            // it only finds them.
            id = 2131363150;
            ViewPager rvOptionalBtn = ViewBindings.findChildViewById(rootView, id);
            if (rvOptionalBtn == null) {
                break missingId;
            }

            // titleText and subtitleText are found here as plain TextViews; bind sets no text on
            // them.
            id = 2131363375;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363378;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131363524;
            ImageButton buttonFirst = ViewBindings.findChildViewById(rootView, id);
            if (buttonFirst == null) {
                break missingId;
            }

            id = 2131363525;
            ImageButton buttonSecond = ViewBindings.findChildViewById(rootView, id);
            if (buttonSecond == null) {
                break missingId;
            }

            id = 2131363526;
            ImageButton buttonThird = ViewBindings.findChildViewById(rootView, id);
            if (buttonThird == null) {
                break missingId;
            }

            id = 2131363533;
            ImageButton buttonFourth = ViewBindings.findChildViewById(rootView, id);
            if (buttonFourth == null) {
                break missingId;
            }

            // viewFourth and viewFifth come after the buttons in id order, while viewFirst to
            // viewThird were found much earlier, so the five plain Views are not contiguous in the
            // lookup sequence.
            id = 2131363545;
            View viewFourth = ViewBindings.findChildViewById(rootView, id);
            if (viewFourth == null) {
                break missingId;
            }

            id = 2131363547;
            View viewFifth = ViewBindings.findChildViewById(rootView, id);
            if (viewFifth == null) {
                break missingId;
            }

            // This is the last lookup; passing this check means all 42 views were found.
            id = 2131363563;
            SpringDotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (dotsIndicator == null) {
                break missingId;
            }

            // The cast to ScrollView happens only here, so a root of another type throws
            // ClassCastException after every lookup has already succeeded.
            return new RemoteControlBinding2((ScrollView) rootView, cardFirst, cardSecond,
                    cardThird, cardFourth, cardFifth, cardSixth, cardSeventh, cardEighth, cardNinth,
                    cardTenth, cardEleventh, cardTwelfth, cardView3, viewFirst, viewSecond,
                    layoutFirst, layoutSecond, layoutThird, layoutFourth, imageView, viewThird,
                    dpadView, cardThirteenth, frameSecond, frameThird, guideline, frameFourth,
                    frameFifth, cardFourteenth, layoutDialer, cardFifteenth, recyclerView, rvOptionalBtn,
                    titleText, subtitleText, buttonFirst, buttonSecond, buttonThird, buttonFourth,
                    viewFourth, viewFifth, dotsIndicator);
        }
        // getResourceName converts the failed id into its package:type/entry name for the message.
        // If the id is not known to the resources, it throws Resources.NotFoundException instead
        // of this error.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning a partly filled binding keeps the @NonNull fields true
        // for every instance that exists.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
