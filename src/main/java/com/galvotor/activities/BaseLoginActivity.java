/*
 * Login screen base: it collects an email and password, checks them, and runs LoginTask in the
 * background behind a progress dialog. The activity is its own LoginCallbackHandler. Each callback
 * (success, failure or cancel) drops the task reference and hides the dialog, and a failure also
 * shows a toast. setupLoginForm inflates the layout and calls initEditTextFields; login reads the
 * two fields that call binds. Help requests go to a configured web page or to a local help screen.
 */
package com.galvotor.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.asynctasks.LoginTask;
import com.galvotor.filters.AuthorizationFilter;
import com.galvotor.filters.Filter;
import com.galvotor.interfaces.LoginCallbackHandler;
import com.galvotor.models.Conference;
import com.galvotor.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseLoginActivity extends BaseActivity implements LoginCallbackHandler {

    private static final String TAG = "LoginActivity";

    /**
     * Fragment tag associated with login progress dialog
     */
    private static final String TAG_LOGIN_PROGRESS_DIALOG = "login_progress_dialog";

    /**
     * Edit text element associated with entered e-mail address
     */
    protected EditText mEmailEditText;

    /**
     * Edit text element associated with entered password
     */
    protected EditText mPasswordEditText;

    /**
     * Background task associated with login
     */
    private LoginTask mLoginTask;

    /**
     * Entered email
     */
    private String mEmail;

    /**
     * Entered password
     */
    private String mPassword;

    /**
     * Getter for email
     * 
     * @return String
     */
    public String getEmail() {
        return mEmail;
    }

    /**
     * Getter for password
     * 
     * @return String
     */
    public String getPassword() {
        return mPassword;
    }
    
    /**
     * Setter for email
     */
    public void setEmail(String email) {
        mEmail = email;
    }
    
    /**
     * Setter for password
     */
    public void setPassword(String password) {
        mPassword = password;
    }
    
    @Override
    public List<Class<? extends Filter>> getFiltersToSkip() {
        // The only filter class this screen asks to skip is AuthorizationFilter.
        List<Class<? extends Filter>> list = new ArrayList<Class<? extends Filter>>();
        list.add(AuthorizationFilter.class);
        return list;
    }
    
    /**
     * Handle login help link click
     */
    public void launchLoginHelpActivity(View view) {
        // The conference's own help link, when present, overrides the string resource. If both are
        // empty, the local LoginHelpActivity opens instead of a web view.
        String linkUrl = getString(R.string.config_login_help_link);
        Conference c = getConference();
        if (c != null && !TextUtils.isEmpty(c.getLoginHelpLink())) {
            linkUrl = c.getLoginHelpLink();
        }
        if (!TextUtils.isEmpty(linkUrl)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", getConfig().t(R.string.actions_user_login_help));
            intent.putExtra("url", linkUrl);
            startActivity(intent);
        } else {
            // No help link configured, so open the generic login help screen
            Intent intent = new Intent(this, LoginHelpActivity.class);
            startActivity(intent);
        }
    }
    
    /**
     * Sets up login form
     */
    public void setupLoginForm() {
        setContentView(R.layout.activity_base_login);
        
        if (isBrandedApp()) {
            setupRotatingBanners();
        }

        if (getConference() != null) {
            setDefaultTitle(getConference().getName());         
        }

        initEditTextFields();
    }
    
    /**
     * Set up edit text fields
     */
    public void initEditTextFields() {
        mEmailEditText = (EditText) findViewById(R.id.login_email);
        mPasswordEditText = (EditText) findViewById(R.id.login_password);

        mEmailEditText.requestFocus();
        
        /*
         * Show skip button for branded apps of public or open conferences
         */
        View skipButton = findViewById(R.id.skip_button);
        
        Conference currentConference = getConfig().getConference();
        // The skip button is shown only for branded apps whose conference is public or open;
        // skipLogin simply performs back navigation.
        if (isBrandedApp() && currentConference != null && (currentConference.isPublic() || currentConference.isOpen())) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.GONE);
        }
        
        // When the config forbids adding accounts and already holds an email, the field is
        // prefilled and locked, so only the password can be typed.
        if (!getConfig().canAddAccount()) {
            String email = getConfig().getEmail();
            if (!TextUtils.isEmpty(email)) {
                mEmailEditText.setText(email);
                mEmailEditText.setEnabled(false);
                mEmailEditText.setFocusable(false);
            }
        }
    }

    /**
     * Login click handler
     */
    public void login(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEmailEditText.getWindowToken(), 0); // hide keyboard

        mEmail = mEmailEditText.getText().toString();
        mPassword = mPasswordEditText.getText().toString();

        // Verify that input fields aren't empty
        if (TextUtils.isEmpty(mEmail) || TextUtils.isEmpty(mPassword)) {
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append(getConfig().t(R.string.mapbuzz_auth_email));
            errorMessage.append("/");
            errorMessage.append(getConfig().t(R.string.mapbuzz_auth_password));
            errorMessage.append(" ");
            errorMessage.append(getConfig().t(R.string.errors_cant_be_blank));

            Toast.makeText(this, errorMessage.toString(), Toast.LENGTH_LONG).show();
            return;
        }

        // Verify that network is accessible
        if (NetworkUtils.isDeviceOnline(this)) {
            executeLoginTask();
        } else {
            Toast.makeText(this, getConfig().t(R.string.errors_no_internet), Toast.LENGTH_LONG).show();
        }
    }
    
    public void skipLogin(View v) {
        onBackPressed();
    }

    /**
     * Executes task which performs login
     */
    public void executeLoginTask() {
        showProgressDialog(TAG_LOGIN_PROGRESS_DIALOG,
                getConfig().t(R.string.actions_authenticating), false);

        // Uses the email and password that login() just read from the fields, or values set
        // through the public setters.
        mLoginTask = new LoginTask(getConfig(), this, mEmail, mPassword);
        mLoginTask.execute();
    }

    /**
     * Executes task which performs login
     */
    public void executeLoginTask(String oauthToken) {
        showProgressDialog(TAG_LOGIN_PROGRESS_DIALOG,
                getConfig().t(R.string.actions_authenticating));

        mLoginTask = new LoginTask(getConfig(), this, oauthToken);
        mLoginTask.execute();
    }

    @Override
    public void onAuthentication() {
        // Only clears the task and hides the dialog; this base class does nothing else after a
        // successful login.
        mLoginTask = null;
        hideDialog(TAG_LOGIN_PROGRESS_DIALOG);
    }

    @Override
    public void onAuthenticationFailed(String error) {
        mLoginTask = null;
        hideDialog(TAG_LOGIN_PROGRESS_DIALOG);

        // A null or empty error message falls back to the generic try-again text.
        Toast.makeText(this, TextUtils.isEmpty(error) ? getConfig().t(R.string.errors_try_again)
                : error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationCancelled() {
        mLoginTask = null;
        hideDialog(TAG_LOGIN_PROGRESS_DIALOG);
    }
    
    @Override
    public String getScreenName() {
        return "/login";
    }
}
