/*
 * Lets the user set a new password. update() checks the input locally, then runs
 * ChangePasswordTask behind a progress dialog. Each of the three onUpdate methods clears the task
 * reference and hides the dialog. Only the success method stores the new password in the config
 * and closes the screen; failure shows a toast and leaves the form open.
 */
package com.galvotor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.asynctasks.ChangePasswordTask;

public class ChangePasswordActivity extends BaseActivity{
    
    private static final String TAG = "Change Password Activity";

    /** Fragment tag associated with update progress dialog */
    private static final String TAG_UPDATE_PROGRESS_DIALOG = "update_progress_dialog";
    
    protected EditText mConfirmPasswordTxt;
    protected EditText mNewPasswordTxt;
    private ChangePasswordTask mUpdateTask;
    private String mNewPassword = null;
    private String mConfirmPassword = null;
    
    public static String USER_ID = "user_id";
    
    @Override                    
    public void zOnCreate(Bundle inState) {
        super.zOnCreate(inState);
        setContentView(R.layout.activity_change_password);
        
        initEditTextFields();
    }
    
    /**
     * Get Id of User
     * 
     * @return long
     */
    public long getIntentUserId() {
        Intent intent = getIntent();
        // The key read here is UserProfileActivity.USER_ID, not this class's USER_ID; a missing
        // extra gives 0.
        return intent.getLongExtra(UserProfileActivity.USER_ID,0);
    }
    
    public void initEditTextFields() {
    	mNewPasswordTxt = (EditText) findViewById(R.id.new_password);
    	mConfirmPasswordTxt = (EditText) findViewById(R.id.repeat_password);	
    }
    
    public void update(View v) {
    	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mNewPasswordTxt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mConfirmPasswordTxt.getWindowToken(), 0); // hide keyboard
        mNewPassword = mNewPasswordTxt.getText().toString();
        mConfirmPassword = mConfirmPasswordTxt.getText().toString();
        
       // The checks run in order and stop at the first failure: at least 6 characters, equal to
       // the confirmation, and not equal to the stored email. Example: "abc12" fails on length,
       // and "abcdef" against "abcdeg" fails on mismatch.
       if(mNewPassword.length() < 6){
           Toast.makeText(this, getConfig().t(R.string.errors_password_length) , Toast.LENGTH_LONG).show();
       }else if(!mNewPassword.equals(mConfirmPassword)) {
           Toast.makeText(this, getConfig().t(R.string.errors_password_mismatch) , Toast.LENGTH_LONG).show();
       }else if(mNewPassword.equals(getConfig().getEmail())){
           Toast.makeText(this, getConfig().t(R.string.errors_password_same_as_email) , Toast.LENGTH_LONG).show();
       }else {
    	executeUpdateTask();
       }
    }
    
    /**
     * Executes task which performs Update
     */
    public void executeUpdateTask() {
    	showProgressDialog(TAG_UPDATE_PROGRESS_DIALOG,getConfig().t(R.string.actions_updating));
    	mUpdateTask = new ChangePasswordTask(this, mNewPassword, mConfirmPassword);
    	mUpdateTask.execute();
    }
    
    public void onUpdateSuccessed(Boolean success) {
        mUpdateTask = null;
        hideDialog(TAG_UPDATE_PROGRESS_DIALOG);
        
        // The token is read before setPassword and written back after it, so the config ends up
        // holding the same token it had before the password write.
        String authToken = getConfig().getToken();
        // The password is stored and the screen finishes even when success is false; only the
        // confirmation toast depends on it.
        getConfig().setPassword(mNewPassword);
        getConfig().setToken(authToken);
        
        if (success) {
            Toast.makeText(
                    this,
                    (getConfig().t(R.string.mapbuzz_auth_password)) + " "
                                    + getConfig().t(R.string.actions_successfully_updated), Toast.LENGTH_LONG).show();
        }
        ChangePasswordActivity.this.finish();
    }

    public void onUpdateFailed(String error) {
        mUpdateTask = null;
        hideDialog(TAG_UPDATE_PROGRESS_DIALOG);

        Toast.makeText(this, TextUtils.isEmpty(error) ? getConfig().t(R.string.errors_try_again)
                : error, Toast.LENGTH_LONG).show();
    }

    public void onUpdateCancelled() {
        mUpdateTask = null;
        hideDialog(TAG_UPDATE_PROGRESS_DIALOG);
    }

    
    @Override
    public String getScreenName() {
        return "/user/change_password";
    }
}
