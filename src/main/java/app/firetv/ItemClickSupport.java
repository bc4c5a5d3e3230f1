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
                    listener.onItemClicked(recyclerView, recyclerView.f0(view).j(), view);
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

    private RecyclerView.q_2 scrollListener = new RecyclerView.q_2() {
        @Override
        public void b(View view) {
            if (listener != null) {
                view.setOnClickListener(clickListener);
            }
        }

        @Override
        public void a(View view) {
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id_2.item_click_support, this);
        recyclerView.j(scrollListener);
    }

    public static ItemClickSupport attach(RecyclerView view) {
        ItemClickSupport clickSupport = (ItemClickSupport) view.getTag(R.id_2.item_click_support);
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
