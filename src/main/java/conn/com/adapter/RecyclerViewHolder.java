/*
 * Row holder that finds child views by id on first request and keeps each one in a SparseArray, so
 * later requests for a recycled row skip findViewById.
 */
package conn.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;

    RecyclerViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    // Looks up a child view once and caches it by id
    View getView(int viewId){

        View view = mViews.get(viewId);

        // On a cache miss the view is looked up and stored. An id that is not found is stored as
        // null, so it is searched again on the next call.
        if (view == null) {

            view = itemView.findViewById(viewId);

            mViews.put(viewId, view);

        }

        return view;

    }


}
