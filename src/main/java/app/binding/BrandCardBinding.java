/*
 * Binds the brand_card layout. Its root must be a FrameLayout with a brand_text TextView inside
 * it; otherwise bind throws, naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for R.layout.brand_card, a brand tile whose root carries the logo as its background.
 */
public final class BrandCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView brandText;

  private BrandCardBinding(@NonNull FrameLayout rootView, @NonNull TextView brandText) {
    this.rootView = rootView;
    this.brandText = brandText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, and addView attaches it only on request. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.brand_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandCardBinding bind(@NonNull View rootView) {
    // There is a single required view, so this is an inline null check instead of a labeled block.
    // A missing brand_text throws NullPointerException with its resource name.
    int id = R.id.brand_text;
    TextView brandText = ViewBindings.findChildViewById(rootView, id);
    if (brandText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to FrameLayout. A layout with any other root type throws ClassCastException
    // here.
    return new BrandCardBinding((FrameLayout) rootView, brandText);
  }
}
