/*
 * Holds typed references to the views of the brand-list toolbar layout. The inflate overloads
 * create the layout and hand its root to bind. bind looks up seven children in a fixed order,
 * wraps the two included sections in their own bindings, and builds the instance around a root
 * that must be a LinearLayout. When a lookup finds nothing, bind throws at once with the id of
 * that child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for R.layout.app_bar_toolbar, the toolbar part of the brand selection screen: the native
 * ad slot with its shimmer placeholder, the next and continue buttons, the "not found" line and the
 * brand list.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton continueRemotelButton;

  @NonNull
  public final FrameLayout nativeAdContainer;

  /**
   * A binding rather than a view: the included ad slot's NativeAdView is reached through its
   * getRoot() or nativead.
   */
  @NonNull
  public final IncludedPanelBinding nativeAdLayout;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final TextView search;

  @NonNull
  public final RecyclerView searchBrandList;

  /**
   * Also a nested binding, built by ShimmerAdBinding.bind from the view with id shimmer_layout.
   */
  @NonNull
  public final ShimmerAdBinding shimmerLayout;

  /**
   * Private, so bind is the only way to build an instance, and bind null-checks each child first,
   * so no field of a built instance is null.
   */
  private ToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton continueRemotelButton, @NonNull FrameLayout nativeAdContainer,
      @NonNull IncludedPanelBinding nativeAdLayout, @NonNull ImageView nextButton,
      @NonNull TextView search, @NonNull RecyclerView searchBrandList,
      @NonNull ShimmerAdBinding shimmerLayout) {
    this.rootView = rootView;
    this.continueRemotelButton = continueRemotelButton;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeAdLayout = nativeAdLayout;
    this.nextButton = nextButton;
    this.search = search;
    this.searchBrandList = searchBrandList;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when a parent is given, so the inflater
    // returns the layout's own root, which bind needs, while the parent still supplies its layout
    // params. The root is then added by hand, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.app_bar_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one error path. id is assigned before
    // each lookup so that path knows which view was missing. Lookups run in the order below, so if
    // both search and next_button are absent, next_button is the one reported.
    missingId: {
      id = R.id.continue_remotel_button;
      AppCompatButton continueRemotelButton = ViewBindings.findChildViewById(rootView, id);
      if (continueRemotelButton == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_layout;
      View nativeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLayout == null) {
        break missingId;
      }
      // IncludedPanelBinding.bind casts the found view to NativeAdView, so an include whose root
      // is another type fails here with ClassCastException rather than with the missing-id
      // message.
      IncludedPanelBinding binding_nativeAdLayout = IncludedPanelBinding.bind(nativeAdLayout);

      id = R.id.next_button;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_brand_list;
      RecyclerView searchBrandList = ViewBindings.findChildViewById(rootView, id);
      if (searchBrandList == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      ShimmerAdBinding binding_shimmerLayout = ShimmerAdBinding.bind(shimmerLayout);

      // The LinearLayout cast runs only after every child was found; a root of another type throws
      // ClassCastException.
      return new ToolbarBinding((LinearLayout) rootView, continueRemotelButton,
          nativeAdContainer, binding_nativeAdLayout, nextButton, search, searchBrandList,
          binding_shimmerLayout);
    }
    // getResourceName turns the numeric id into its package:id/name form, for example ending in
    // id/search, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
