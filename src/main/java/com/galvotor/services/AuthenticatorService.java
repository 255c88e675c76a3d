/*
 * Serves the account authenticator to the system as a bound service: onBind hands out the binder
 * of one Authenticator made in onCreate, and AccountManager calls its methods. Requests that need
 * the user get back a bundle holding an intent for AuthenticatorActivity; token requests with a
 * stored password are answered directly by logging in.
 */
package com.galvotor.services;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.galvotor.activities.AuthenticatorActivity;
import com.galvotor.api.Galvotor;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.forms.LoginForm;
import com.galvotor.api.utils.AuthUtils;
import com.galvotor.config.Config;

/**
 * The account authenticator of the app's account type: a new token comes from logging in again
 * with the stored password, and without one from the login screen (AuthenticatorActivity).
 */
public class AuthenticatorService extends Service {
    /**
     * Built in onCreate, which the system runs before onBind, so onBind can use it.
     */
    private Authenticator mAuthenticator;

    @Override
    public void onCreate() {
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    /**
     * Answers AccountManager's requests for the app's account type.
     */
    static class Authenticator extends AbstractAccountAuthenticator {
        private final Context mContext;

        Authenticator(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * Builds the reply that makes AccountManager start AuthenticatorActivity; the response
         * object goes into the intent so the activity can send its result back to the caller, and
         * the request type tells it whether to add a new account or update an existing one.
         */
        private Bundle loginScreen(AccountAuthenticatorResponse response, int requestType) {
            Intent intent = new Intent(mContext, AuthenticatorActivity.class);
            intent.putExtra(AuthenticatorActivity.REQUEST_TYPE, requestType);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            Bundle result = new Bundle();
            result.putParcelable(AccountManager.KEY_INTENT, intent);
            return result;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            // Adding an account always goes through the login screen.
            return loginScreen(response, AuthenticatorActivity.ADD_ACCOUNT);
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) {
            // The password is the one AccountManager keeps for this account; a null or empty one
            // means the user must log in again.
            String password = AccountManager.get(mContext).getPassword(account);
            if (TextUtils.isEmpty(password)) {
                return loginScreen(response, AuthenticatorActivity.UPDATE_ACCOUNT);
            }
            LoginForm form = new LoginForm();
            form.setEmail(account.name);
            form.setPassword(password);
            // Logs in with the account name as email and the stored password; the returned user's
            // token is what the caller receives as the auth token.
            UserDTO user = AuthUtils.login(Galvotor.getInstance(new Config(mContext)), form);
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, user.token);
            return result;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            // Updating credentials always asks the user on the login screen.
            return loginScreen(response, AuthenticatorActivity.UPDATE_ACCOUNT);
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            // The token type string itself serves as its label.
            return authTokenType;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            Bundle result = new Bundle();
            // Reports that the account has none of the requested features.
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
            return result;
        }
    }
}
