// Stands in for androidx.recyclerview.widget.LinearLayoutManager under Robolectric: the vertical
// list layout, which the RecyclerView stand-in gives its rows.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
