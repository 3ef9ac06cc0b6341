/*
 * Holds typed references to the twelve views of a layout rooted at a ConstraintLayout: title,
 * subtitle and caption texts, five numbered value texts, two images and an inner ConstraintLayout.
 * It has the same shape as DetailInfoBinding, with one value text fewer and its own layout
 * resource. inflate and inflateWithParent build the tree; bind resolves the children in the same
 * order as the constructor parameters and either builds the holder or throws, naming the first
 * absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoPanelBinding implements ViewBinding {
   public final TextView captionText;
   public final TextView valueOneText;
   public final TextView valueTwoText;
   public final TextView valueThreeText;
   public final TextView valueFourText;
   public final TextView valueFiveText;

   /**
    * Private and reached only through getRoot; it is the same view object passed to bind.
    */
   private final ConstraintLayout rootLayout;


   public final ImageView iconImage;
   public final ImageView badgeImage;
   public final TextView subtitleText;
   public final ConstraintLayout detailLayout;
   public final TextView titleText;

   private InfoPanelBinding(ConstraintLayout rootLayout, TextView titleText, ImageView iconImage, ImageView badgeImage, TextView subtitleText,
                            ConstraintLayout detailLayout, TextView captionText, TextView valueOneText, TextView valueTwoText, TextView valueThreeText, TextView valueFourText, TextView valueFiveText) {
      this.rootLayout = rootLayout;
      this.titleText = titleText;
      this.iconImage = iconImage;
      this.badgeImage = badgeImage;
      this.subtitleText = subtitleText;
      this.detailLayout = detailLayout;
      this.captionText = captionText;
      this.valueOneText = valueOneText;
      this.valueTwoText = valueTwoText;
      this.valueThreeText = valueThreeText;
      this.valueFourText = valueFourText;
      this.valueFiveText = valueFiveText;
   }

   public static InfoPanelBinding bind(View view) {
      // ID of the child currently looked up, reported if it is missing
      int missingId = 2131361989;
      TextView titleText = (TextView)ViewBindings.findChildViewById(view, 2131361989);
      if (titleText != null) {
         // missingId is moved forward before each lookup, so a failed check carries its own ID to
         // the single throw; if badgeImage is missing, missingId holds 2131362490 when control
         // reaches it.
         missingId = 2131361992;
         ImageView iconImage = (ImageView)ViewBindings.findChildViewById(view, 2131361992);
         if (iconImage != null) {
            missingId = 2131362490;
            ImageView badgeImage = (ImageView)ViewBindings.findChildViewById(view, 2131362490);
            if (badgeImage != null) {
               missingId = 2131363315;
               TextView subtitleText = (TextView)ViewBindings.findChildViewById(view, 2131363315);
               if (subtitleText != null) {
                  missingId = 2131363318;
                  ConstraintLayout detailLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131363318);
                  if (detailLayout != null) {
                     missingId = 2131363340;
                     TextView captionText = (TextView)ViewBindings.findChildViewById(view, 2131363340);
                     if (captionText != null) {
                        missingId = 2131363356;
                        TextView valueOneText = (TextView)ViewBindings.findChildViewById(view, 2131363356);
                        if (valueOneText != null) {
                           missingId = 2131363357;
                           TextView valueTwoText = (TextView)ViewBindings.findChildViewById(view, 2131363357);
                           if (valueTwoText != null) {
                              // The lookups pass over 2131363358: valueThreeText takes 2131363359,
                              // the ID that DetailInfoBinding binds to valueFourText, and the
                              // later values move the same way, so the two classes share IDs but
                              // not field names for the upper values.
                              missingId = 2131363359;
                              TextView valueThreeText = (TextView)ViewBindings.findChildViewById(view, 2131363359);
                              if (valueThreeText != null) {
                                 missingId = 2131363360;
                                 TextView valueFourText = (TextView)ViewBindings.findChildViewById(view, 2131363360);
                                 if (valueFourText != null) {
                                    missingId = 2131363361;
                                    TextView valueFiveText = (TextView)ViewBindings.findChildViewById(view, 2131363361);
                                    if (valueFiveText != null) {
                                       // The root is cast only after all eleven children are
                                       // found, so a root of another type fails with a
                                       // ClassCastException rather than the missing-view message.
                                       return new InfoPanelBinding((ConstraintLayout)view, titleText, iconImage, badgeImage, subtitleText, detailLayout, captionText, valueOneText, valueTwoText, valueThreeText, valueFourText, valueFiveText);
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

      // The message carries the resource name of missingId, not the bare number.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
   }

   public static InfoPanelBinding inflate(LayoutInflater inflater) {
      // With a null parent and attachToParent false, the root gets no parent layout parameters and
      // is added nowhere.
      return inflateWithParent(inflater, (ViewGroup)null, false);
   }

   public static InfoPanelBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // false is always passed, so parent only builds layout parameters and the layout's own root
      // comes back for bind to cast; attaching happens below.
      View view = inflater.inflate(2131558540, parent, false);
      if (attachToParent) {
         // Reached only when attachToParent is true; a null parent here throws a
         // NullPointerException.
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }
}
