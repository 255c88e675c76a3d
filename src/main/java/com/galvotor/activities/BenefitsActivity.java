/*
 * Welcome screen for signed-out users that offers login, signup and social login, each button
 * opening its own activity. The social login button shows only for OAuth conferences and signup
 * only for open ones. AuthorizationFilter is skipped here, and the home button acts as back.
 */
package com.galvotor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.galvotor.R;
import com.galvotor.filters.AuthorizationFilter;
import com.galvotor.filters.Filter;

import java.util.ArrayList;
import java.util.List;

public class BenefitsActivity extends BaseActivity {

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);
        
        setDefaultTitle(getConfig().t(R.string.resources_benefits_title));
        setContentView(R.layout.activity_benefits);
        
        View socialLoginBtn = findViewById(R.id.social_login_button);
        if (getConference().isOauth()) {
            socialLoginBtn.setVisibility(View.VISIBLE);
        } else {
            socialLoginBtn.setVisibility(View.GONE);
        }
        View signupBtn = findViewById(R.id.signup_button);
        if (getConference().isOpen()) {
            signupBtn.setVisibility(View.VISIBLE);
        } else {
            signupBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public List<Class<? extends Filter>> getFiltersToSkip() {
        List<Class<? extends Filter>> list = new ArrayList<Class<? extends Filter>>();
        list.add(AuthorizationFilter.class);
        return list;
    }

    public void login(View v) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    public void signup(View v) {
        Intent intent = new Intent(this, UserEditActivity.class);
        startActivity(intent);
    }

    public void socialLogin(View v) {
        Intent intent = new Intent(this, SocialLoginActivity.class);
        startActivity(intent);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean itemHandled;
        switch (item.getItemId()) {
            // The home button goes back rather than being passed to the base class.
            case android.R.id.home:
                onBackPressed();
                itemHandled = true;
                break;

            default:
                itemHandled = super.onOptionsItemSelected(item);
        }

        return itemHandled;
    }
    
    @Override
    public String getScreenName() {
        return "/benefits";
    }
}
