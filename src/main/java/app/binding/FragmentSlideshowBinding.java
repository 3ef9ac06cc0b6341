/*
 * Wraps the slideshow screen so callers reach its title, progress bar, pager, tab strip, three
 * cards with their icons, a side frame and two included sub-layouts as typed fields. inflate
 * builds the tree and passes the root to bind. bind looks up thirteen children below the root in
 * field order and wraps the two include roots in their own bindings. It then casts the root to
 * ConstraintLayout. The first id not found ends the lookup and becomes the text of a
 * NullPointerException.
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
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.SlideTabLayout;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for R.layout.fragment_slideshow, the image slideshow cast to the TV: the file name, the
 * pager with its thumbnail strip, the previous, next, close, stop, auto-slide and cast controls,
 * the progress shown while an image is sent, and the native ad column.
 */
public final class FragmentSlideshowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CardSliderViewPager sliderPager;

  @NonNull
  public final SlideTabLayout tabLayout;

  @NonNull
  public final MaterialCardView firstCard;

  @NonNull
  public final MaterialCardView secondCard;

  @NonNull
  public final MaterialCardView thirdCard;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView secondIconView;

  @NonNull
  public final ImageView thirdIconView;

  @NonNull
  public final FrameLayout leftContainer;

  /**
   * Holds a binding for the include at card_item, not the view itself. It is built by handing the
   * view found under that id to ShimmerAdBinding.bind.
   */
  @NonNull
  public final ShimmerAdBinding cardItem;

  @NonNull
  public final SectionBinding navItem;

  /**
   * Called only from bind, once every lookup has succeeded, so each argument is non-null;
   * arguments follow field order.
   */
  private FragmentSlideshowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull ProgressBar progressBar, @NonNull CardSliderViewPager sliderPager,
      @NonNull SlideTabLayout tabLayout, @NonNull MaterialCardView firstCard,
      @NonNull MaterialCardView secondCard, @NonNull MaterialCardView thirdCard,
      @NonNull ImageView iconView, @NonNull ImageView secondIconView,
      @NonNull ImageView thirdIconView, @NonNull FrameLayout leftContainer,
      @NonNull ShimmerAdBinding cardItem, @NonNull SectionBinding navItem) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.progressBar = progressBar;
    this.sliderPager = sliderPager;
    this.tabLayout = tabLayout;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.iconView = iconView;
    this.secondIconView = secondIconView;
    this.thirdIconView = thirdIconView;
    this.leftContainer = leftContainer;
    this.cardItem = cardItem;
    this.navItem = navItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlideshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlideshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and attachment is done with addView, so the returned root is the
    // layout root rather than parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_slideshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlideshowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so whichever break fires leaves the failing id there
    // for the error path after the block.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.slider_pager;
      CardSliderViewPager sliderPager = ViewBindings.findChildViewById(rootView, id);
      if (sliderPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // SlideTabLayout is a custom view of this app. A view of another type under tab_layout
      // throws ClassCastException here rather than being reported as not found.
      SlideTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.first_card;
      MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.second_card;
      MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.third_card;
      MaterialCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.second_icon_view;
      ImageView secondIconView = ViewBindings.findChildViewById(rootView, id);
      if (secondIconView == null) {
        break missingId;
      }

      id = R.id.third_icon_view;
      ImageView thirdIconView = ViewBindings.findChildViewById(rootView, id);
      if (thirdIconView == null) {
        break missingId;
      }

      id = R.id.left_container;
      FrameLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.card_item;
      // If card_item is not found, the nav_item lookup after it never runs, so only card_item is
      // named.
      View cardItem = ViewBindings.findChildViewById(rootView, id);
      if (cardItem == null) {
        break missingId;
      }
      ShimmerAdBinding binding_cardItem = ShimmerAdBinding.bind(cardItem);

      id = R.id.nav_item;
      View navItem = ViewBindings.findChildViewById(rootView, id);
      if (navItem == null) {
        break missingId;
      }
      SectionBinding binding_navItem = SectionBinding.bind(navItem);

      // The root cast runs after all thirteen lookups. A root that is not a ConstraintLayout
      // therefore only surfaces once every child has been found.
      return new FragmentSlideshowBinding((ConstraintLayout) rootView, titleView, progressBar,
          sliderPager, tabLayout, firstCard, secondCard, thirdCard, iconView, secondIconView,
          thirdIconView, leftContainer, binding_cardItem, binding_navItem);
    }
    // For example, a layout without second_icon_view stops right after icon_view succeeded, and
    // the message ends with package:id/second_icon_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
