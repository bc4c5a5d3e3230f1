/*
 * Wraps an app bar view tree whose root is a CoordinatorLayout, exposing two FloatingActionButtons
 * and a Toolbar as final fields. There is no inflate method, so instances come only from bind on a
 * view inflated elsewhere, as ActivityRemoteSelectionBinding does with its
 * app_bar_remote_selection child.
 */
package app.remote.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import insignia.fire.tv.remote.R;
import views.ViewFinder;

public final class AppBarBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton secondaryFab;

  @NonNull
  public final Toolbar toolbar;

  private AppBarBinding(@NonNull CoordinatorLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull FloatingActionButton secondaryFab, @NonNull Toolbar toolbar) {
    this.root = rootView;
    this.fab = fab;
    this.secondaryFab = secondaryFab;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      // Lookups run in the order fab, fag, toolbar; the first null result skips the rest and is
      // the one reported.
      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) ViewFinder.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fag;
      FloatingActionButton secondaryFab =
          (FloatingActionButton) ViewFinder.findChildViewById(rootView, id);
      if (secondaryFab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after all three lookups succeed, so a root of another
      // type fails with ClassCastException rather than the missing-view message.
      return new AppBarBinding((CoordinatorLayout) rootView, fab, secondaryFab, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
