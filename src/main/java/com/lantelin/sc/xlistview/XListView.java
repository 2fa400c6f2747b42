/*
 * List with a fixed header row and footer row wrapped around the caller's adapter. Touch handling
 * accumulates how far the user drags down while the top is visible and fires onRefresh on release
 * past 60 dp. Footer taps and scrolls that settle on the last row fire onLoadMore. The listener
 * must call stopRefresh when a refresh ends, since until then further pulls are ignored.
 */
package com.lantelin.sc.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantelin.sc.R;

/**
 * 下拉刷新、上拉加载的 ListView. It always has one header row (position 0, so rows start at
 * position 1) with the refresh hint and time, and one footer row. A pull down at the top calls
 * onRefresh; a tap on the footer, or a scroll that stops at the end, calls onLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private View headerContent, footerContent;
    private TextView headerHint, headerTime, footerHint;
    private IXListViewListener listener;
    /**
     * Both features start enabled; refreshing blocks a second onRefresh until stopRefresh clears
     * it.
     */
    private boolean pullRefresh = true, pullLoad = true, refreshing;
    /**
     * lastY is the raw Y of the previous touch event; pulled sums vertical movement made while
     * position 0 is visible, downward positive.
     */
    private float lastY, pulled;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.xlistview_header, null);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        // Header added as not selectable, footer as selectable, so footer taps reach
        // performItemClick.
        addHeaderView(header, null, false);
        View footer = inflater.inflate(R.layout.xlistview_footer, null);
        footerContent = footer.findViewById(R.id.xlistview_footer_content);
        footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
        addFooterView(footer, null, true);
        // The list listens to its own scrolling; another OnScrollListener set from outside would
        // replace this one and stop scroll-driven loading.
        setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
        // Only the content is hidden; the header row itself stays, so data rows keep starting at
        // position 1.
        headerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called by the listener after each refresh completes, or every later pull is ignored.
     */
    public void stopRefresh() {
        refreshing = false;
        headerHint.setText("下拉刷新");
    }

    /**
     * Resets only the footer text; loading keeps no in-progress state of its own.
     */
    public void stopLoadMore() {
        footerHint.setText("查看更多");
    }

    public void setRefreshTime(String time) {
        headerTime.setText("上次更新：" + time);
    }

    private void startLoadMore() {
        // With loading disabled or no listener nothing happens and the footer text is left as it
        // was.
        if (pullLoad && listener != null) {
            footerHint.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // The footer is added last, so it is the last position: 10 data rows give a count of 12
        // and the footer at 11. Returning true keeps the footer tap from reaching the item click
        // listener.
        if (position == getCount() - 1) {
            startLoadMore();
            return true;
        }
        return super.performItemClick(view, position, id);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance counts only while the header row is visible; upward moves subtract, so
                // pulling down then back up can drop below the threshold again.
                if (getFirstVisiblePosition() == 0) {
                    pulled += ev.getRawY() - lastY;
                }
                // Updated on every move, even away from the top, so the next delta is not one
                // large jump.
                lastY = ev.getRawY();
                if (pullRefresh && !refreshing) {
                    // Hint follows the drag live, switching at the same threshold the release
                    // uses.
                    headerHint.setText(pulled > threshold() ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
                // Refresh starts only on release, with the pull still past the threshold and the
                // list still at its top.
                if (pullRefresh && !refreshing && pulled > threshold() && getFirstVisiblePosition() == 0
                        && listener != null) {
                    refreshing = true;
                    headerHint.setText("正在刷新...");
                    listener.onRefresh();
                }
                break;
        }
        // Always passed on to ListView, so normal scrolling works alongside the pull tracking.
        return super.onTouchEvent(ev);
    }

    private float threshold() {
        // 60 dp: at density 3 this is 180 px of pull.
        return 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Requires the list to be scrolled off its top, so a short list that fits on screen with
        // its footer showing does not load by itself when it comes to rest.
        if (scrollState == SCROLL_STATE_IDLE && getFirstVisiblePosition() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /** 刷新与加载更多的回调 */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
