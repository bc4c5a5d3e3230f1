/*
 * Binds the home fragment layout, whose root is a FrameLayout holding a GridLayout and a TextView.
 * inflate builds the tree and passes it to bind. bind casts the root, then requires mainGrid and
 * textGrid in that order, and throws a NullPointerException naming the first one not found.
 */
package app.remote.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import insignia.fire.tv.remote.R;
import views.ViewFinder;

public final class FragmentHomeBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final GridLayout mainGrid;

  @NonNull
  public final TextView textGrid;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull GridLayout mainGrid, @NonNull TextView textGrid) {
    this.root = rootView;
    this.frameLayout = frameLayout;
    this.mainGrid = mainGrid;
    this.textGrid = textGrid;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps root equal to the inflated layout rather than
    // the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException at once; frameLayout and getRoot() return the same object.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.mainGrid;
      GridLayout mainGrid = (GridLayout) ViewFinder.findChildViewById(rootView, id);
      if (mainGrid == null) {
        break missingId;
      }

      id = R.id.textGrid;
      TextView textGrid = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textGrid == null) {
        break missingId;
      }

      return new FragmentHomeBinding((FrameLayout) rootView, frameLayout, mainGrid, textGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
