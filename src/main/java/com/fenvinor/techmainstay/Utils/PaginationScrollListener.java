/*
 * Starts paging for a RecyclerView laid out by a LinearLayoutManager. After each scroll it checks
 * whether the last loaded item has come into view and, unless the subclass reports it is loading
 * or on its last page, calls loadMoreItems. Subclasses supply all four abstract hooks that steer
 * this check.
 */
package com.fenvinor.techmainstay.Utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    LinearLayoutManager linearLayoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.linearLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = linearLayoutManager.getChildCount();
        int totalItemCount = linearLayoutManager.getItemCount();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

        // load the next page once the end of the list is reached
        if (!isLoading() && !isLastPage()) {
            // Example: 5 visible rows starting at position 15 of 20 items gives 20 >= 20, so a
            // load fires. A negative first position (no rows laid out) blocks it, and the item
            // count must also reach getTotalPageCount.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0
                    && totalItemCount >= getTotalPageCount()) {
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();
    public abstract int getTotalPageCount();
    public abstract boolean isLastPage();
    public abstract boolean isLoading();
}
