/*
 * Triggers paging for a RecyclerView driven by a LinearLayoutManager: after each scroll it
 * compares the last visible position with the item count and calls onLoadMore while loading is
 * off. The flag is then set, so callers must call setLoading(false) once new items arrive to allow
 * the next request.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListenerChat extends RecyclerView.OnScrollListener {

    public static final String TAG = EndlessRecyclerOnScrollListenerChat.class.getSimpleName();
    private int previousTotal = 0;
    private boolean loading = false;
    private int visibleThreshold = 5;
    private int current_page = 1;
    private LinearLayoutManager mLinearLayoutManager;
    int firstVisibleItem, visibleItemCount, totalItemCount,lastVisibleItem;

    public EndlessRecyclerOnScrollListenerChat(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        totalItemCount = mLinearLayoutManager.getItemCount();
        mLinearLayoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

        // Fires when five or fewer positions remain: with 20 items, last visible 15 gives 20 <= 20
        // and loads, while 14 gives 20 <= 19 and waits.
        if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
            onLoadMore(current_page);
            loading = true;

        }
    }

    public abstract void onLoadMore(int current_page);
}
