/*
 * Login screen that uses JREngage social sign-in and shows rotating banners in branded builds. A
 * token given to onTokenReceived is stored in mToken, and the login task runs with it on the next
 * resume. After authentication the app goes to its root screen. AuthorizationFilter is listed
 * among the filters this screen skips.
 */
package com.galvotor.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.janrain.android.engage.JREngage;
import com.galvotor.R;
import com.galvotor.filters.AuthorizationFilter;
import com.galvotor.filters.Filter;

import java.util.ArrayList;
import java.util.List;

public class SocialLoginActivity extends BaseLoginActivity {

    private static String ENGAGE_APP_ID = "YOUR_ENGAGE_APP_ID";
    private static String ENGAGE_TOKEN_URL = "";
    private String mToken;

    @Override
    public void zOnCreate(Bundle savedInstanceState){
        super.zOnCreate(savedInstanceState);

        setContentView(R.layout.activity_social_login);

        if(isBrandedApp()) {
            setupRotatingBanners();
        }

        setDefaultTitle(getConfig().t(R.string.resources_rpx_login_title));

        JREngage.initInstance(this, ENGAGE_APP_ID, ENGAGE_TOKEN_URL, null);
    }

    @Override
    public void zOnResume() {
        super.zOnResume();

        // A null or empty token skips the login task; a token stored while paused is used when the
        // screen resumes.
        if(!TextUtils.isEmpty(mToken)) {
            executeLoginTask(mToken);
        }
    }

    @Override
    public List<Class<? extends Filter>> getFiltersToSkip() {
        List<Class<? extends Filter>> filters = new ArrayList<Class<? extends Filter>>();
        filters.add(AuthorizationFilter.class);

        return filters;
    }

    public void onTokenReceived(String token) {
        this.mToken = token;
    }

    @Override
    public void onAuthentication() {
        super.onAuthentication();
        // The base authentication handling runs before the move to the root screen.
        goRoot();
    }
}
