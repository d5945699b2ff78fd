package conn.com.pullrefreshlayout;

import android.view.View;

import conn.com.widgt.TranslucentScrollView;

/**
 * Header or footer of a TranslucentScrollView, told how the pull goes.
 */
public interface MyIRefreshView {

    /**
     * The view to show; null makes the scroll view ignore this refresh view.
     */
    View getRefreshView();

    /**
     * Pull distance in px that starts a refresh (or load-more); 0 or less means the view's height.
     */
    float getStartRefreshDistance();

    /**
     * A new pull begins.
     */
    void onStart(TranslucentScrollView scrollView);

    /**
     * The pull has reached this fraction (0 to 1) of the start distance.
     */
    void onPull(TranslucentScrollView scrollView, float progress);

    /**
     * Refreshing (or loading) has started.
     */
    void onRefresh(TranslucentScrollView scrollView);

    /**
     * Refreshing has finished; for a footer, success says whether more data remains.
     */
    void onComplete(TranslucentScrollView scrollView, boolean success);
}
