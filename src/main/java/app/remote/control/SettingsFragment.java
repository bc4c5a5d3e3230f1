/*
 * Lists seven settings rows in a RecyclerView and maps the tapped row's position to an action. The
 * actions are a toast, a reconnect that disconnects by device type and forgets the stored device,
 * a reset that clears two preference flags, two email drafts, a text share, and opening a store
 * page. Labels and actions are tied together only through row order, because the click handler
 * checks the position and nothing else. The reconnect and reset paths both end by starting
 * MainActivity.
 */
package app.remote.control;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapters.SettingsAdapter;

import insignia.fire.tv.remote.MainActivity;
import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.utils.androidtv.AndroidTVManager;

import app.firetv.ConnectionManager;
import app.firetv.CommandQueue;
import app.firetv.DeviceRouter;
import app.firetv.ItemClickSupport;
import app.firetv.TvDeviceDetector;

public class SettingsFragment extends Fragment {

  private RecyclerView mRecyclerView;
  private LinearLayoutManager mLayoutManager;

  private SettingsAdapter mAdapter;

  /**
   * The array order sets the positions 0 to 6 that the click handler tests. Inserting or
   * reordering a row changes which action each label triggers.
   */
  private String[] list_items;

  public static SettingsFragment newInstance() {
      return new SettingsFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      View view = inflater.inflate(insignia.fire.tv.remote.R.layout.fragment_settings, container, false);

      mRecyclerView = view.findViewById(R.id.recycler_settings);

      list_items = new String[] {
          getString(R.string.premium),
          getString(R.string.reconnect),
          getString(R.string.restorepurchase),
          getString(R.string.contactus),
          getString(R.string.requestfeature),
          getString(R.string.shareapp),
          getString(R.string.rateus)
      };

      mAdapter = new SettingsAdapter(getActivity(), list_items);

      mLayoutManager = new LinearLayoutManager(getActivity());

      mRecyclerView.setLayoutManager(mLayoutManager);

      mRecyclerView.setAdapter(mAdapter);

      // The listener receives the tapped row's position. Only positions 0 to 6 have a branch, and
      // any other value does nothing.
      ItemClickSupport.attach(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
          @Override
          public void onItemClicked(RecyclerView recyclerView, int position, View v) {
              // For example, tapping the second row gives position 1, which runs the reconnect
              // branch below.
              if (position == 0)
              {
                  Toast.makeText(getActivity(), getString(R.string.alreadypremium), Toast.LENGTH_LONG).show();
              }
              else if (position == 1)
              {
                  // Disconnect from the current device, then reset everything
                  if (TvDeviceDetector.getInstance(getActivity()).isAmazon())
                  {
                      // The device-type checks run in order, so at most one disconnect happens. A
                      // device that matches none of them skips every disconnect but can still be
                      // cleared below.
                      ConnectionManager.getInstance(getActivity()).disconnect();
                  }
                  else if (TvDeviceDetector.getInstance(getActivity()).isSamsungTv())
                  {
                      DeviceRouter.getInstance(getActivity()).disconnect();
                  }
                  else if (TvDeviceDetector.getInstance(getActivity()).isAndroidTv())
                  {
                      AndroidTVManager.getInstance(getActivity()).disconnect();
                  }
                  else if (TvDeviceDetector.getInstance(getActivity()).isRoku())
                  {
                      // For this device type, resetting the shared command queue takes the place
                      // of a disconnect call.
                      CommandQueue.getInstance().reset();
                  }

                  // Forget the stored device
                  if (TvDeviceDetector.getInstance(getActivity()).isConnected()) {
                      // clearDevice runs only when the detector reports a connection.
                      TvDeviceDetector.getInstance(getActivity()).clearDevice();
                  }

                  // No intent flags are set, so this activity stays on the back stack beneath the
                  // new MainActivity.
                  startActivity(new Intent(getContext(), MainActivity.class));
              }
              else if (position == 2)
              {
                  resetPairing();
              }
              else if (position == 3)
              {
                  contactSupport();
              }
              else if (position == 4)
              {
                  sendFeedbackEmail();
              }
              else if (position == 5)
              {
                  shareApp();
              }
              else if (position == 6)
              {
                  openUrl("https://play.google.com/store/apps/details?id=insignia.fire.tv.remote");
              }
          }
      });

      return view;
  }

  /**
   * Unlike the reconnect row, only the isAmazon device type is disconnected here. It then writes
   * false to one flag in each of two separate preference files and restarts MainActivity. apply
   * updates the in-memory preferences at once and writes to disk in the background, so the
   * restarted activity already reads the new values.
   */
  public void resetPairing()
  {
      if (TvDeviceDetector.getInstance(getActivity()).isAmazon())
      {
          ConnectionManager.getInstance(getActivity()).disconnect();
      }

      // Code that reads these flags must use the same file names (directconnect, pairingdone) and
      // keys (buffer4, buffer3).
      SharedPreferences settings = requireActivity().getSharedPreferences("directconnect", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = settings.edit();
      editor.putBoolean("buffer4", false);
      editor.apply();

      SharedPreferences settings2 = requireActivity().getSharedPreferences("pairingdone", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor2 = settings2.edit();
      editor2.putBoolean("buffer3", false);
      editor2.apply();

      startActivity(new Intent(getContext(), MainActivity.class));
  }

  /**
   * ACTION_SENDTO with a mailto URI limits the chooser to email handlers, and the recipient and
   * subject travel as extras. If no activity can take the intent, the exception is caught and the
   * user sees nothing.
   */
  public void sendFeedbackEmail()
  {
      try
      {
          Intent intent = new Intent(Intent.ACTION_SENDTO);
          intent.setData(Uri.parse("mailto:")); // only email apps should handle this

          intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
          intent.putExtra(Intent.EXTRA_SUBJECT, "Remote Feature Request");

          startActivity(Intent.createChooser(intent, "Email via..."));
      }
      catch (ActivityNotFoundException anfe)
      {

      }
  }

  /**
   * Unlike the two email methods, a missing handler here shows a toast instead of failing
   * silently.
   */
  public void openUrl(String url)
  {
      try
      {
          Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          startActivity(i);
      }
      catch (ActivityNotFoundException anfe)
      {
          Toast.makeText(getActivity(), "You don't have an app installed to open this URL.", Toast.LENGTH_LONG).show();
      }
  }

  /**
   * Shares plain text through a chooser. This method has no try/catch, unlike the email and URL
   * methods.
   */
  public void shareApp()
  {
      Intent i = new Intent(Intent.ACTION_SEND);
      i.setType("text/plain");
      i.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharetext));
      startActivity(Intent.createChooser(i, getString(R.string.sharetitle)));
  }

  /**
   * Adds the app's versionName to the support email subject. If the package lookup throws, version
   * stays null and string concatenation puts the text "null" into the subject.
   */
  public void contactSupport()
  {
      try
      {
          String version = null;
          try {
              // Flags of 0 request only the basic package info, and versionName is part of it.
              PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
              version = pInfo.versionName;
          } catch (PackageManager.NameNotFoundException e) {
          }

          Intent intent = new Intent(Intent.ACTION_SENDTO);
          intent.setData(Uri.parse("mailto:")); // only email apps should handle this
          intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
          intent.putExtra(Intent.EXTRA_SUBJECT, "UniMote Support (App Version: " + version + ")");

          startActivity(Intent.createChooser(intent, "Email via..."));
      }
      catch (ActivityNotFoundException anfe)
      {

      }
  }
}
