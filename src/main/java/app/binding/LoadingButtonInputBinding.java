/*
 * Wraps a FrameLayout root that holds a loading button, an image, two frames, an edit text and two
 * text views as final fields. inflate builds the layout from its resource, attaches it to a parent
 * if asked, and then passes it to bind. bind can also take a view inflated elsewhere. The lookups
 * run in a fixed order and the first missing id ends binding with an exception, so a returned
 * binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myloadingbutton.MyLoadingButton;

public final class LoadingButtonInputBinding implements ViewBinding {
  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout btnPair;

  @NonNull
  public final FrameLayout frameSecondary;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MyLoadingButton loadingButton;

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textPrimary;

  @NonNull
  public final TextView textSecondary;

  /**
   * The frame that bind finds under the local name frameButton is stored in the btnPair field. The
   * other arguments keep their names.
   */
  private LoadingButtonInputBinding(@NonNull FrameLayout rootView,
      @NonNull MyLoadingButton loadingButton, @NonNull ImageView imageView,
      @NonNull FrameLayout frameButton, @NonNull EditText editText,
      @NonNull FrameLayout frameSecondary, @NonNull TextView textPrimary,
      @NonNull TextView textSecondary) {
    this.rootView = rootView;
    this.editText = editText;
    this.btnPair = frameButton;
    this.frameSecondary = frameSecondary;
    this.imageView = imageView;
    this.loadingButton = loadingButton;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingButtonInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, and parent is used only for layout params. Attaching is done
    // by hand so bind runs on the same root in both cases. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(2131558543, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingButtonInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = 2131361801;
      // MyLoadingButton comes from an outside library. This lookup checks only that the view
      // exists; a view with this id of another class throws ClassCastException on this assignment.
      MyLoadingButton loadingButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingButton == null) {
        break missingId;
      }

      id = 2131361987;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362044;
      FrameLayout frameButton = ViewBindings.findChildViewById(rootView, id);
      if (frameButton == null) {
        break missingId;
      }

      id = 2131362303;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131362412;
      FrameLayout frameSecondary = ViewBindings.findChildViewById(rootView, id);
      if (frameSecondary == null) {
        break missingId;
      }

      id = 2131363351;
      TextView textPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = 2131363368;
      TextView textSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, matching getRoot. A root of another class fails here with
      // ClassCastException after all lookups have passed.
      return new LoadingButtonInputBinding((FrameLayout) rootView, loadingButton, imageView,
          frameButton, editText, frameSecondary, textPrimary, textSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
