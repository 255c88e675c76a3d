/*
 * Keeps the app's single device account in Android's AccountManager. Its name is the user's email
 * or the literal anonymous, and it holds the password, an auth token and string user data. Every
 * getter reads the first account of the fixed account type and returns null when there is none.
 * Setters go through getAccountWithError and throw AccountNotFoundException instead.
 * createOrUpdateAccount is the one path that adds accounts, and it replaces an anonymous or
 * differently named account first.
 */
package com.galvotor.config;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.text.TextUtils;

import com.galvotor.util.Log;

import java.io.IOException;

public class ZAccountManager {
    public static final String ANONYMOUS = "anonymous";
    public static final long ANONYMOUS_USER_ID = -1;

    private Context mContext;
    private AccountManager mAccountManager;

    private String mAuthTokenType;

    private String mAccountType;

    public ZAccountManager(Context context) {
        mContext = context;
        mAccountManager = AccountManager.get(mContext);

        mAccountType = "com.galvotor.slaagc2015";
        mAuthTokenType = "com.galvotor.slaagc2015";
    }

    /**
     * Replaces the AccountManager that every later call uses; the one obtained in the constructor
     * is dropped.
     */
    public void setAccountManager(AccountManager accountManager) {
        mAccountManager = accountManager;
    }

    public boolean createOrUpdateAccount(String email, String password, String token) {
        if (isAnonymousUser()) {
            removeAccount();
        }

        Account account = new Account(email, mAccountType);
        Account[] accounts = mAccountManager.getAccountsByType(mAccountType);
        if (accounts.length == 0) {
            mAccountManager.addAccountExplicitly(account, password, null);
        } else if (accounts.length == 1) {
            // An existing account with a different name is replaced by one named by the new email.
            if (accounts[0].name.equals(email)) {
                mAccountManager.setPassword(account, password);
            } else if (removeAccount()) {
                mAccountManager.addAccountExplicitly(account, password, null);
            } else {
                return false;
            }
        } else {
            return false;
        }

        mAccountManager.setAuthToken(account, mAuthTokenType, token);

        return true;
    }

    public Account getAccountWithError() {
        Account account = getAccount();

        if (account == null) {
            throw new AccountNotFoundException();
        }

        return account;
    }

    /**
     * The first account of the type is taken as the app's account, so array order decides if
     * several exist.
     */
    public Account getAccount() {
        Account account = null;

        Account[] accounts = mAccountManager.getAccountsByType(mAccountType);
        if (accounts.length > 0) {
            account = accounts[0];
        }

        return account;
    }

    public void clearPassword() {
        mAccountManager.clearPassword(this.getAccountWithError());
    }

    public String getEmail() {
        String email = null;

        Account account = getAccount();
        if (account != null) {
            email = account.name;
        }

        return email;
    }

    public String getPassword() {
        String password = null;

        Account account = getAccount();
        if (account != null) {
            password = mAccountManager.getPassword(account);
        }

        return password;
    }

    public String getToken() {
        String token = null;

        Account account = getAccount();
        if (account != null) {
            token = mAccountManager.peekAuthToken(account, mAccountType);
        }

        return token;
    }

    /**
     * False when there is no account.
     */
    public boolean isAnonymousUser() {
        String email = getEmail();
        return !TextUtils.isEmpty(email) && email.equals(ANONYMOUS);
    }

    /**
     * Blocks until the authenticator answers, so under AccountManager's rules it must not run on
     * the main thread. A non-null token is stored back on the account so later getToken calls see
     * it. The log records only whether a token came back, never its value.
     */
    public String updateAuthToken(boolean notifyAuthFailure)
            throws OperationCanceledException, IOException, AuthenticatorException {
        String token = mAccountManager.blockingGetAuthToken(getAccountWithError(), mAuthTokenType,
                notifyAuthFailure);
        Log.v(getClass().getName(), "Token received = " + (token != null));

        if (token != null) {
            mAccountManager.setAuthToken(getAccountWithError(), mAuthTokenType, token);
        }

        return token;
    }

    /**
     * Drops the currently cached token from AccountManager's cache, so a later token request goes
     * back to the authenticator.
     */
    public void invalidateAuthToken() {
        mAccountManager.invalidateAuthToken(mAuthTokenType, getToken());
    }

    /**
     * Waits on the removal future. Cancellation, I/O or authenticator errors return false, and
     * having no account counts as success, so logout treats an already empty state as done.
     */
    public boolean removeAccount() {
        boolean success = false;

        Account account = getAccount();
        if (account != null) {
            try {
                AccountManagerFuture<Boolean> accountFuture =
                        mAccountManager.removeAccount(account, null, null);

                success = accountFuture.getResult();
            } catch (OperationCanceledException  e) {
            } catch (IOException e) {
            } catch (AuthenticatorException e) {
            }
        } else {
            success = true;
        }

        return success;
    }

    /**
     * An anonymous account does not block adding, because createOrUpdateAccount removes it first.
     */
    public boolean canAddAccount() {
        Account[] accounts = mAccountManager.getAccountsByType(mAccountType);
        return (accounts.length == 0) || isAnonymousUser();
    }


    public void setUserData(String key, String value) {
        mAccountManager.setUserData(this.getAccountWithError(), key, value);
    }

    /**
     * A null num stores null; otherwise the decimal text is stored, for example 42 becomes "42".
     */
    public void setLong(String key, Long num) {
        String value = (num == null) ? null : String.valueOf(num);
        this.setUserData(key, value);
    }

    /**
     * Absent or empty data reads as null; text that is not a decimal long throws
     * NumberFormatException.
     */
    public Long getLong(String key) {
        String value = getUserData(key);

        Long num = null;
        if (!TextUtils.isEmpty(value)) {
            num = Long.parseLong(value);
        }

        return num;
    }

    public String getUserData(String key) {
        String data = null;

        Account account = getAccount();
        if (account != null) {
            data = mAccountManager.getUserData(account, key);
        }

        return data;
    }

    public void setPassword(String password) {
        mAccountManager.setPassword(getAccountWithError(), password);
    }

    public void setToken(String token) {
        mAccountManager.setAuthToken(getAccountWithError(), mAuthTokenType, token);
    }
}
