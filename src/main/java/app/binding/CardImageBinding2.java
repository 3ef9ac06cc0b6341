/*
 * Binds a card layout whose CardView root holds one required AppCompatImageView: inflate builds
 * the view tree and passes its root to bind, which finds the image and builds the holder, or
 * throws if the image is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardImageBinding2 implements ViewBinding {
   public final AppCompatImageView image;
   private final CardView rootCard;

   private CardImageBinding2(CardView rootCard, AppCompatImageView image) {
      this.rootCard = rootCard;
      this.image = image;
   }

   public static CardImageBinding2 bind(View view) {
      // The image is looked up before the root is cast to CardView, so a missing image is reported
      // as a NullPointerException even if the root type is also wrong.
      AppCompatImageView image = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131362595);
      if (image != null) {
         return new CardImageBinding2((CardView)view, image);
      } else {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362595)));
      }
   }

   public static CardImageBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(2131558620, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public CardView getRoot() {
      return this.rootCard;
   }
}
