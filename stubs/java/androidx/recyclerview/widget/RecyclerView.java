// Stands in for androidx.recyclerview.widget.RecyclerView under Robolectric: a vertical
// LinearLayout holding one ViewHolder's view per adapter item. After setAdapter or
// notifyDataSetChanged it rebuilds on the main looper, as the real one waits for its next layout:
// it binds every position, creates holders (onCreateViewHolder) where a position has none or one of
// another view type, reports each view it adds or removes to the attach-state listeners, and
// drops the holders past the item count.
package androidx.recyclerview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnChildAttachStateChangeListener> attachListeners = new ArrayList<>();
    private boolean rebuildPosted;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Rows are laid out top to bottom, as the LinearLayoutManager(Context) the app passes does. */
    public void setLayoutManager(LayoutManager layout) {
    }

    public void setAdapter(Adapter<?> adapter) {
        while (!holders.isEmpty()) {
            removeHolder(holders.size() - 1);
        }
        this.adapter = adapter;
        // A null adapter throws NullPointerException here, while the real RecyclerView accepts
        // null. An adapter also reports only to the last RecyclerView it was given, where the real
        // one notifies every RecyclerView observing it.
        adapter.recyclerView = this;
        dataChanged();
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.add(listener);
    }

    /**
     * A view with another parent gives null here, while the real method throws
     * IllegalArgumentException for a view that is not its direct child.
     */
    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    private void dataChanged() {
        if (!rebuildPosted) {
            rebuildPosted = true;
            new Handler(Looper.getMainLooper()).post(this::rebuild);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void rebuild() {
        rebuildPosted = false;
        Adapter current = adapter;
        int count = current.getItemCount();
        for (int position = 0; position < count; position++) {
            int viewType = current.getItemViewType(position);
            ViewHolder holder = position < holders.size() ? holders.get(position) : null;
            if (holder == null || holder.viewType != viewType) {
                if (holder != null) {
                    removeHolder(position);
                }
                holder = current.onCreateViewHolder(this, viewType);
                holder.viewType = viewType;
                holders.add(position, holder);
                addView(holder.itemView, position);
                for (OnChildAttachStateChangeListener listener : new ArrayList<>(attachListeners)) {
                    listener.onChildViewAttachedToWindow(holder.itemView);
                }
            }
            holder.position = position;
            current.onBindViewHolder(holder, position);
        }
        while (holders.size() > count) {
            removeHolder(holders.size() - 1);
        }
    }

    private void removeHolder(int index) {
        ViewHolder holder = holders.remove(index);
        holder.position = -1;
        removeView(holder.itemView);
        for (OnChildAttachStateChangeListener listener : new ArrayList<>(attachListeners)) {
            listener.onChildViewDetachedFromWindow(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.dataChanged();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private int position = -1;
        private int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Between notifyDataSetChanged and the posted rebuild this still gives the old position;
         * the real holder reports NO_POSITION (-1) until the next layout.
         */
        public final int getAdapterPosition() {
            return position;
        }

        public final int getItemViewType() {
            return viewType;
        }
    }

    public abstract static class LayoutManager {
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }
}
