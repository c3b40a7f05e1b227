/*
 * Wraps the caller's adapter in WrapAdapter, which adds one footer row, and keeps that footer in
 * one of three states: idle, loading (set just before onScrollStateChanged calls onLoadMore) and
 * no-more (set through setNoMore). dataObserver forwards each change of the inner adapter to the
 * wrapper. updateFooter redraws the footer whenever loadingData, noMore or the progress style
 * changes. Touch handling only measures the vertical pull between press and release to decide on a
 * refresh, while scrolling itself stays with RecyclerView.
 */
package com.dranevel.ui.marketdetail.xrecycle;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * A RecyclerView for paged lists. When the user scrolls to the last row and stops, it asks the
 * LoadingListener for the next page and shows a "loading" footer until the page is in; the caller
 * ends the load with setNoMore, whose flag says whether the last page was reached (the footer
 * then says so and no more pages are asked for). With pull refresh enabled, pulling down past the
 * top asks the listener to refresh.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Progress style of the load-more footer: the system's indeterminate progress bar.
     */
    public static final int SYS_PROGRESS = -1;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * View type of the footer row; it must differ from every view type the inner adapter returns,
     * or those rows would be built as footers.
     */
    private static final int TYPE_FOOTER = 10001;

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private int loadingMoreProgressStyle = SYS_PROGRESS;
    /**
     * True from the onLoadMore call until setNoMore; while it is set, no second page is asked for.
     */
    private boolean loadingData;
    /**
     * Once set, scrolling to the end asks for nothing more until a refresh or setNoMore(false)
     * clears it.
     */
    private boolean noMore;
    private WrapAdapter wrapAdapter;
    private LinearLayout footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    /**
     * Raw Y of the press being tracked, or -1 when none is.
     */
    private float downY = -1;

    /**
     * The footer sits after all inner rows, so an inner position is the same position in the
     * wrapper and each change can be forwarded unshifted.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // One footer view is built here and reused by every footer holder that WrapAdapter
        // creates.
        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.HORIZONTAL);
        footerView.setGravity(Gravity.CENTER);
        // 12dp in pixels; at density 2.0 this is 24px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerProgress = new ProgressBar(context);
        footerProgress.setIndeterminate(true);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        footerView.addView(footerProgress, new LinearLayout.LayoutParams(size, size));
        footerText = new TextView(context);
        footerText.setPadding(padding, 0, 0, 0);
        footerView.addView(footerText);
        updateFooter();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /**
     * SYS_PROGRESS (-1) shows a progress bar beside the footer text while loading; any other style
     * shows the text alone.
     */
    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
        updateFooter();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /**
     * Ends the page load in progress; true means the last page was reached.
     */
    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches the observer from the previous inner adapter, so its later changes no longer
        // reach a wrapper that has been replaced.
        if (wrapAdapter != null) {
            wrapAdapter.inner.unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // RecyclerView only ever sees the wrapper; the caller's adapter is reached through
        // wrapAdapter.inner.
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The checks run only when scrolling stops, with a listener set and no load running or
        // finished.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingData || noMore) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return;
        }
        int lastVisible = lastVisiblePosition(layoutManager);
        // Only a list longer than the screen loads more, once its last row (the footer) shows.
        if (lastVisible >= layoutManager.getItemCount() - 1 && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            // For example, 20 rows plus the footer give an item count of 21; with 8 children on
            // screen and last visible position 20, both tests pass and the load starts. A layout
            // manager that lastVisiblePosition does not know yields -1, which never reaches the
            // end.
            loadingData = true;
            // The footer is switched to loading before the listener runs, so a listener that
            // answers at once with setNoMore is not overwritten.
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move seen without a tracked press starts tracking here, so the pull is still
                // measured from its first move.
                if (downY < 0) {
                    downY = e.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Pull distance in raw pixels, positive downward; it is 0 when no press was
                // tracked.
                float pulled = downY < 0 ? 0 : e.getRawY() - downY;
                downY = -1;
                // A pull of more than 80dp while the list is at its top refreshes.
                if (pullRefreshEnabled && loadingListener != null && !canScrollVertically(-1)
                        && pulled > 80 * getResources().getDisplayMetrics().density) {
                    // At density 3.0 the threshold is 240px. A refresh clears noMore so the
                    // reloaded list can page again.
                    noMore = false;
                    updateFooter();
                    loadingListener.onRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        // The event always reaches RecyclerView as well, so measuring the pull never blocks normal
        // scrolling.
        return super.onTouchEvent(e);
    }

    /**
     * Highest adapter position on screen for the three known layout managers; -1 for any other.
     */
    private static int lastVisiblePosition(LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // Staggered grids report one last position per span, and the largest wins; for
            // example, spans at 7 and 9 give 9.
            int max = -1;
            for (int position : last) {
                max = Math.max(max, position);
            }
            return max;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return -1;
    }

    /**
     * Loading takes precedence over noMore; the spinner shows only while loading and only with
     * SYS_PROGRESS.
     */
    private void updateFooter() {
        if (loadingData) {
            footerProgress.setVisibility(loadingMoreProgressStyle == SYS_PROGRESS ? View.VISIBLE : View.GONE);
            footerText.setText("正在加载...");
        } else if (noMore) {
            footerProgress.setVisibility(View.GONE);
            footerText.setText("没有更多了");
        } else {
            footerProgress.setVisibility(View.GONE);
            footerText.setText("");
        }
    }

    /**
     * The caller's adapter with the footer row after its rows.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Stable ids follow the inner adapter; the footer answers NO_ID.
            setHasStableIds(inner.hasStableIds());
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < inner.getItemCount() ? inner.getItemViewType(position) : TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            return position < inner.getItemCount() ? inner.getItemId(position) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // The footer view is a single instance and a view can have only one parent, so it
                // is taken out of any earlier parent before reuse.
                if (footerView.getParent() != null) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                return new ViewHolder(footerView) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The footer needs no binding, because updateFooter sets its contents directly.
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            // Passing the payloads on lets the inner adapter do partial rebinds.
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position, payloads);
            }
        }
    }
}
