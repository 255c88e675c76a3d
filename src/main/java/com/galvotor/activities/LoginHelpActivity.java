package com.galvotor.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.asynctasks.RequestResetPasswordTask;
import com.galvotor.filters.AuthorizationFilter;
import com.galvotor.filters.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the platform to email a password reset to the address the user enters.
 */
public class LoginHelpActivity extends BaseActivity {

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        setContentView(R.layout.activity_login_help);
        setTitle(getConfig().t(R.string.actions_user_login_help));
    }

    @Override
    public List<Class<? extends Filter>> getFiltersToSkip() {
        List<Class<? extends Filter>> list = new ArrayList<Class<? extends Filter>>();
        list.add(AuthorizationFilter.class);
        return list;
    }

    public void requestReset(View v) {
        String email = ((EditText) findViewById(R.id.login_email)).getText().toString();
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, getConfig().t(R.string.email) + " " + getConfig().t(R.string.errors_cant_be_blank),
                    Toast.LENGTH_LONG).show();
        } else {
            new RequestResetPasswordTask(this, email).execute();
        }
    }

    public void onRequestSuccess() {
        Toast.makeText(this, getConfig().t(R.string.actions_successful), Toast.LENGTH_LONG).show();
        finish();
    }

    public void onRequestFailure(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }
}
