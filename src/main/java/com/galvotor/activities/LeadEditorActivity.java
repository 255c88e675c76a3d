package com.galvotor.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.api.dto.LeadDTO;
import com.galvotor.api.forms.UserForm;
import com.galvotor.asynctasks.AddLeadByEmailTask;
import com.galvotor.asynctasks.LeadEditorTask;

/**
 * Adds a lead by email. When nobody has that email yet, the form asks for the person's name and
 * the lead is added as a new user.
 */
public class LeadEditorActivity extends BaseActivity {
    private static final String TAG_SAVING_PROGRESS_DIALOG = "saving_progress_dialog";

    private boolean mCreatingUser;

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        setContentView(R.layout.activity_lead_editor);
        if (getIntent().hasExtra("menu_title")) {
            setTitle(getIntent().getStringExtra("menu_title"));
        }
        showNameFields(false);
    }

    private void showNameFields(boolean visible) {
        mCreatingUser = visible;
        int visibility = visible ? View.VISIBLE : View.GONE;
        findViewById(R.id.first_name).setVisibility(visibility);
        findViewById(R.id.last_name).setVisibility(visibility);
    }

    private String getFieldText(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    public void submit(View v) {
        String email = getFieldText(R.id.email);
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, getConfig().t(R.string.email) + " " + getConfig().t(R.string.errors_cant_be_blank),
                    Toast.LENGTH_LONG).show();
            return;
        }
        showProgressDialog(TAG_SAVING_PROGRESS_DIALOG, getConfig().t(R.string.actions_saving));
        if (mCreatingUser) {
            UserForm form = new UserForm();
            form.setEmail(email);
            form.setFirstName(getFieldText(R.id.first_name));
            form.setLastName(getFieldText(R.id.last_name));
            new LeadEditorTask(this, form).execute();
        } else {
            new AddLeadByEmailTask(this, email).execute();
        }
    }

    public void onEditSuccessful(LeadDTO lead) {
        hideDialog(TAG_SAVING_PROGRESS_DIALOG);
        Toast.makeText(this, lead.firstName + " " + lead.lastName + getConfig().t(R.string.was_added_to_your_leads),
                Toast.LENGTH_LONG).show();
        finish();
    }

    public void onEditFailed(String error) {
        hideDialog(TAG_SAVING_PROGRESS_DIALOG);
        Toast.makeText(this, TextUtils.isEmpty(error) ? getConfig().t(R.string.errors_try_again) : error,
                Toast.LENGTH_LONG).show();
    }

    public void onEditCancelled() {
        hideDialog(TAG_SAVING_PROGRESS_DIALOG);
    }

    /**
     * Nobody has the email yet: the name fields open so that the lead is added as a new user.
     */
    public void onAddByEmailFailed(String email) {
        hideDialog(TAG_SAVING_PROGRESS_DIALOG);
        showNameFields(true);
    }

    public void onAddByEmailCancelled() {
        hideDialog(TAG_SAVING_PROGRESS_DIALOG);
    }
}
