/*
 * Gives typed access to the app_bar_scroll_content tree: thirteen numbered cards, a DPadView, a
 * RecyclerView, a ViewPager with a dots indicator, and the frames, inner layouts, dividers and
 * image buttons around them. Callers get an instance from inflate, which creates the tree and
 * forwards its root, or from bind on a tree that already exists. Both run the same fixed sequence
 * of id lookups before calling the private constructor. That constructor takes 43 positional
 * arguments, many of them sharing a type, and sets rvOptionalBtn from its viewPager argument
 * rather than from a parameter of its own.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import tv.remote.santacontrol.santatvremote.alltvremote.R;
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.DPadView;

/**
 * Binding for R.layout.app_bar_scroll_content, whose root is a ScrollView. It holds 42 child views
 * and all are required. Removing any of those ids from the layout still compiles but makes bind
 * throw at runtime.
 */
public final class ScrollContentBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Found by menu_button late in bind, the last of four ImageButtons (prev, next, play, menu)
   * looked up one after another.
   */
  @NonNull
  public final ImageButton menuButton;

  /**
   * The thirteen card fields are declared alphabetically, but bind finds card_first through
   * card_tenth first, card_eleventh after dpad_view, card_twelfth after frame_fourth and
   * card_thirteenth after layout_fifth. Since all are MaterialCardView, a swapped argument in the
   * constructor call still compiles and gives a card the wrong field.
   */
  @NonNull
  public final MaterialCardView cardEighth;

  @NonNull
  public final MaterialCardView cardEleventh;

  @NonNull
  public final MaterialCardView cardFifth;

  @NonNull
  public final MaterialCardView cardFirst;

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
  public final MaterialCardView cardThirteenth;

  @NonNull
  public final MaterialCardView cardThird;

  @NonNull
  public final MaterialCardView cardTwelfth;

  /**
   * DPadView is the app's own view class, so the view under dpad_view must be declared with that
   * class for the assignment in bind to succeed.
   */
  @NonNull
  public final DPadView dpadView;

  /**
   * A ConstraintLayout Guideline is a View subclass with its own id, so bind requires it like any
   * drawn view even though it only positions its siblings.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Comes from the viewpagerdotsindicator library; this class does not connect it to viewPager.
   */
  @NonNull
  public final SpringDotsIndicator dotsIndicator;

  /**
   * Frames are resolved in this order: frame_top right after the ten cards, then frame_first and
   * frame_second, then the guideline, then frame_third and frame_fourth.
   */
  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final FrameLayout frameFourth;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final FrameLayout frameThird;

  /**
   * frame_top is the only frame without an ordinal name, and bind looks it up before any divider.
   */
  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageView iconImage;

  /**
   * layout_first to layout_fourth are looked up one after another, while layout_fifth comes much
   * later, after card_twelfth.
   */
  @NonNull
  public final ConstraintLayout layoutFifth;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutFourth;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final ConstraintLayout layoutThird;

  @NonNull
  public final ImageButton playButton;

  /**
   * subtitleText is read from subtitle_text but titleText from content_title, so the two text
   * fields do not follow one id pattern.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Read from content_pager, not from an id named after the field. The constructor also stores
   * this same instance as rvOptionalBtn.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * The five dividers are typed as plain View, so any view class under these ids satisfies bind.
   * The first to third are found early; the fourth and fifth come near the end.
   */
  @NonNull
  public final View dividerFifth;

  @NonNull
  public final View dividerFirst;

  @NonNull
  public final View dividerFourth;

  @NonNull
  public final View dividerSecond;

  @NonNull
  public final View dividerThird;

  @NonNull
  public final ImageButton prevButton;

  /**
   * bind sets no layout manager or adapter on it, and a RecyclerView shows no items until both are
   * provided.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The card holding the D-pad; the remote swaps it with layoutDialer.
   */
  @NonNull
  public final MaterialCardView cardView3;

  /**
   * The number pad (recyclerView sits in it), shown in place of cardView3.
   */
  @NonNull
  public final ConstraintLayout layoutDialer;

  /**
   * The keyboard-grid pager: the same ViewPager as viewPager, under the name the Bluetooth remote
   * uses.
   */
  @NonNull
  public final ViewPager rvOptionalBtn;

  /**
   * Parameters follow the field declaration order, not bind's lookup order. Adding a view means
   * adding a field, a parameter, an assignment, a lookup and an argument, each placed to match the
   * others.
   */
  private ScrollContentBinding2(@NonNull ScrollView rootView, @NonNull ImageButton menuButton,
      @NonNull MaterialCardView cardEighth, @NonNull MaterialCardView cardEleventh,
      @NonNull MaterialCardView cardFifth, @NonNull MaterialCardView cardFirst,
      @NonNull MaterialCardView cardFourth, @NonNull MaterialCardView cardNinth,
      @NonNull MaterialCardView cardSecond, @NonNull MaterialCardView cardSeventh,
      @NonNull MaterialCardView cardSixth, @NonNull MaterialCardView cardTenth,
      @NonNull MaterialCardView cardThirteenth, @NonNull MaterialCardView cardThird,
      @NonNull MaterialCardView cardTwelfth, @NonNull DPadView dpadView,
      @NonNull Guideline guideline, @NonNull SpringDotsIndicator dotsIndicator,
      @NonNull FrameLayout frameFirst, @NonNull FrameLayout frameFourth,
      @NonNull FrameLayout frameSecond, @NonNull FrameLayout frameThird,
      @NonNull FrameLayout frameTop, @NonNull ImageButton nextButton, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout layoutFifth, @NonNull ConstraintLayout layoutFirst,
      @NonNull ConstraintLayout layoutFourth, @NonNull ConstraintLayout layoutSecond,
      @NonNull ConstraintLayout layoutThird, @NonNull ImageButton playButton,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull ViewPager viewPager,
      @NonNull View dividerFifth, @NonNull View dividerFirst, @NonNull View dividerFourth,
      @NonNull View dividerSecond, @NonNull View dividerThird, @NonNull ImageButton prevButton,
      @NonNull RecyclerView recyclerView, @NonNull MaterialCardView cardView3,
      @NonNull ConstraintLayout layoutDialer) {
    // Every assignment copies a parameter into the field of the same name, except the last one.
    this.rootView = rootView;
    this.menuButton = menuButton;
    this.cardEighth = cardEighth;
    this.cardEleventh = cardEleventh;
    this.cardFifth = cardFifth;
    this.cardFirst = cardFirst;
    this.cardFourth = cardFourth;
    this.cardNinth = cardNinth;
    this.cardSecond = cardSecond;
    this.cardSeventh = cardSeventh;
    this.cardSixth = cardSixth;
    this.cardTenth = cardTenth;
    this.cardThirteenth = cardThirteenth;
    this.cardThird = cardThird;
    this.cardTwelfth = cardTwelfth;
    this.dpadView = dpadView;
    this.guideline = guideline;
    this.dotsIndicator = dotsIndicator;
    this.frameFirst = frameFirst;
    this.frameFourth = frameFourth;
    this.frameSecond = frameSecond;
    this.frameThird = frameThird;
    this.frameTop = frameTop;
    this.nextButton = nextButton;
    this.iconImage = iconImage;
    this.layoutFifth = layoutFifth;
    this.layoutFirst = layoutFirst;
    this.layoutFourth = layoutFourth;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.playButton = playButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.viewPager = viewPager;
    this.dividerFifth = dividerFifth;
    this.dividerFirst = dividerFirst;
    this.dividerFourth = dividerFourth;
    this.dividerSecond = dividerSecond;
    this.dividerThird = dividerThird;
    this.prevButton = prevButton;
    this.recyclerView = recyclerView;
    this.cardView3 = cardView3;
    this.layoutDialer = layoutDialer;
    // Set last and from the viewPager argument, so bind needs no separate lookup for it and the
    // two fields cannot differ.
    this.rvOptionalBtn = viewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument overload exists. attachToRoot false returns the ScrollView root
    // itself for bind, and attaching by hand requires a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_scroll_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding2 bind(@NonNull View rootView) {
    int id;
    // The lookup sequence matches neither the field order nor the constructor order, and the first
    // null ends the block. A layout missing both card_first and layout_dialer, for example,
    // reports only card_first and never reaches the later lookups.
    missingId: {
      id = R.id.card_first;
      MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.card_second;
      MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = R.id.card_third;
      MaterialCardView cardThird = ViewBindings.findChildViewById(rootView, id);
      if (cardThird == null) {
        break missingId;
      }

      id = R.id.card_fourth;
      MaterialCardView cardFourth = ViewBindings.findChildViewById(rootView, id);
      if (cardFourth == null) {
        break missingId;
      }

      id = R.id.card_fifth;
      MaterialCardView cardFifth = ViewBindings.findChildViewById(rootView, id);
      if (cardFifth == null) {
        break missingId;
      }

      id = R.id.card_sixth;
      MaterialCardView cardSixth = ViewBindings.findChildViewById(rootView, id);
      if (cardSixth == null) {
        break missingId;
      }

      id = R.id.card_seventh;
      MaterialCardView cardSeventh = ViewBindings.findChildViewById(rootView, id);
      if (cardSeventh == null) {
        break missingId;
      }

      id = R.id.card_eighth;
      MaterialCardView cardEighth = ViewBindings.findChildViewById(rootView, id);
      if (cardEighth == null) {
        break missingId;
      }

      id = R.id.card_ninth;
      MaterialCardView cardNinth = ViewBindings.findChildViewById(rootView, id);
      if (cardNinth == null) {
        break missingId;
      }

      id = R.id.card_tenth;
      MaterialCardView cardTenth = ViewBindings.findChildViewById(rootView, id);
      if (cardTenth == null) {
        break missingId;
      }

      // frame_top is checked right after the ten cards, so a missing card earlier in the sequence
      // hides a missing frame_top from the message until that card is restored.
      id = R.id.frame_top;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.divider_first;
      View dividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirst == null) {
        break missingId;
      }

      id = R.id.divider_second;
      View dividerSecond = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecond == null) {
        break missingId;
      }

      id = R.id.layout_first;
      ConstraintLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.layout_second;
      ConstraintLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.layout_third;
      ConstraintLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      id = R.id.layout_fourth;
      ConstraintLayout layoutFourth = ViewBindings.findChildViewById(rootView, id);
      if (layoutFourth == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.divider_third;
      View dividerThird = ViewBindings.findChildViewById(rootView, id);
      if (dividerThird == null) {
        break missingId;
      }

      // dpad_view is checked between divider_third and card_eleventh; its declared class must be
      // DPadView or a subclass of it.
      id = R.id.dpad_view;
      DPadView dpadView = ViewBindings.findChildViewById(rootView, id);
      if (dpadView == null) {
        break missingId;
      }

      id = R.id.card_eleventh;
      MaterialCardView cardEleventh = ViewBindings.findChildViewById(rootView, id);
      if (cardEleventh == null) {
        break missingId;
      }

      id = R.id.frame_first;
      FrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
      if (frameFirst == null) {
        break missingId;
      }

      id = R.id.frame_second;
      FrameLayout frameSecond = ViewBindings.findChildViewById(rootView, id);
      if (frameSecond == null) {
        break missingId;
      }

      // The guideline lookup sits between frame_second and frame_third and fails only if no
      // descendant carries the guideline id.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.frame_third;
      FrameLayout frameThird = ViewBindings.findChildViewById(rootView, id);
      if (frameThird == null) {
        break missingId;
      }

      id = R.id.frame_fourth;
      FrameLayout frameFourth = ViewBindings.findChildViewById(rootView, id);
      if (frameFourth == null) {
        break missingId;
      }

      id = R.id.card_twelfth;
      MaterialCardView cardTwelfth = ViewBindings.findChildViewById(rootView, id);
      if (cardTwelfth == null) {
        break missingId;
      }

      id = R.id.layout_fifth;
      ConstraintLayout layoutFifth = ViewBindings.findChildViewById(rootView, id);
      if (layoutFifth == null) {
        break missingId;
      }

      id = R.id.card_thirteenth;
      MaterialCardView cardThirteenth = ViewBindings.findChildViewById(rootView, id);
      if (cardThirteenth == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // content_pager supplies the viewPager parameter; no other lookup fetches this pager.
      id = R.id.content_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // content_title, not an id named like the field, supplies titleText, so renaming either id
      // in the layout needs the matching change here.
      id = R.id.content_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.prev_button;
      ImageButton prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      // divider_fourth and divider_fifth are found after menu_button, long after divider_first to
      // divider_third.
      id = R.id.divider_fourth;
      View dividerFourth = ViewBindings.findChildViewById(rootView, id);
      if (dividerFourth == null) {
        break missingId;
      }

      id = R.id.divider_fifth;
      View dividerFifth = ViewBindings.findChildViewById(rootView, id);
      if (dividerFifth == null) {
        break missingId;
      }

      // Checked after the other 39 lookups, so a layout missing only dots_indicator fails after they
      // succeed.
      id = R.id.dots_indicator;
      SpringDotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      // card_view3 and layout_dialer are the last two lookups, so if either is missing, bind fails
      // only after every other view was found.
      id = R.id.card_view3;
      MaterialCardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.layout_dialer;
      ConstraintLayout layoutDialer = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialer == null) {
        break missingId;
      }

      // The ScrollView cast runs only here, after all lookups. The 43 arguments include fourteen
      // MaterialCardView, six ConstraintLayout, five FrameLayout, five View, four ImageButton and
      // two TextView values, and transposing two of the same type compiles without error.
      return new ScrollContentBinding2((ScrollView) rootView, menuButton, cardEighth, cardEleventh,
          cardFifth, cardFirst, cardFourth, cardNinth, cardSecond, cardSeventh, cardSixth,
          cardTenth, cardThirteenth, cardThird, cardTwelfth, dpadView, guideline, dotsIndicator,
          frameFirst, frameFourth, frameSecond, frameThird, frameTop, nextButton, iconImage,
          layoutFifth, layoutFirst, layoutFourth, layoutSecond, layoutThird, playButton,
          subtitleText, titleText, viewPager, dividerFifth, dividerFirst, dividerFourth,
          dividerSecond, dividerThird, prevButton, recyclerView, cardView3, layoutDialer);
    }
    // getResourceName maps the id back to its package:id/entry name; an absent layout_dialer, for
    // example, yields a message ending in :id/layout_dialer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
