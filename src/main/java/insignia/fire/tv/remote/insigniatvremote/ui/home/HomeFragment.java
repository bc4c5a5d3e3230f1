/*
 * Shows a home screen whose grid of cards opens other screens. When the view is created, it
 * inflates the layout, finds the grid and gives each card a click listener bound to that card's
 * position. Tapping one of the first four cards replaces whatever is in home_frame with a new
 * screen and pushes the change onto the back stack. App bar buttons are hidden while this screen
 * is built, and the view binding is released when the view is destroyed.
 */
package insignia.fire.tv.remote.insigniatvremote.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.insigniatvremote.RemoteSelection;
import insignia.fire.tv.remote.insigniatvremote.ui.gallery.GalleryFragment;

import app.remote.binding.FragmentHomeBinding;

import remote.RemoteControlFragment3;

import viewmodel.HomeViewModel;

import app.remote.control2.RemoteControlFragment;
import app.remote.control2.RemoteControlFragment2;

public class HomeFragment extends Fragment {

    private HomeViewModel viewModel;
    /**
     * Valid only between onCreateView and onDestroyView; it holds the inflated views.
     */
    private FragmentHomeBinding binding;
    GridLayout cardGrid;
    /**
     * After setupCardClicks it equals the child count minus one; with an empty grid it keeps its
     * earlier value.
     */
    int lastIndex;


    /**
     * Casts every child to CardView, so any other kind of child in the grid throws
     * ClassCastException.
     */
    private void setupCardClicks(GridLayout gridLayout) {
        for (int i= 0; i<gridLayout.getChildCount();i++){
            CardView cardView = (CardView) gridLayout.getChildAt(i);
            // The anonymous listener needs an effectively final value, so each card gets its own
            // copy of the loop counter.
            final int index = i;
            lastIndex=i;
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only positions 0 to 3 do anything; a fifth or later card gets a listener
                    // that ignores taps.
                    if (index == 0) {
                        GalleryFragment galleryFragment = new GalleryFragment();
                        FragmentTransaction fragmentTransaction = B().getSupportFragmentManager().beginTransaction();
                        // replace removes the current content of home_frame, and addToBackStack
                        // lets Back pop the new screen and show this grid again.
                        fragmentTransaction.replace(R.id.home_frame, galleryFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                    if (index==1){
                        RemoteControlFragment remoteControlFragment = new RemoteControlFragment();
                        FragmentTransaction fragmentTransaction = B().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.home_frame, remoteControlFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                    if (index==2){
                        RemoteControlFragment3 remoteControlFragment3 = new RemoteControlFragment3();
                        FragmentTransaction fragmentTransaction = B().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.home_frame, remoteControlFragment3);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                    if (index==3){
                        RemoteControlFragment2 remoteControlFragment2 = new RemoteControlFragment2();
                        FragmentTransaction fragmentTransaction = B().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.home_frame, remoteControlFragment2);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Scoping the model to this fragment keeps the same instance across configuration changes
        // for as long as the fragment exists.
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // The layout must contain a GridLayout with id mainGrid, or the assignment throws.
        cardGrid = root.findViewById(R.id.mainGrid);
        // Must run after inflation, since the grid only exists once the binding has built the
        // view.
        setupCardClicks(cardGrid);
        RemoteSelection.setAppBarButtonsVisibility(B(), View.GONE);
        return root;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Drops the view references while the fragment instance may still sit on the back stack.
        binding =null;
    }

    @Override
    public void onPause() {
        // Adds nothing beyond the superclass call.
        super.onPause();
    }
}
