/*
 * Holds typed references to the remote-selection screen's views: a DrawerLayout root, an app bar
 * wrapped in its own AppBarBinding, and a NavigationView. Both inflate methods build the view tree
 * and hand it to bind. bind looks up each required child by id and throws a NullPointerException
 * naming the first one it cannot find.
 */
package app.remote.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import insignia.fire.tv.remote.R;
import views.ViewFinder;

public final class ActivityRemoteSelectionBinding {
  @NonNull
  private final DrawerLayout root;

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivityRemoteSelectionBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarBinding appBar, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navView) {
    this.root = rootView;
    this.appBar = appBar;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityRemoteSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false inflates the root without parent layout params and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout's own root rather than the parent, while the
    // parent still supplies layout params. Attaching is done by hand below, so the parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_remote_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = R.id.app_bar_remote_selection;
      View appBar = ViewFinder.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Binding the app bar can itself throw for a view missing inside it, and then nav_view is
      // never checked.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      // The root must itself be a DrawerLayout, or this cast throws ClassCastException;
      // drawerLayout and root end up as the same object.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = (NavigationView) ViewFinder.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityRemoteSelectionBinding((DrawerLayout) rootView, binding_appBar,
          drawerLayout, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
