// Stand-in replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout),
// which no registry serves. Written from the app's calls: XML inflation, setOnRefreshListener,
// setOnLoadMoreListener, finishRefresh, finishLoadMore, setEnableOverScrollBounce,
// setEnableScrollContentWhenLoaded and setEnableScrollContentWhenRefreshed.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout around one content view (a list or a scroll view) that adds two gestures:
 * <ul>
 * <li>pull down while the content is at its top: refresh;</li>
 * <li>push up while the content can't scroll further down: load more.</li>
 * </ul>
 * The content follows the finger at half its speed. Letting go after the finger has moved
 * {@link #TRIGGER_DISTANCE_DP} dp (or more) calls the listener, then the content springs back.
 * A gesture needs its listener, and none starts while a refresh or a load is running: the caller
 * ends those with {@link #finishRefresh()} and {@link #finishLoadMore()}.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** Finger travel, in dp, that triggers a refresh or a load when the finger is lifted. */
    private static final int TRIGGER_DISTANCE_DP = 80;
    /** How far the content moves for each pixel the finger moves. */
    private static final float DRAG_RATE = 0.5f;
    private static final int SPRING_BACK_MILLIS = 250;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_REFRESH = 1;
    private static final int DRAG_LOAD_MORE = -1;

    private final int touchSlop;
    private final float triggerDistance;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;

    // Stored only: this layout has no fling bounce and no header or footer to scroll past.
    private boolean enableOverScrollBounce = true;
    private boolean enableScrollContentWhenLoaded = true;
    private boolean enableScrollContentWhenRefreshed = true;

    private float downX;
    private float downY;
    private int drag = DRAG_NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    /** Ends the running refresh, so the next pull can start another. */
    public RefreshLayout finishRefresh() {
        // Only clears the flag, unlike the library, which also animates its header closed. Here
        // the content already sprang back when the finger lifted.
        refreshing = false;
        return this;
    }

    /** Ends the running load, so the next push can start another. */
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        this.enableOverScrollBounce = enabled;
        return this;
    }

    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        this.enableScrollContentWhenLoaded = enabled;
        return this;
    }

    public RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        this.enableScrollContentWhenRefreshed = enabled;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                drag = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE) {
                    startDragIfPossible(ev);
                }
                return drag != DRAG_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drag = DRAG_NONE;
                return false;
            default:
                return drag != DRAG_NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: follow it here, a drag may still start.
                downX = ev.getX();
                downY = ev.getY();
                drag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE) {
                    startDragIfPossible(ev);
                }
                if (drag != DRAG_NONE) {
                    float travel = ev.getY() - downY;
                    float offset = drag == DRAG_REFRESH ? Math.max(0f, travel) : Math.min(0f, travel);
                    moveContent(offset * DRAG_RATE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drag != DRAG_NONE) {
                    float travel = ev.getY() - downY;
                    int finished = drag;
                    drag = DRAG_NONE;
                    springBack();
                    if (finished == DRAG_REFRESH && travel >= triggerDistance) {
                        startRefresh();
                    } else if (finished == DRAG_LOAD_MORE && -travel >= triggerDistance) {
                        startLoadMore();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (drag != DRAG_NONE) {
                    drag = DRAG_NONE;
                    springBack();
                }
                return true;
            default:
                return true;
        }
    }

    /** Starts a drag when the finger has moved mostly up or down and that gesture may run. */
    private void startDragIfPossible(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && canRefresh() && !canContentScroll(-1, downX, downY)) {
            drag = DRAG_REFRESH;
        } else if (dy < 0 && canLoadMore() && !canContentScroll(1, downX, downY)) {
            drag = DRAG_LOAD_MORE;
        }
        if (drag != DRAG_NONE) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private boolean canRefresh() {
        return refreshListener != null && !refreshing && !loading;
    }

    private boolean canLoadMore() {
        return loadMoreListener != null && !refreshing && !loading;
    }

    private void startRefresh() {
        refreshing = true;
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    /**
     * Whether the view under the point (this layout's coordinates), or a view inside it, can
     * still scroll that way (-1 up, 1 down).
     */
    private boolean canContentScroll(int direction, float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (isUnder(child, x, y) && canScroll(child, direction,
                    x - child.getLeft() - child.getTranslationX(),
                    y - child.getTop() - child.getTranslationY())) {
                return true;
            }
        }
        return false;
    }

    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float localX = x + group.getScrollX();
            float localY = y + group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (isUnder(child, localX, localY) && canScroll(child, direction,
                        localX - child.getLeft() - child.getTranslationX(),
                        localY - child.getTop() - child.getTranslationY())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isUnder(View child, float x, float y) {
        float left = child.getLeft() + child.getTranslationX();
        float top = child.getTop() + child.getTranslationY();
        return x >= left && x < left + child.getWidth() && y >= top && y < top + child.getHeight();
    }

    private void moveContent(float offset) {
        // Every child moves, unlike the library, which tells a header and footer apart from the
        // content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().cancel();
            child.setTranslationY(offset);
        }
    }

    private void springBack() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().translationY(0f).setDuration(SPRING_BACK_MILLIS).start();
        }
    }
}
