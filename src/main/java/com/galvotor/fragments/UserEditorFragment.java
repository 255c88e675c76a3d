/*
 * Shows a form filled in with the stored user's first name, last name and email, and on submit
 * packs these fields and a password into a UserForm for the hosting UserEditActivity. onCreateView
 * has to run before onActivityCreated and submit, since both use the EditText fields it looks up.
 */
package com.galvotor.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galvotor.R;
import com.galvotor.activities.UserEditActivity;
import com.galvotor.api.forms.UserForm;
import com.galvotor.models.User;

public class UserEditorFragment extends BaseFragment {

    private static final String TAG = "UserEditorFragment";

    protected EditText mFirstNameTxt;
    protected EditText mLastNameTxt;
    protected EditText mEmailTxt;
    protected EditText mPasswordTxt;

    /**
     * Snapshots of the field text taken at submit time; each is null until the first submit.
     */
    private String mFirstName = null;
    private String mLastName = null;
    private String mEmail = null;
    private String mPassword = null;

    private User mUser;

    private ViewGroup mRootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only name and email are filled in from the stored user, never the password; with no
        // stored user the fields stay as laid out.
        mUser =  getConfig().getUser();
        if(mUser!=null){
            mFirstNameTxt.setText(mUser.getFirstName());
            mLastNameTxt.setText(mUser.getLastName());
            mEmailTxt.setText(mUser.getEmail());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_user_editor, container, false);

        mFirstNameTxt = (EditText) mRootView.findViewById(R.id.first_name);
        mLastNameTxt = (EditText) mRootView.findViewById(R.id.last_name);
        mEmailTxt = (EditText) mRootView.findViewById(R.id.email);
        mPasswordTxt = (EditText) mRootView.findViewById(R.id.password);

        return mRootView;
    }

    public void submit(){
        // Hides the keyboard using each field's window token before reading the input.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(mFirstNameTxt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mLastNameTxt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mEmailTxt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mPasswordTxt.getWindowToken(), 0);

        // Empty fields become empty strings rather than null, since getText().toString() always
        // returns text.
        mFirstName = mFirstNameTxt.getText().toString();
        mLastName = mLastNameTxt.getText().toString();
        mEmail = mEmailTxt.getText().toString();
        mPassword = mPasswordTxt.getText().toString();

        UserForm form = new UserForm();
        form.setFirstName(mFirstName);
        form.setLastName(mLastName);
        form.setEmail(mEmail);
        form.setPassword(mPassword);
        // The host has to be a UserEditActivity, because the form is handed to it through this
        // cast.
        UserEditActivity activity = (UserEditActivity) getActivity();
        activity.executeUserEditTask(form);
    }

}
