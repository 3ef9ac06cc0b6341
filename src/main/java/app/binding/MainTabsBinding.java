/*
 * Binds the layout_mmain_tabs layout, a FrameLayout root with a toolbar, a ViewPager, tab views
 * and several images and layouts, into one object of final references. inflate creates the tree
 * and delegates to bind. bind resolves eleven children by ID, and for the toolbar it hands the
 * found view to HeaderBinding.bind, so callers reach the toolbar's contents through header. The
 * first missing ID ends binding with a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import metalurgus.github.com.lib.views.LocaleTextTextView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.LocaleTabItem;

public final class MainTabsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * This is typed as a plain View, so any view class under R.id.line is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView badge;

  /**
   * Holds the result of HeaderBinding.bind on the view found under R.id.toolbar, not that view
   * itself.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LocaleTabItem tabItem;

  @NonNull
  public final LocaleTextTextView title;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView label;

  @NonNull
  public final ConstraintLayout footer;

  private MainTabsBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull View divider, @NonNull FrameLayout container, @NonNull ImageView badge,
      @NonNull HeaderBinding header, @NonNull ViewPager pager, @NonNull LocaleTabItem tabItem,
      @NonNull LocaleTextTextView title, @NonNull ConstraintLayout content, @NonNull TextView label,
      @NonNull ConstraintLayout footer) {
    this.rootView = rootView;
    this.icon = icon;
    this.divider = divider;
    this.container = container;
    this.badge = badge;
    this.header = header;
    this.pager = pager;
    this.tabItem = tabItem;
    this.title = title;
    this.content = content;
    this.label = label;
    this.footer = footer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_mmain_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID, so breaking out leaves the absent ID for the error
    // message. Lookups stop at the first miss.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.overlapLayout;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.overlapLayoutImage;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // A missing toolbar is reported by this method before HeaderBinding.bind is called, so that
      // call always receives a non-null view.
      id = R.id.toolbar;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      HeaderBinding header = HeaderBinding.bind(headerView);

      id = R.id.viewpager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The view under tabartthumbnail must be a LocaleTabItem or a subclass of it, or the
      // assignment throws ClassCastException.
      id = R.id.tabartthumbnail;
      LocaleTabItem tabItem = ViewBindings.findChildViewById(rootView, id);
      if (tabItem == null) {
        break missingId;
      }

      id = R.id.tablayoutTitle;
      LocaleTextTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tabtitle;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.tablayout;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new MainTabsBinding((FrameLayout) rootView, icon, divider, container, badge, header,
          pager, tabItem, title, content, label, footer);
    }
    // Example: with every view present except tablayout, the last lookup fails and id equals
    // R.id.tablayout. The exception message then ends with that ID's package:id/tablayout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
