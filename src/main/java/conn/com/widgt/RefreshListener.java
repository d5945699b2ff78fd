/*
 * Callback contract for a refreshing view: hint text, refresh start, load-more, width reset.
 */
package conn.com.widgt;

public interface RefreshListener {
    void hintChange(String str);

    /*
     * 开始刷新数据
     */
    void startRefresh();

    /*
     * 加载更多
     */
    void loadMore();

    /*
     * 重新设置宽度
     */
    void setWidthX(int x2);
}
