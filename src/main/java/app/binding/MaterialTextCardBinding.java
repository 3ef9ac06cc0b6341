/*
 * Binds a card layout whose MaterialCardView root holds one required text view: inflate builds the
 * tree and bind checks for the label, or throws with the label's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class MaterialTextCardBinding implements ViewBinding {
   public final MaterialCardView contentCard;
   public final TextView labelText;
   private final MaterialCardView rootCard;

   private MaterialTextCardBinding(MaterialCardView rootCard, MaterialCardView contentCard, TextView labelText) {
      this.rootCard = rootCard;
      this.contentCard = contentCard;
      this.labelText = labelText;
   }

   public static MaterialTextCardBinding bind(View view) {
      // The root is cast before the label lookup, so a wrong root type fails first with a
      // ClassCastException; the same object is then stored as both rootCard and contentCard.
      MaterialCardView card = (MaterialCardView)view;
      TextView labelText = (TextView)ViewBindings.findChildViewById(view, 2131363477);
      if (labelText != null) {
         return new MaterialTextCardBinding(card, card, labelText);
      } else {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131363477)));
      }
   }

   public static MaterialTextCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(2131558625, parent, false);
      // Reached only when attachToParent is true; parent must then be non-null.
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
