/*
 * Binds a layout whose ConstraintLayout root contains a required ViewPager. inflate passes no
 * parent, inflateWithParent inflates the layout and can add its root to a parent, and bind finds
 * the pager or throws with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

public final class PagerLayoutBinding implements ViewBinding {
   public final ConstraintLayout contentLayout;
   public final ViewPager pager;
   private final ConstraintLayout rootLayout;

   private PagerLayoutBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout, ViewPager pager) {
      this.rootLayout = rootLayout;
      this.contentLayout = contentLayout;
      this.pager = pager;
   }

   public static PagerLayoutBinding bind(View view) {
      // The cast runs before the pager lookup, and the cast root serves as both rootLayout and
      // contentLayout.
      ConstraintLayout layout = (ConstraintLayout)view;
      ViewPager pager = (ViewPager)ViewBindings.findChildViewById(view, 2131362676);
      if (pager != null) {
         return new PagerLayoutBinding(layout, layout, pager);
      } else {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362676)));
      }
   }

   public static PagerLayoutBinding inflate(LayoutInflater inflater) {
      return inflateWithParent(inflater, (ViewGroup)null, false);
   }

   public static PagerLayoutBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attaching is done by addView below, so bind always gets the layout's own ConstraintLayout
      // root; a null parent with attachToParent true throws there.
      View view = inflater.inflate(2131558433, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }
}
