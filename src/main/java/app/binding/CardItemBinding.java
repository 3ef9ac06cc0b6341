/*
 * Binds a card layout of images, a card view, a frame and two text views to a holder whose final
 * fields reference each child directly. Callers either inflate the layout through inflate, which
 * then calls bind, or pass an already inflated view straight to bind. Either way, bind looks up
 * every child once and throws a NullPointerException naming the first one not found. A holder that
 * exists therefore has all of its fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind creates instances, since the constructor is private, and every field is final.
 */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appImage;

  @NonNull
  public final ImageView btnAppInfo;

  @NonNull
  public final ImageView btnConnectApp;

  @NonNull
  public final androidx.cardview.widget.CardView cardView12;

  @NonNull
  public final ImageView ivApp;

  @NonNull
  public final ImageView ivPlayApp;

  @NonNull
  public final FrameLayout mainBackground;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtAppName;

  private CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appImage,
      @NonNull ImageView btnAppInfo, @NonNull ImageView btnConnectApp,
      @NonNull androidx.cardview.widget.CardView cardView12, @NonNull ImageView ivApp,
      @NonNull ImageView ivPlayApp, @NonNull FrameLayout mainBackground,
      @NonNull TextView tvTitle, @NonNull TextView txtAppName) {
    this.rootView = rootView;
    this.appImage = appImage;
    this.btnAppInfo = btnAppInfo;
    this.btnConnectApp = btnConnectApp;
    this.cardView12 = cardView12;
    this.ivApp = ivApp;
    this.ivPlayApp = ivPlayApp;
    this.mainBackground = mainBackground;
    this.tvTitle = tvTitle;
    this.txtAppName = txtAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it; false keeps the inflater from
    // attaching, and the attach below is done by hand, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(2131558468, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Each lookup sets id first, so a break leaves id on the value that failed; reaching the
    // return means all nine children were found.
    missingId: {
      id = 2131362055;
      // A view of another class under this id fails the cast with ClassCastException; the null
      // check covers only absence.
      ImageView appImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appImage == null) {
        break missingId;
      }

      id = 2131362070;
      ImageView btnAppInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnAppInfo == null) {
        break missingId;
      }

      id = 2131362315;
      ImageView btnConnectApp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnConnectApp == null) {
        break missingId;
      }

      id = 2131362510;
      androidx.cardview.widget.CardView cardView12 =
          (androidx.cardview.widget.CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView12 == null) {
        break missingId;
      }

      id = 2131362537;
      ImageView ivApp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivApp == null) {
        break missingId;
      }

      id = 2131362541;
      ImageView ivPlayApp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlayApp == null) {
        break missingId;
      }

      id = 2131363188;
      FrameLayout mainBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainBackground == null) {
        break missingId;
      }

      id = 2131363449;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131363450;
      TextView txtAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      return new CardItemBinding((ConstraintLayout) rootView, appImage, btnAppInfo, btnConnectApp,
          cardView12, ivApp, ivPlayApp, mainBackground, tvTitle, txtAppName);
    }
    // Example: if appImage is found but btnAppInfo is not, id still holds the value set before the
    // btnAppInfo lookup, and getResourceName turns it into the resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
