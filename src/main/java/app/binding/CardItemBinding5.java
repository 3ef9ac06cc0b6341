/*
 * Holds typed references to the nine views of a card layout: a CardView root with three buttons,
 * two ConstraintLayouts, an image, an edit field and a title text. inflate and inflateWithParent
 * build the view tree and pass its root to bind. bind looks up each required child in a fixed
 * order and either builds the holder or throws, naming the first ID it could not find. Every field
 * is set once in the private constructor, so bind is the only way to get an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding5 implements ViewBinding {
   public final AppCompatButton actionButton;
   public final ImageView iconImage;
   public final ConstraintLayout contentLayout;
   public final AppCompatButton cancelButton;
   public final AppCompatButton confirmButton;
   public final ConstraintLayout footerLayout;
   public final EditText inputText;
   private final CardView rootCard;
   public final TextView titleText;

   private CardItemBinding5(CardView rootCard, AppCompatButton actionButton, ImageView iconImage, ConstraintLayout contentLayout, AppCompatButton cancelButton, AppCompatButton confirmButton, ConstraintLayout footerLayout, EditText inputText, TextView titleText) {
      this.rootCard = rootCard;
      this.actionButton = actionButton;
      this.iconImage = iconImage;
      this.contentLayout = contentLayout;
      this.cancelButton = cancelButton;
      this.confirmButton = confirmButton;
      this.footerLayout = footerLayout;
      this.inputText = inputText;
      this.titleText = titleText;
   }

   public static CardItemBinding5 bind(View view) {
      // ID of the child currently looked up, reported if it is missing
      int missingId = 2131362077;
      AppCompatButton actionButton = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362077);
      if (actionButton != null) {
         // missingId is moved forward before each lookup, so when any check fails, control drops
         // out of every open branch to the one throw with that ID in hand; for example, a null
         // iconImage leaves missingId at 2131362169.
         missingId = 2131362169;
         ImageView iconImage = (ImageView)ViewBindings.findChildViewById(view, 2131362169);
         if (iconImage != null) {
            missingId = 2131362190;
            ConstraintLayout contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131362190);
            if (contentLayout != null) {
               missingId = 2131362261;
               AppCompatButton cancelButton = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362261);
               if (cancelButton != null) {
                  missingId = 2131362265;
                  AppCompatButton confirmButton = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362265);
                  if (confirmButton != null) {
                     missingId = 2131362418;
                     ConstraintLayout footerLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131362418);
                     if (footerLayout != null) {
                        missingId = 2131362575;
                        EditText inputText = (EditText)ViewBindings.findChildViewById(view, 2131362575);
                        if (inputText != null) {
                           missingId = 2131363368;
                           TextView titleText = (TextView)ViewBindings.findChildViewById(view, 2131363368);
                           if (titleText != null) {
                              // The root is cast only after all eight children are found, so a
                              // root that is not a CardView shows up as a ClassCastException
                              // rather than the missing-view message.
                              return new CardItemBinding5((CardView)view, actionButton, iconImage, contentLayout, cancelButton, confirmButton, footerLayout, inputText, titleText);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
   }

   public static CardItemBinding5 inflate(LayoutInflater inflater) {
      // A null parent with attachToParent false means the root gets no parent layout parameters
      // and is not added to any container.
      return inflateWithParent(inflater, (ViewGroup)null, false);
   }

   public static CardItemBinding5 inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // false is always passed here, so the inflater uses parent only to build layout parameters
      // and returns the layout's own root; attaching is left to addView below, and bind therefore
      // always receives the CardView root.
      View view = inflater.inflate(2131558536, parent, false);
      if (attachToParent) {
         // Reached only when attachToParent is true; a null parent here throws a
         // NullPointerException.
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public CardView getRoot() {
      return this.rootCard;
   }
}
