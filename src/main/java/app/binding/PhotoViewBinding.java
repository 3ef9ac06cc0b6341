/*
 * Binds a layout whose FrameLayout root holds a required PhotoView: inflate builds the tree and
 * bind finds the PhotoView, or throws with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoViewBinding implements ViewBinding {
   public final PhotoView photoView;
   private final FrameLayout rootFrame;

   private PhotoViewBinding(FrameLayout rootFrame, PhotoView photoView) {
      this.rootFrame = rootFrame;
      this.photoView = photoView;
   }

   public static PhotoViewBinding bind(View view) {
      PhotoView photoView = (PhotoView)ViewBindings.findChildViewById(view, 2131362598);
      if (photoView != null) {
         // The FrameLayout cast happens only after the PhotoView is found, so a missing child is
         // reported before a wrong root type.
         return new PhotoViewBinding((FrameLayout)view, photoView);
      } else {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362598)));
      }
   }

   public static PhotoViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // parent only supplies layout parameters here; attaching is done by addView below.
      View view = inflater.inflate(2131558434, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootFrame;
   }
}
