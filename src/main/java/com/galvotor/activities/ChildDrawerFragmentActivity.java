package com.galvotor.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvotor.R;

/**
 * The host of every content screen: shows the fragment that the intent names ("fragment_class")
 * with its arguments ("fragment_args") under the title it gives ("title"), beside the drawer.
 */
public class ChildDrawerFragmentActivity extends BaseDrawerActivity {
    public static final String FRAGMENT_CLASS = "fragment_class";
    public static final String TITLE = "title";

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        Bundle args = getIntent().getBundleExtra(FRAGMENT_ARGS);
        if (args != null) {
            setFragmentArgs(args);
        }

        super.zOnCreate(savedInstanceState);

        setupUi();
        if (savedInstanceState == null) {
            showFragment();
        }
    }

    @Override
    public void setupContentView() {
        setContentView(R.layout.activity_child_drawer);
    }

    public void setupUi() {
        setDefaultTitle(getInputTitle());
        setTitle(getInputTitle());
    }

    public String getInputTitle() {
        return getIntent().getStringExtra(TITLE);
    }

    public void showFragment() {
        String className = getIntent().getStringExtra(FRAGMENT_CLASS);
        if (className != null) {
            Fragment fragment = Fragment.instantiate(this, className, getFragmentArgs());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, fragment, className).commit();
        }
    }
}
