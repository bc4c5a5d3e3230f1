/*
 * Adds item click callbacks to a RecyclerView. attach stores the helper as a view tag and
 * registers a listener that puts the shared click handler on each child as it attaches. A click
 * looks up the child's adapter position and passes it to the OnItemClickListener. Checked
 * exceptions from that listener are wrapped in RuntimeException.
 */
package app.firetv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import insignia.fire.tv.remote.R;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public class ItemClickSupport {

    private OnItemClickListener listener;
    private final RecyclerView recyclerView;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                try {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                    // adapter is updating, so the listener may receive -1.
                    listener.onItemClicked(recyclerView, recyclerView.getChildViewHolder(view).getAdapterPosition(), view);
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                } catch (KeyManagementException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Only children that attach while a listener is set get the handler. Rows already on
            // screen when setOnItemClickListener is first called get it only after they are
            // reattached.
            if (listener != null) {
                view.setOnClickListener(clickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static ItemClickSupport attach(RecyclerView view) {
        // The tag lookup lets attach be called repeatedly: a second call returns the stored helper
        // instead of adding another attach listener.
        ItemClickSupport clickSupport = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (clickSupport == null) {
            clickSupport = new ItemClickSupport(view);
        }

        return clickSupport;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;

        return this;
    }

    public static interface ItemClickState {}

    public static interface OnItemClickListener {
        void onItemClicked(RecyclerView parent, int position, View view)
                throws NoSuchAlgorithmException, KeyManagementException;
    }
}
