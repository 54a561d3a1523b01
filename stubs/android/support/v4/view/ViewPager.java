/*
 * Stand-in for the support library's ViewPager, under the name the app uses: a small FrameLayout that
 * shows one page at a time, without swiping or scrolling. Its adapter adds the current page and its
 * neighbours (as the real one's offscreen limit of 1 does) once the pager is attached to a window or
 * given an adapter (posted, as the real one waits for its layout), and again on each selection; pages
 * stay added, and all but the current one are GONE.
 * setCurrentItem selects a page and tells the listener's onPageSelected when the page changes.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private final SparseArray<Object> pages = new SparseArray<>();
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
        pages.clear();
        current = 0;
        // As the real one, the pages are made at the next layout, around the item current by then.
        post(() -> {
            if (adapter == pagerAdapter && isAttachedToWindow()) {
                populate();
            }
        });
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        listener = pageChangeListener;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current && pages.size() > 0) {
            return;
        }
        boolean changed = item != current;
        current = item;
        if (isAttachedToWindow()) {
            populate();
        }
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (adapter != null && isAttachedToWindow()) {
                populate();
            }
        });
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showIfCurrent(child);
    }

    private void populate() {
        int last = Math.min(adapter.getCount() - 1, current + 1);
        for (int i = Math.max(0, current - 1); i <= last; i++) {
            if (pages.get(i) == null) {
                pages.put(i, adapter.instantiateItem(this, i));
            }
        }
        if (pages.get(current) != null) {
            adapter.setPrimaryItem(this, current, pages.get(current));
        }
        adapter.finishUpdate(this);
        for (int i = 0; i < getChildCount(); i++) {
            showIfCurrent(getChildAt(i));
        }
    }

    private void showIfCurrent(View child) {
        Object page = adapter == null ? null : pages.get(current);
        child.setVisibility(page != null && adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** An OnPageChangeListener whose methods do nothing. */
    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
