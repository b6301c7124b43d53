package com.daldera.frasesderap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/*
* Base of the app's screens: content view, toolbar and Up navigation
* */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected void setToolbarTitle(int titleRes) {
        setTitle(titleRes);
    }

    public void onDelayedAdLoad() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> parent = item.getItemId() == android.R.id.home ? NavigationHelper.findParent(this) : null;
        if (parent != null) {
            // Up returns to the parent screen already in the task instead of stacking a new one.
            startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static final class NavigationHelper {

        /**
         * A parent is reachable when one of the activity's parent class names is a screen of the
         * app other than the activity itself; the top screen names only itself.
         */
        public boolean isParentReachable(AndromoActivity activity, String navigationStyle) {
            return findParent(activity) != null;
        }

        static Class<?> findParent(AndromoActivity activity) {
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    Class<?> cls = Class.forName(name);
                    if (AndromoActivity.class.isAssignableFrom(cls) && cls != activity.getClass()) {
                        return cls;
                    }
                } catch (ClassNotFoundException ex) {
                }
            }
            return null;
        }
    }
}
