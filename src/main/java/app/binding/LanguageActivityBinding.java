/*
 * Gives the language screen typed access to its list, save button and ad frame, plus the nested
 * binding of the included ad card. inflate builds the layout and calls bind, which looks up the
 * four children in a fixed order; the first missing one ends the block, and its resource name goes
 * into a NullPointerException. The included card is bound through NativeAdCardBinding.bind as soon
 * as its root is found, so any exception from that call surfaces before native_ad_layout and
 * save_button are checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for language_activity: the language list, its save button, and the native ad frame with
 * the included full native ad card.
 */
public final class LanguageActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView languageList;

  /**
   * Nested binding for the included card; its views are reached through its own fields rather than
   * on this class.
   */
  @NonNull
  public final NativeAdCardBinding nativeAdFull;

  @NonNull
  public final FrameLayout nativeAdLayout;

  @NonNull
  public final TextView saveButton;

  private LanguageActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView languageList, @NonNull NativeAdCardBinding nativeAdFull,
      @NonNull FrameLayout nativeAdLayout, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.languageList = languageList;
    this.nativeAdFull = nativeAdFull;
    this.nativeAdLayout = nativeAdLayout;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no container supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards so that root remains the screen's ConstraintLayout
    // rather than the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.language_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.language_list;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.native_ad_full;
      View nativeAdFull = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFull == null) {
        break missingId;
      }
      // The include's root is found by id, then handed to its own binding.
      NativeAdCardBinding binding_nativeAdFull = NativeAdCardBinding.bind(nativeAdFull);

      id = R.id.native_ad_layout;
      FrameLayout nativeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLayout == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after every child was found.
      return new LanguageActivityBinding((ConstraintLayout) rootView, languageList,
          binding_nativeAdFull, nativeAdLayout, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
