/*
 * Sign-up or activation form screen. The title reads "activate" when the config shows the user as
 * unactivated or in the set-password state, and "sign up" otherwise. The Submit button asks the
 * UserEditorFragment to submit, and executeUserEditTask runs UserEditTask for a form behind a
 * progress dialog. The task ends in one of three callbacks that hide the dialog and clear mTask:
 * success moves on and finishes, failure shows a toast and stays. The activation, authorization
 * and set-password filters are listed as skipped.
 */
package com.galvotor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.api.forms.UserForm;
import com.galvotor.asynctasks.UserEditTask;
import com.galvotor.filters.ActivationFilter;
import com.galvotor.filters.AuthorizationFilter;
import com.galvotor.filters.Filter;
import com.galvotor.filters.SetPasswordFilter;
import com.galvotor.fragments.UserEditorFragment;
import com.galvotor.models.User;

import java.util.ArrayList;
import java.util.List;

public class UserEditActivity extends BaseActivity {

    private static final String TAG_SUBMIT_PROGRESS_DIALOG = "submit_progress_dialog";

    private boolean mIsActivationScreen;

    private UserEditTask mTask;

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        // Computed once at creation and used only to choose the title.
        mIsActivationScreen = getConfig().isUserUnactivated() || getConfig().isUserSettingPasswordState();

        setContentView(R.layout.activity_user_editor);
        setTitle(mIsActivationScreen ? getConfig().t(R.string.actions_activate) : getConfig().t(R.string.actions_signup));
        if(isBrandedApp()) {
            setupRotatingBanners();
        }
    }

    @Override
    public List<Class<? extends Filter>> getFiltersToSkip() {
        List<Class<? extends Filter>> filters = new ArrayList<Class<? extends Filter>>();
        filters.add(ActivationFilter.class);
        filters.add(AuthorizationFilter.class);
        filters.add(SetPasswordFilter.class);

        return filters;
    }

    public void executeUserEditTask(UserForm form) {
        showProgressDialog(TAG_SUBMIT_PROGRESS_DIALOG, getConfig().t(R.string.actions_loading));
        mTask = new UserEditTask(this, form);
        mTask.execute();
    }

    public void submit(View v) {
        // Nothing happens when no fragment is found under that id.
        UserEditorFragment fragment = (UserEditorFragment) getFragment(R.id.signup_fragment);
        if (fragment != null) {
            fragment.submit();
        }
    }

    public void cancel(View v) {
        // Cancel behaves exactly like Back.
        onBackPressed();
    }

    public void onEditCancelled() {
        mTask = null;
        hideDialog(TAG_SUBMIT_PROGRESS_DIALOG);
    }

    public void onEditSuccessful(int tagCount) {
        mTask = null;
        hideDialog(TAG_SUBMIT_PROGRESS_DIALOG);
        // For example, an unbranded app goes to the conference list, a branded app with tagCount 0
        // goes to the data download, and a branded app with 3 tags goes to the interest tag list
        // marked as home.
        if(!isBrandedApp()) {
            Intent intent = new Intent(this, ConferenceListActivity.class);
            startActivity(intent);
        } else if(tagCount == 0) {
            Intent intent = new Intent(this, ConferenceDataDownloadActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, InterestTagListActivity.class);
            intent.putExtra("is_home", true);
            startActivity(intent);
        }
        finish();
    }

    public void onEditFailed(String message) {
        mTask = null;
        hideDialog(TAG_SUBMIT_PROGRESS_DIALOG);
        // A null or empty message falls back to the translated try-again text.
        Toast.makeText(this, TextUtils.isEmpty(message) ? getConfig().t(R.string.errors_try_again) : message, Toast.LENGTH_LONG).show();
    }

    @Override
    public String getScreenName() {
        User user = getConfig().getUser();
        // With no user the name is "/user/creator"; a user with id 7 gives "/user/editor/7".
        return user == null ? "/user/creator" : "/user/editor/" + user.getId();
    }
}
