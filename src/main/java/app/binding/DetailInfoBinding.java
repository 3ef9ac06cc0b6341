/*
 * Holds typed references to the thirteen views of a layout rooted at a ConstraintLayout: texts for
 * a title, subtitle and caption, six numbered value texts, two images and an inner
 * ConstraintLayout. inflate delegates to inflateWithParent, which inflates the layout and passes
 * its root to bind. bind resolves each child by ID in the same order as the constructor parameters
 * and either builds the holder or throws. No reference changes after construction.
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

public final class DetailInfoBinding implements ViewBinding {
   public final TextView captionText;
   public final TextView valueOneText;
   public final TextView valueTwoText;
   public final TextView valueThreeText;
   public final TextView valueFourText;
   public final TextView valueFiveText;
   public final TextView valueSixText;

   /**
    * Kept private and reached only through getRoot; it is the same object that was passed to bind,
    * cast to ConstraintLayout.
    */
   private final ConstraintLayout rootLayout;


   public final ImageView iconImage;
   public final ImageView badgeImage;
   public final TextView subtitleText;
   public final ConstraintLayout detailLayout;
   public final TextView titleText;

   /**
    * bind has already checked every child reference for null before calling this; the constructor
    * only stores them.
    */
   private DetailInfoBinding(ConstraintLayout rootLayout, TextView titleText, ImageView iconImage, ImageView badgeImage, TextView subtitleText,
                             ConstraintLayout detailLayout, TextView captionText, TextView valueOneText, TextView valueTwoText, TextView valueThreeText, TextView valueFourText, TextView valueFiveText, TextView valueSixText) {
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
      this.valueSixText = valueSixText;
   }

   public static DetailInfoBinding bind(View view) {
      // ID of the child currently looked up, reported if it is missing
      int missingId = 2131361989;
      TextView titleText = (TextView)ViewBindings.findChildViewById(view, 2131361989);
      if (titleText != null) {
         // missingId is moved forward before each lookup, so the value left when a check fails
         // names that lookup; if valueFourText is absent, for instance, control falls out of every
         // open branch and throws with 2131363359.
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
                              missingId = 2131363358;
                              TextView valueThreeText = (TextView)ViewBindings.findChildViewById(view, 2131363358);
                              if (valueThreeText != null) {
                                 missingId = 2131363359;
                                 TextView valueFourText = (TextView)ViewBindings.findChildViewById(view, 2131363359);
                                 if (valueFourText != null) {
                                    missingId = 2131363360;
                                    TextView valueFiveText = (TextView)ViewBindings.findChildViewById(view, 2131363360);
                                    if (valueFiveText != null) {
                                       missingId = 2131363361;
                                       TextView valueSixText = (TextView)ViewBindings.findChildViewById(view, 2131363361);
                                       if (valueSixText != null) {
                                          // The root is cast only once all twelve children are
                                          // non-null, so a root of another type fails with a
                                          // ClassCastException instead of the missing-view
                                          // message.
                                          return new DetailInfoBinding((ConstraintLayout)view, titleText, iconImage, badgeImage, subtitleText, detailLayout, captionText, valueOneText, valueTwoText, valueThreeText, valueFourText, valueFiveText, valueSixText);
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
      }

      // getResourceName turns the numeric ID into its resource name, so the exception message
      // names the failing view rather than giving a bare number.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
   }

   public static DetailInfoBinding inflate(LayoutInflater inflater) {
      // Inflates with no parent and no attaching, so the root has no parent layout parameters
      // until a caller adds it to a container.
      return inflateWithParent(inflater, (ViewGroup)null, false);
   }

   public static DetailInfoBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attaching is never left to the inflater: with false passed, parent only supplies layout
      // parameters and the layout's own root comes back, which bind needs to cast.
      View view = inflater.inflate(2131558539, parent, false);
      if (attachToParent) {
         // Reached only when attachToParent is true; a null parent here throws a
         // NullPointerException.
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public ConstraintLayout getRoot() {
      // Narrows the View type that ViewBinding declares to ConstraintLayout, so callers need no
      // cast.
      return this.rootLayout;
   }
}
