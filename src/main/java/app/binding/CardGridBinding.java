/*
 * Binds a large constraint layout to typed fields for its cards, images, buttons, text views,
 * progress and seek bars, plain views and one nested binding for an included child. inflate
 * creates the tree and passes it to bind, which resolves every field by id in a fixed order. The
 * first missing child stops the scan and throws a NullPointerException naming that id, so later
 * children are never checked. The private constructor runs only when all lookups succeed, which is
 * why every field can be marked non-null. An instance holds nothing beyond these final view
 * references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds references only; it does not create, change or listen to the views, so callers attach
 * behaviour to the public fields after bind returns.
 */
public final class CardGridBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the interface's View to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor from a lookup that was already
   * checked for null, so it stays non-null for the life of the binding.
   */
  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final MaterialCardView cardHeader;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final MaterialCardView cardBannerOne;

  @NonNull
  public final MaterialCardView cardBannerTwo;

  @NonNull
  public final MaterialCardView cardGridOne;

  @NonNull
  public final MaterialCardView cardGridTwo;

  @NonNull
  public final MaterialCardView cardGridThree;

  @NonNull
  public final MaterialCardView cardGridFour;

  @NonNull
  public final MaterialCardView cardGridFive;

  @NonNull
  public final MaterialCardView cardGridSix;

  @NonNull
  public final FrameLayout frameMedia;

  @NonNull
  public final ImageView imageMedia;

  @NonNull
  public final ConstraintLayout layoutFooter;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final FrameLayout frameOverlay;

  @NonNull
  public final ImageButton buttonPlay;

  @NonNull
  public final ImageButton buttonPause;

  @NonNull
  public final ImageButton buttonNext;

  @NonNull
  public final ImageButton buttonPrevious;

  /**
   * Unlike the other fields this is not a view but a CardListBinding built from the included
   * child, so that layout's views are reached through this object rather than through the raw
   * child.
   */
  @NonNull
  public final CardListBinding controlBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final MaterialCardView cardFooter;

  @NonNull
  public final MaterialCardView cardPreview;

  @NonNull
  public final TextView textDetailOne;

  @NonNull
  public final TextView textDetailTwo;

  @NonNull
  public final TextView textDetailThree;

  @NonNull
  public final TextView textDetailFour;

  @NonNull
  public final TextView textDetailFive;

  @NonNull
  public final TextView textDetailSix;

  @NonNull
  public final TextView textDetailSeven;

  @NonNull
  public final TextView textDetailEight;

  @NonNull
  public final ConstraintLayout layoutDetail;

  @NonNull
  public final TextView textCaption;

  /**
   * Declared as plain View, so any view class found under that id is accepted without a cast
   * failure; the same holds for viewSpacer and viewBorder.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final ImageButton buttonShare;

  @NonNull
  public final ImageButton buttonMore;

  @NonNull
  public final View viewSpacer;

  @NonNull
  public final View viewBorder;

  /**
   * Private, so instances come only from bind or inflate; the argument order must match the call
   * in bind exactly, because many neighbouring parameters share a type and a swap would still
   * compile.
   */
  private CardGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageHeader,
      @NonNull MaterialCardView cardHeader, @NonNull ImageView imageBanner,
      @NonNull MaterialCardView cardBannerOne, @NonNull MaterialCardView cardBannerTwo,
      @NonNull MaterialCardView cardGridOne, @NonNull MaterialCardView cardGridTwo,
      @NonNull MaterialCardView cardGridThree, @NonNull MaterialCardView cardGridFour,
      @NonNull MaterialCardView cardGridFive, @NonNull MaterialCardView cardGridSix,
      @NonNull FrameLayout frameMedia, @NonNull ImageView imageMedia,
      @NonNull ConstraintLayout layoutFooter, @NonNull ConstraintLayout layoutHeader,
      @NonNull TextView textTitle, @NonNull FrameLayout frameOverlay,
      @NonNull ImageButton buttonPlay, @NonNull ImageButton buttonPause,
      @NonNull ImageButton buttonNext, @NonNull ImageButton buttonPrevious,
      @NonNull CardListBinding controlBar, @NonNull ProgressBar progressBar,
      @NonNull SeekBar seekBar, @NonNull MaterialCardView cardFooter,
      @NonNull MaterialCardView cardPreview, @NonNull TextView textDetailOne,
      @NonNull TextView textDetailTwo, @NonNull TextView textDetailThree,
      @NonNull TextView textDetailFour, @NonNull TextView textDetailFive,
      @NonNull TextView textDetailSix, @NonNull TextView textDetailSeven,
      @NonNull TextView textDetailEight, @NonNull ConstraintLayout layoutDetail,
      @NonNull TextView textCaption, @NonNull View viewDivider, @NonNull ImageButton buttonShare,
      @NonNull ImageButton buttonMore, @NonNull View viewSpacer, @NonNull View viewBorder) {
    this.rootView = rootView;
    this.imageHeader = imageHeader;
    this.cardHeader = cardHeader;
    this.imageBanner = imageBanner;
    this.cardBannerOne = cardBannerOne;
    this.cardBannerTwo = cardBannerTwo;
    this.cardGridOne = cardGridOne;
    this.cardGridTwo = cardGridTwo;
    this.cardGridThree = cardGridThree;
    this.cardGridFour = cardGridFour;
    this.cardGridFive = cardGridFive;
    this.cardGridSix = cardGridSix;
    this.frameMedia = frameMedia;
    this.imageMedia = imageMedia;
    this.layoutFooter = layoutFooter;
    this.layoutHeader = layoutHeader;
    this.textTitle = textTitle;
    this.frameOverlay = frameOverlay;
    this.buttonPlay = buttonPlay;
    this.buttonPause = buttonPause;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.controlBar = controlBar;
    this.progressBar = progressBar;
    this.seekBar = seekBar;
    this.cardFooter = cardFooter;
    this.cardPreview = cardPreview;
    this.textDetailOne = textDetailOne;
    this.textDetailTwo = textDetailTwo;
    this.textDetailThree = textDetailThree;
    this.textDetailFour = textDetailFour;
    this.textDetailFive = textDetailFive;
    this.textDetailSix = textDetailSix;
    this.textDetailSeven = textDetailSeven;
    this.textDetailEight = textDetailEight;
    this.layoutDetail = layoutDetail;
    this.textCaption = textCaption;
    this.viewDivider = viewDivider;
    this.buttonShare = buttonShare;
    this.buttonMore = buttonMore;
    this.viewSpacer = viewSpacer;
    this.viewBorder = viewBorder;
  }

  /**
   * Returns the same object bind received, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment; the inflated root then gets no layout params from a
   * parent.
   */
  @NonNull
  public static CardGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root itself rather than the
    // parent; the parent only supplies layout params, and the explicit addView below does the
    // attaching.
    View root = inflater.inflate(2131558581, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing child throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Checks 41 children in a fixed order and either returns a binding holding all of them or throws
   * on the first absent one; no partial binding is ever returned.
   */
  @NonNull
  public static CardGridBinding bind(@NonNull View rootView) {
    // On the first missing child the block is left with its id still set.
    int id;
    // The labelled block lets every failed lookup jump to the shared error path with a single
    // break, while success returns from inside the block; the code after the block is reached only
    // by a break.
    missingId: {
      // Worked case: if imageHeader and cardHeader are found but imageBanner is not, the break
      // leaves id at the third value assigned and the message names that entry.
      id = 2131361983;
      // findChildViewById is generic, so the assignment casts its result to ImageView; a child
      // with this id but another view class throws ClassCastException instead of the missing-view
      // error.
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = 2131362022;
      MaterialCardView cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = 2131362045;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = 2131362049;
      MaterialCardView cardBannerOne = ViewBindings.findChildViewById(rootView, id);
      if (cardBannerOne == null) {
        break missingId;
      }

      id = 2131362050;
      MaterialCardView cardBannerTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardBannerTwo == null) {
        break missingId;
      }

      id = 2131362056;
      MaterialCardView cardGridOne = ViewBindings.findChildViewById(rootView, id);
      if (cardGridOne == null) {
        break missingId;
      }

      id = 2131362067;
      MaterialCardView cardGridTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardGridTwo == null) {
        break missingId;
      }

      id = 2131362068;
      MaterialCardView cardGridThree = ViewBindings.findChildViewById(rootView, id);
      if (cardGridThree == null) {
        break missingId;
      }

      id = 2131362070;
      MaterialCardView cardGridFour = ViewBindings.findChildViewById(rootView, id);
      if (cardGridFour == null) {
        break missingId;
      }

      id = 2131362075;
      MaterialCardView cardGridFive = ViewBindings.findChildViewById(rootView, id);
      if (cardGridFive == null) {
        break missingId;
      }

      id = 2131362076;
      MaterialCardView cardGridSix = ViewBindings.findChildViewById(rootView, id);
      if (cardGridSix == null) {
        break missingId;
      }

      id = 2131362135;
      FrameLayout frameMedia = ViewBindings.findChildViewById(rootView, id);
      if (frameMedia == null) {
        break missingId;
      }

      id = 2131362184;
      ImageView imageMedia = ViewBindings.findChildViewById(rootView, id);
      if (imageMedia == null) {
        break missingId;
      }

      id = 2131362189;
      ConstraintLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = 2131362210;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = 2131362291;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = 2131362404;
      FrameLayout frameOverlay = ViewBindings.findChildViewById(rootView, id);
      if (frameOverlay == null) {
        break missingId;
      }

      id = 2131362540;
      ImageButton buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = 2131362542;
      ImageButton buttonPause = ViewBindings.findChildViewById(rootView, id);
      if (buttonPause == null) {
        break missingId;
      }

      id = 2131362544;
      ImageButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = 2131362545;
      ImageButton buttonPrevious = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrevious == null) {
        break missingId;
      }

      id = 2131362562;
      // Looked up as a plain View because it is handed to CardListBinding.bind, which builds the
      // typed nested binding from it.
      View controlBar = ViewBindings.findChildViewById(rootView, id);
      if (controlBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces ahead of
      // the checks for progressBar and every later child.
      CardListBinding binding_controlBar = CardListBinding.bind(controlBar);

      id = 2131362651;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362670;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = 2131362682;
      MaterialCardView cardFooter = ViewBindings.findChildViewById(rootView, id);
      if (cardFooter == null) {
        break missingId;
      }

      id = 2131363007;
      MaterialCardView cardPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardPreview == null) {
        break missingId;
      }

      id = 2131363086;
      TextView textDetailOne = ViewBindings.findChildViewById(rootView, id);
      if (textDetailOne == null) {
        break missingId;
      }

      id = 2131363373;
      TextView textDetailTwo = ViewBindings.findChildViewById(rootView, id);
      if (textDetailTwo == null) {
        break missingId;
      }

      id = 2131363374;
      TextView textDetailThree = ViewBindings.findChildViewById(rootView, id);
      if (textDetailThree == null) {
        break missingId;
      }

      id = 2131363375;
      TextView textDetailFour = ViewBindings.findChildViewById(rootView, id);
      if (textDetailFour == null) {
        break missingId;
      }

      id = 2131363376;
      TextView textDetailFive = ViewBindings.findChildViewById(rootView, id);
      if (textDetailFive == null) {
        break missingId;
      }

      id = 2131363377;
      TextView textDetailSix = ViewBindings.findChildViewById(rootView, id);
      if (textDetailSix == null) {
        break missingId;
      }

      id = 2131363379;
      TextView textDetailSeven = ViewBindings.findChildViewById(rootView, id);
      if (textDetailSeven == null) {
        break missingId;
      }

      id = 2131363380;
      TextView textDetailEight = ViewBindings.findChildViewById(rootView, id);
      if (textDetailEight == null) {
        break missingId;
      }

      id = 2131363420;
      ConstraintLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = 2131363421;
      TextView textCaption = ViewBindings.findChildViewById(rootView, id);
      if (textCaption == null) {
        break missingId;
      }

      id = 2131363523;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = 2131363526;
      ImageButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = 2131363533;
      ImageButton buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = 2131363545;
      View viewSpacer = ViewBindings.findChildViewById(rootView, id);
      if (viewSpacer == null) {
        break missingId;
      }

      id = 2131363547;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a root of another
      // type passes every child check and then fails with ClassCastException. Arguments follow the
      // constructor's parameter order, with binding_controlBar in the controlBar slot.
      return new CardGridBinding((ConstraintLayout) rootView, imageHeader, cardHeader, imageBanner,
          cardBannerOne, cardBannerTwo, cardGridOne, cardGridTwo, cardGridThree, cardGridFour,
          cardGridFive, cardGridSix, frameMedia, imageMedia, layoutFooter, layoutHeader, textTitle,
          frameOverlay, buttonPlay, buttonPause, buttonNext, buttonPrevious, binding_controlBar,
          progressBar, seekBar, cardFooter, cardPreview, textDetailOne, textDetailTwo,
          textDetailThree, textDetailFour, textDetailFive, textDetailSix, textDetailSeven,
          textDetailEight, layoutDetail, textCaption, viewDivider, buttonShare, buttonMore,
          viewSpacer, viewBorder);
    }
    // Reached only through a break; getResourceName turns the id left by the failed step into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing child raises the same exception type, so callers can tell which one failed
    // only from the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
