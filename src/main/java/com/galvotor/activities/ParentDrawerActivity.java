/*
 * Home drawer screen that sends the selected drawer entry to its view. The entry leads to login
 * when it is not viewable, otherwise to the QR scanner, the conference list, the current user's
 * profile, or a menu item's sub-entries. A TARGET_MENU_ITEM_INDEX extra picks an entry on create
 * or resume, and the intent is cleared after one use. mSubMenuItemIndex resets on each launch,
 * survives recreation, and forms the fragment tag together with the drawer index.
 */
package com.galvotor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.models.DrawerItem;
import com.galvotor.models.ZMenuItem;
import com.galvotor.util.CameraUtils;

public class ParentDrawerActivity extends BaseDrawerActivity {

    @SuppressWarnings("unused")
    private final static String TAG = "ParentDrawerActivity";

    public final static String TARGET_MENU_ITEM_INDEX = "target_menu_item_index";
    private static final String SUB_MENU_ITEM_INDEX = "sub_menu_item_index";

    private static final int REQUEST_SCAN_QR_CODE = 9999;

    private int mSubMenuItemIndex;
    private boolean mForceLoadFragment = false;

    @Override
    public boolean isHome() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // For example, on drawer index 3 Back selects and launches entry 1; on index 1 it falls
        // through to the default Back.
        if (getDrawerItemIndex() != 1) {
            setDrawerItemIndex(1);
            DrawerItem item = getDrawerItem(1);
            launchDrawerItem(item);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);
        getDrawerToggle().setDrawerIndicatorEnabled(true);

        if(doesIntentHaveTargetMenuItem()) {
            handleTargetMenuItemIntent();
        } else {
            // Calling showDrawerItem directly, unlike launchDrawerItem, keeps the sub-item index
            // restored from saved state.
            showDrawerItem(getCurrentDrawerItem());
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        if(savedInstanceState == null) {
            mSubMenuItemIndex = 0;
        } else {
            mSubMenuItemIndex = savedInstanceState.getInt(SUB_MENU_ITEM_INDEX, 0);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SUB_MENU_ITEM_INDEX, mSubMenuItemIndex);
    }

    public int getSubMenuItemIndex() {
        return mSubMenuItemIndex;
    }

    public void setSubMenuItemIndex(int index) {
        mSubMenuItemIndex = index;
    }

    public boolean doesIntentHaveTargetMenuItem() {

        boolean result = false;
        Intent intent = getIntent();
        if(intent != null) {
            // -1 is the absent marker, so any other value counts as a target.
            int targetIndex = intent.getIntExtra(TARGET_MENU_ITEM_INDEX, -1);
            if(targetIndex != -1) {
                result = true;
            }
        }

        return result;
    }

    public void handleTargetMenuItemIntent() {

        int targetIndex = -1;
        Intent intent = getIntent();
        if(intent != null) {
            targetIndex = intent.getIntExtra(TARGET_MENU_ITEM_INDEX, -1);
            setIntent(null);  // prevents target menu item intent from being executed again
        }

        if(targetIndex != -1) {

            DrawerItem targetDrawerItem = getDrawerItem(targetIndex);
            // A fragment entry becomes the current drawer entry with sub-item 0 and empty
            // arguments; mForceLoadFragment is set along the way.
            if(targetDrawerItem.isFragment()) {
                mForceLoadFragment = true;
                setDrawerItemIndex(targetIndex);
                setSubMenuItemIndex(0);
                setFragmentArgs(new Bundle());
                launchDrawerItem(getCurrentDrawerItem());
            } else {
                // A non-fragment target opens while the selection stays on the current entry.
                setDrawerItemIndex(getDrawerItemIndex());
                launchDrawerItem(targetDrawerItem);
            }
        }
    }

    @Override
    public void zOnResume() {
        super.zOnResume();
        // handleTargetMenuItemIntent clears the intent, so a target is acted on once even though
        // both zOnCreate and zOnResume check for it.
        if(doesIntentHaveTargetMenuItem()) {
            handleTargetMenuItemIntent();  // may set parent menu item index to something other than default
        }
    }

    @Override
    public void launchDrawerItem(DrawerItem drawerItem) {
        // Each newly launched drawer entry opens on its first sub-item.
        mSubMenuItemIndex = 0;
        showDrawerItem(drawerItem);
    }

    public void showDrawerItem(DrawerItem drawerItem) {

        if(!drawerItem.isViewable()) {
            launchLoginActivity();
        } else {
            // The selection text and the sticky header are hidden before any entry is shown.
            View container = findViewById(R.id.selection_text_layout);
            container.setVisibility(View.GONE);
            findViewById(R.id.sticky_list_header).setVisibility(View.GONE);

            if(drawerItem.isMenuItem()) {
                if(drawerItem.getMenuItem().getActionType().equals("QR_SCANNER_VIEW")) {
                    launchQrScanner(drawerItem.getMenuItem().getLabel());
                } else if(drawerItem.getMenuItem().getActionType().equals("CONFERENCES_VIEW")) {
                    Intent intent = new Intent(this, ConferenceListActivity.class);
                    // CLEAR_TOP brings back an existing ConferenceListActivity in the task and
                    // closes the activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    launchMenuItem(drawerItem.getMenuItem());
                }
            } else {
                // A drawer entry that is not a menu item shows the signed-in user's profile.
                getRouter().showUser(getConfig().getUserId());
            }
        }
    }

    public void launchQrScanner(String label) {
        // Without a usable camera a short toast is shown and no scanner starts.
        if(CameraUtils.isCameraAvailable(getApplicationContext())) {
            Intent intent = new Intent(this, BarcodeScannerActivity.class);
            intent.putExtra("title", label);
            startActivity(intent);
        } else {
            Toast.makeText(this,
                "Rear facing camera not present :(",
                Toast.LENGTH_SHORT).show();
        }
    }

    public String getFragmentTag() {
        // For example, drawer index 2 with sub-item 1 gives "FRAGMENT_2_1".
        return "FRAGMENT_" + getDrawerItemIndex() + "_" + getSubMenuItemIndex();
    }

    public void launchMenuItem(ZMenuItem parentMenuItem) {
        setupSubMenuItems(parentMenuItem);
    }

}
