/*
 * Screen for linking an account through the JREngage sign-in library. It sets a translated title
 * and its layout, then initializes the library with the app id and token URL held in the two
 * static fields. It reports "/rpx" as its screen name.
 */
package com.galvotor.activities;

import android.os.Bundle;

import com.janrain.android.engage.JREngage;
import com.galvotor.R;

public class RpxAuthListActivity extends BaseActivity {

    private static String ENGAGE_APP_ID = "YOUR_ENGAGE_APP_ID";
    private static String ENGAGE_TOKEN_URL = "";

    @Override
    public void zOnCreate(Bundle savedInstanceState){
        super.zOnCreate(savedInstanceState);

        setDefaultTitle(getConfig().t(R.string.resources_rpx_link_account_title));
        setContentView(R.layout.activity_rpx_auth_list);

        JREngage.initInstance(this, ENGAGE_APP_ID, ENGAGE_TOKEN_URL, null);
    }

    @Override
    public String getScreenName() {
        return "/rpx";
    }
}
