/*
 * Fills a fixed seven-row settings list. Position 0 has view type 1, a premium row that is bound
 * hidden with zero size. Positions 1 to 6 have type 2 and get an icon chosen by position and the
 * title at the same index in titles. The type numbers chosen in getItemViewType must match the
 * cases in both onCreateViewHolder and onBindViewHolder.
 */
package ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import insignia.fire.tv.remote.R;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String[] titles;
    private Activity activity;

    public SettingsAdapter(Activity activity, String[] titles) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 7 whatever the length of titles, so titles needs at least 7
        // entries; indices 1 to 6 are read and index 0 is not.
        return 7;
    }
    @Override
    public int getItemViewType(int position) {
        // Only the first row gets type 1; every other position is type 2.
        if (position == 0)
            return 1;
        else
            return 2;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                holder.itemView.setVisibility(View.GONE);
                // The zero-size layout params make the hidden premium row take no space in the
                // list.
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                break;
            case 2:
                // Icons go by position: 1 connect, 2 restore, 3 contact, 4 feature request, 5
                // share, 6 rate us.
                switch (position) {
                    case 1:
                        ((SettingsViewHolder)holder).icon.setImageResource(R.drawable.settings_i_connect);
                        break;
                    case 2:
                        ((SettingsViewHolder)holder).icon.setImageResource(R.drawable.settings_i_restore);
                        break;
                    case 3:
                        ((SettingsViewHolder)holder).icon.setImageResource(R.drawable.settings_i_contact);
                        break;
                    case 4:
                        ((SettingsViewHolder)holder).icon.setImageResource(R.drawable.settings_i_feature_request);
                        break;
                    case 5:
                        ((SettingsViewHolder)holder).icon.setImageResource(R.drawable.settings_i_share);
                        break;
                    case 6:
                        ((SettingsViewHolder)holder).icon.setImageResource(R.drawable.settings_i_rate_us);
                        break;
                }
                ((SettingsViewHolder)holder).title.setText(titles[position]);
                break;
        }
    }

    public static class PremiumViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView icon;
        public PremiumViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            icon = itemView.findViewById(R.id.image);
        }
    }
    public static class SettingsViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView icon;
        public SettingsViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            icon = itemView.findViewById(R.id.image);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new PremiumViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.settings_item_premium, parent, false));
            case 2:
                return new SettingsViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.settings_item, parent, false));
        }
        // Reached only for a view type other than 1 or 2, which getItemViewType never returns.
        return null;
    }

}
