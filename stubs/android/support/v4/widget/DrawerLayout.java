/*
 * Stand-in for the support library's DrawerLayout: a FrameLayout whose children with a start, left,
 * end or right layout_gravity are drawers. A drawer is GONE while closed and VISIBLE while open; there
 * is no sliding, scrim or shadow. The listener hears onDrawerOpened and onDrawerClosed once the change
 * has settled (posted, as the real one reports at the end of its animation).
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener drawerListener) {
        listener = drawerListener;
    }

    public void setDrawerShadow(int shadowDrawableRes, int gravity) {
        // No shadow is drawn.
    }

    public void openDrawer(View drawerView) {
        setOpen(drawerView, true);
    }

    public void closeDrawer(View drawerView) {
        setOpen(drawerView, false);
    }

    public boolean isDrawerOpen(View drawerView) {
        return drawerView.getVisibility() == VISIBLE;
    }

    /** The drawer child on the given side, or null; for the toggle. */
    public View findDrawerWithGravity(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) == side) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (side(child) != 0) {
            child.setVisibility(GONE);
        }
    }

    private int side(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return side == Gravity.LEFT || side == Gravity.RIGHT ? side : 0;
    }

    private void setOpen(View drawerView, boolean open) {
        if (isDrawerOpen(drawerView) == open) {
            return;
        }
        drawerView.setVisibility(open ? VISIBLE : GONE);
        post(() -> {
            if (listener != null && isDrawerOpen(drawerView) == open) {
                if (open) {
                    listener.onDrawerOpened(drawerView);
                } else {
                    listener.onDrawerClosed(drawerView);
                }
            }
        });
    }

    /** The support library's DrawerLayout.DrawerListener (not named by the app). */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
