/*
 * Shows each device entry's name as one text row in a RecyclerView. It keeps the list it is given
 * by reference, so later changes to that list appear only after the caller notifies the adapter.
 */
package ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import insignia.fire.tv.remote.R;

import java.util.ArrayList;

import model.DeviceEntry;

public class NameListAdapter extends RecyclerView.Adapter<NameListAdapter.TextViewHolder> {
    private ArrayList<DeviceEntry> items;
    private Activity activity;

    public NameListAdapter(Activity activity, ArrayList<DeviceEntry> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return items.size();
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        // RecyclerView only binds positions from 0 to size − 1, so this get stays in range while
        // the list and the count agree.
        holder.label.setText(items.get(position).name);
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView label;

        public TextViewHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextViewHolder vHolder;
        View viewMain;

        LayoutInflater li = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView attaches item views itself; passing the
        // parent still applies the item layout's params.
        viewMain = li.inflate(R.layout.tv_item, parent, false);

        vHolder = new TextViewHolder(viewMain);

        return vHolder;
    }

}
