/*
 * Stand-in for the support library's ActionBarDrawerToggle. It is the DrawerLayout's listener:
 * onDrawerOpened and onDrawerClosed update the home button's description. syncState puts the drawer
 * image on the action bar's home button. onOptionsItemSelected opens or closes the start drawer on android.R.id.home.
 */
package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int drawerImageRes;
    private final int openDescRes;
    private final int closeDescRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
            int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerImageRes = drawerImageRes;
        this.openDescRes = openDrawerContentDescRes;
        this.closeDescRes = closeDrawerContentDescRes;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        describe(closeDescRes);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        describe(openDescRes);
    }

    /**
     * Sets the image unshifted; the support library's toggle also draws it slid fully over when
     * the start drawer is open.
     */
    public void syncState() {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(drawerImageRes);
        }
        describe(isOpen() ? closeDescRes : openDescRes);
    }

    /**
     * Ignores newConfig and only re-runs syncState, whereas the support library's toggle first
     * reloads the drawer image for the new configuration.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        View drawer = drawerLayout.findDrawerWithGravity(Gravity.START);
        if (item == null || item.getItemId() != android.R.id.home || drawer == null) {
            return false;
        }
        if (drawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawer(drawer);
        } else {
            drawerLayout.openDrawer(drawer);
        }
        return true;
    }

    private boolean isOpen() {
        View drawer = drawerLayout.findDrawerWithGravity(Gravity.START);
        return drawer != null && drawerLayout.isDrawerOpen(drawer);
    }

    private void describe(int descRes) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setHomeActionContentDescription(descRes);
        }
    }
}
