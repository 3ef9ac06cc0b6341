/*
 * Binds the inflated ir_remote_screen layout into typed references to its back button, title,
 * power view and button grid. bind checks the four children through nested ifs in a fixed order.
 * When all are present it casts the root to LinearLayout and returns the binding; otherwise
 * control falls through to a single throw. inflate creates the layout and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * The IR remote screens: a back button and title, an AC power button (hidden unless shown), and
 * the grid of the remote's buttons.
 */
public final class IrRemoteScreenBinding implements ViewBinding {
   public final ImageView backButton;
   public final TextView titleText;
   public final TextView powerButton;
   public final RecyclerView recyclerView;
   private final LinearLayout rootLayout;

   private IrRemoteScreenBinding(LinearLayout rootLayout, ImageView backButton, TextView titleText, TextView powerButton, RecyclerView recyclerView) {
      this.rootLayout = rootLayout;
      this.backButton = backButton;
      this.titleText = titleText;
      this.powerButton = powerButton;
      this.recyclerView = recyclerView;
   }

   public static IrRemoteScreenBinding bind(View view) {
      // id is reassigned just before each lookup, so when a lookup returns null the throw below
      // reports that view's resource name; for example, a missing ir_remote_power leaves id at
      // R.id.ir_remote_power.
      int id = R.id.ir_remote_back;
      ImageView backButton = ViewBindings.findChildViewById(view, id);
      if (backButton != null) {
         id = R.id.ir_remote_title;
         TextView titleText = ViewBindings.findChildViewById(view, id);
         if (titleText != null) {
            id = R.id.ir_remote_power;
            TextView powerButton = ViewBindings.findChildViewById(view, id);
            if (powerButton != null) {
               id = R.id.ir_remote_buttons;
               RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
               if (recyclerView != null) {
                  return new IrRemoteScreenBinding((LinearLayout)view, backButton, titleText, powerButton, recyclerView);
               }
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   public static IrRemoteScreenBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static IrRemoteScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching so that bind receives the layout root rather than the parent;
      // attachToParent true needs a non-null parent.
      View view = inflater.inflate(R.layout.ir_remote_screen, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }
}
