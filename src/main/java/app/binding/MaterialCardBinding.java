/*
 * Binds a card layout whose root is a MaterialCardView holding an icon image and two text views:
 * inflate builds the tree and bind resolves the three children, or throws naming the first one it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class MaterialCardBinding implements ViewBinding {
   /**
    * Refers to the same MaterialCardView as rootCard, since bind passes the root for both.
    */
   public final MaterialCardView contentCard;
   public final ImageView iconImage;
   private final MaterialCardView rootCard;
   public final TextView subtitleText;
   public final TextView titleText;

   private MaterialCardBinding(MaterialCardView rootCard, MaterialCardView contentCard, ImageView iconImage, TextView titleText, TextView subtitleText) {
      this.rootCard = rootCard;
      this.contentCard = contentCard;
      this.iconImage = iconImage;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   public static MaterialCardBinding bind(View view) {
      // This cast runs before any child lookup, so a root that is not a MaterialCardView fails
      // with a ClassCastException before any missing child is reported.
      MaterialCardView card = (MaterialCardView)view;
      // ID of the child currently looked up, reported if it is missing
      int missingId = 2131362533;
      ImageView iconImage = (ImageView)ViewBindings.findChildViewById(view, 2131362533);
      if (iconImage != null) {
         // missingId is moved forward before each lookup; a missing titleText leaves 2131363413
         // for the exception message.
         missingId = 2131363413;
         TextView titleText = (TextView)ViewBindings.findChildViewById(view, 2131363413);
         if (titleText != null) {
            missingId = 2131363467;
            TextView subtitleText = (TextView)ViewBindings.findChildViewById(view, 2131363467);
            if (subtitleText != null) {
               return new MaterialCardBinding(card, card, iconImage, titleText, subtitleText);
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
   }

   public static MaterialCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The inflater never attaches; parent only supplies layout parameters, and a null parent
      // with attachToParent true throws at addView.
      View view = inflater.inflate(2131558624, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public MaterialCardView getRoot() {
      return this.rootCard;
   }
}
