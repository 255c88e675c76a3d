/*
 * Drives Android's account-authenticator flow on top of the login form from BaseLoginActivity. On
 * creation it reads the AccountAuthenticatorResponse from the intent, signals that the request
 * continues, and picks add or update from the request-type extra. After login, onAuthentication
 * stores the account name and type as the result bundle. finish then reports that bundle back
 * through the response, or a cancel error if none was stored.
 */
package com.galvotor.activities;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import com.galvotor.R;

public class AuthenticatorActivity extends BaseLoginActivity {
    public static final String REQUEST_TYPE = "request_type";

    public static final int ADD_ACCOUNT = 1;
    public static final int UPDATE_ACCOUNT = 2;

    private AccountAuthenticatorResponse mAccountAuthenticatorResponse = null;
    private Bundle mResultBundle = null;

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);
        // Must run before the request is handled so the response field is set by the time
        // onAuthentication or finish reads it.
        readAccountAuthenticatorResponse();

        // A request-type value other than ADD_ACCOUNT or UPDATE_ACCOUNT matches no case, and
        // nothing further happens here.
        switch (getRequestType()) {
        case ADD_ACCOUNT:
            addAccount();
            break;
        case UPDATE_ACCOUNT:
            updateAccount();
            break;
        }
    }

    public void readAccountAuthenticatorResponse() {
        mAccountAuthenticatorResponse =
            getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);

        if (mAccountAuthenticatorResponse != null) {
            mAccountAuthenticatorResponse.onRequestContinued();
        }
    }

    public int getRequestType() {
        // A missing extra defaults to ADD_ACCOUNT, so a plain launch is treated as adding an
        // account.
        return getIntent().getIntExtra(REQUEST_TYPE, AuthenticatorActivity.ADD_ACCOUNT);
    }

    public void addAccount() {
        // When the config disallows new accounts, a disabled-notice layout is shown instead of the
        // login form.
        if (getConfig().canAddAccount()) {
            setupLoginForm();
        } else {
            setContentView(R.layout.activity_authenticator_disabled);
        }
    }

    public void updateAccount() {
        setupLoginForm();
    }

    @Override
    public void onAuthentication() {
        super.onAuthentication();

        if (mAccountAuthenticatorResponse != null) {
            Intent intent = new Intent();
            intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, getConfig().getEmail());
            intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.galvotor.slaagc2015");
            // The result is only recorded here; the finish call below is what delivers it.
            setAccountAuthenticatorResult(intent.getExtras());
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    /**
     * Sets the result that will be handed to the original caller.
     *
     * @param result the account result bundle
     */
    public final void setAccountAuthenticatorResult(Bundle result) {
        mResultBundle = result;
    }

    /**
     * Our task is complete, it's time to return any result that was received
     * to the UI that started the entire show.
     */
    @Override
    public void finish() {
        if (mAccountAuthenticatorResponse != null) {
            // send the result bundle back if set, otherwise send an error.
            if (mResultBundle != null) {
                mAccountAuthenticatorResponse.onResult(mResultBundle);
            } else {
                mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED,
                        "canceled");
            }
            // Clearing the field makes later finish calls skip reporting, so the response receives
            // a single answer.
            mAccountAuthenticatorResponse = null;
        }
        super.finish();
    }

    @Override
    public boolean isHome() {
        return true;
    }
}
