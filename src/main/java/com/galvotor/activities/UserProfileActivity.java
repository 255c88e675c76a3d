/*
 * Edits the profile of the user whose id comes in the USER_ID intent extra. A CursorLoader reads
 * that user's json column from the content provider, and onLoadComplete parses it with Gson into a
 * UserDTO to fill the form. update() copies every field into string members, and executeUpdateTask
 * sends them in a UserForm through UpdateProfileTask. A picture is chosen from a
 * gallery-plus-camera chooser, held in mSelectedImageUri by onActivityResult, and uploaded from
 * onPostResume with UploadPhotoTask. Each task ends in an outcome callback that clears its field
 * and hides the shared progress dialog. A redirect_to value, taken from the intent or from saved
 * state, controls the skip button and isHome.
 */
package com.galvotor.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galvotor.R;
import com.galvotor.api.dto.AddressDTO;
import com.galvotor.api.dto.PhoneDTO;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.forms.UserForm;
import com.galvotor.asynctasks.UpdateProfileTask;
import com.galvotor.asynctasks.UploadPhotoTask;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.models.User;
import com.galvotor.util.IconLoader;
import com.galvotor.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnLoadCompleteListener itself, so the loader registered in refreshProfileForm hands
 * its cursor straight to onLoadComplete without a LoaderManager.
 */
@TargetApi(9)
public class UserProfileActivity extends BaseActivity
        implements Loader.OnLoadCompleteListener<Cursor> {
    private static final String TAG = "User Profile Activity";

    /**
     * Intent extra key read by getIntentUserId; when the extra is absent the id is 0.
     */
    public static String USER_ID = "user_id";

    /**
     * Id given to registerListener; onLoadComplete fills the form only when the delivering loader
     * carries this id.
     */
    private static final int PROFILE_LOADER = 1;

    /**
     * One tag serves both the update and the upload progress dialogs, so every outcome callback
     * hides the dialog under this same tag.
     */
    private static final String TAG_UPDATE_PROGRESS_DIALOG =
            "update_progress_dialog";
    private static final String TAG_CHANGE_PICTURE_DIALOG =
            "change_picture_dialog";
    /**
     * Request code for the chooser from openImageIntent; onActivityResult acts only on this code,
     * for camera and gallery picks alike.
     */
    public  static final int ACTIVITY_SELECT_IMAGE   = 1;
    public  static final int ACTIVITY_CAPTURE_IMAGE  = 2;

    public  String mImagePath                        = null;
    /**
     * Snapshot of the form taken in update(); executeUpdateTask sends these values, not the live
     * EditText contents, and they stay null until update() runs.
     */
    private String mFirstName                        = null;
    private String mLastName                         = null;
    private String mCompany                          = null;
    private String mPosition                         = null;
    private String mBio                              = null;
    private String mWebsite                          = null;
    private String mBlog                             = null;
    private String mFacebook                         = null;
    private String mLinkedIn                         = null;
    private String mTwitter                          = null;
    private String mRssFeed                          = null;

    private String mAddressStreet                    = null;
    private String mAddressStreet2                   = null;
    private String mAddressCity                      = null;
    private String mAddressState                     = null;
    private String mAddressCountry                   = null;
    private String mAddressPostalCode                = null;

    private String mPhoneWork                        = null;
    private String mPhoneCell                        = null;
    private String mPhoneFax                         = null;

    /**
     * Bound in initEditTextFields, which has to run after setContentView because findViewById
     * searches the inflated layout.
     */
    protected EditText mFirstNameTxt;
    protected EditText mLastNameTxt;
    protected EditText mCompanyTxt;
    protected EditText mPositionTxt;
    protected EditText mBioTxt;
    protected EditText mWebsiteTxt;
    protected EditText mBlogTxt;
    protected EditText mFacebookTxt;
    protected EditText mLinkedInTxt;
    protected EditText mTwitterTxt;
    protected EditText mRssFeedTxt;
    protected EditText mAddressStreetTxt;
    protected EditText mAddressStreet2Txt;
    protected EditText mAddressCityTxt;
    protected EditText mAddressStateTxt;
    protected EditText mAddressCountryTxt;
    protected EditText mAddressPostalCodeTxt;
    protected EditText mPhoneWorkTxt;
    protected EditText mPhoneCellTxt;
    protected EditText mPhoneFaxTxt;
    protected ImageView mImageView;

    /**
     * Taken from the redirect_to extra on first creation or from saved state after recreation;
     * non-empty shows the skip button and makes isHome return true.
     */
    private String mRedirect;

    /**
     * Set while an update runs; each onUpdate callback resets it to null.
     */
    private UpdateProfileTask mUpdateTask;

    private UploadPhotoTask mUploadTask;

    /**
     * File Uri given to camera apps as EXTRA_OUTPUT; onActivityResult reuses it as the picked
     * image when a result is treated as a camera capture.
     */
    private Uri mOutputFileUri;

    /**
     * Pending upload, set in onActivityResult and consumed and cleared in onPostResume.
     */
    private Uri mSelectedImageUri = null;

    /**
     * At most one loader is held; releaseProfileLoader drops the current one before
     * refreshProfileForm makes another.
     */
    private Loader<Cursor> mProfileLoader;

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        // Saved state takes precedence over the intent, so a redirect read from the intent on
        // first launch survives recreation.
        if (savedInstanceState != null) {
            mRedirect = savedInstanceState.getString("redirect_to");
        } else {
            mRedirect = getIntent().getStringExtra("redirect_to");
        }

        setContentView(R.layout.activity_user_profile);


        // initEditTextFields needs both the inflated layout and mRedirect already set, since it
        // decides the skip button's visibility; refreshProfileForm then starts the load that fills
        // those fields.
        initEditTextFields();
        refreshProfileForm();

    }

    @Override
    public boolean isHome() {
        return !TextUtils.isEmpty(mRedirect);
    }

    @Override
    protected void onDestroy() {
        // Unregisters this activity before destruction so no later load result reaches its views.
        releaseProfileLoader();
        super.onDestroy();
    }

    /**
     * Unregisters, resets and forgets the loader in that order; does nothing when no loader is
     * held.
     */
    private void releaseProfileLoader() {
        if (mProfileLoader != null) {
            mProfileLoader.unregisterListener(this);
            mProfileLoader.reset();
            mProfileLoader = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so zOnCreate can restore the redirect after recreation.
        outState.putString("redirect_to", mRedirect);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Asks only for the json column of one user row; the cursor arrives in onLoadComplete under id
     * PROFILE_LOADER.
     */
    public void refreshProfileForm() {
        Context context = getApplicationContext();

        // The row is keyed by getIntentUserId(). With no USER_ID extra this is 0, and the query is
        // made for id 0.
        Uri uri = ContentUris.withAppendedId(GalvotorProvider.BASE_USERS_URI, getIntentUserId());

        String[] projection = {"json"};

        // Releasing first means repeated refreshes leave at most one registered loader.
        releaseProfileLoader();
        Loader<Cursor> loader = new CursorLoader(context, uri, projection, null,
                null, null);
        mProfileLoader = loader;

        loader.registerListener(PROFILE_LOADER, this);
        loader.startLoading();
    }

    /**
     * The same id keys both the loaded row and UpdateProfileTask, so the form is saved to the user
     * it was loaded from.
     */
    public long getIntentUserId() {
        Intent intent = getIntent();
        return intent.getLongExtra(USER_ID, 0);
    }

    public void initEditTextFields() {
        mFirstNameTxt = (EditText)findViewById(R.id.first_name);
        mLastNameTxt = (EditText)findViewById(R.id.last_name);
        mCompanyTxt = (EditText)findViewById(R.id.company);
        mPositionTxt = (EditText)findViewById(R.id.position);
        mBioTxt = (EditText)findViewById(R.id.bio);
        mImageView = (ImageView)findViewById(R.id.profile_image);

        mWebsiteTxt = (EditText)findViewById(R.id.website);
        mBlogTxt = (EditText)findViewById(R.id.blog);
        mFacebookTxt = (EditText)findViewById(R.id.facebook);
        mLinkedInTxt = (EditText)findViewById(R.id.linkedin);
        mTwitterTxt = (EditText)findViewById(R.id.twitter);
        mRssFeedTxt = (EditText)findViewById(R.id.rssfeed);

        mAddressStreetTxt = (EditText)findViewById(R.id.address_line1);
        mAddressStreet2Txt = (EditText)findViewById(R.id.address_line2);
        mAddressCityTxt = (EditText)findViewById(R.id.address_city);
        mAddressStateTxt = (EditText)findViewById(R.id.address_state);
        mAddressCountryTxt = (EditText)findViewById(R.id.address_country);
        mAddressPostalCodeTxt = (EditText)findViewById(R.id.address_postalcode);

        mPhoneWorkTxt = (EditText)findViewById(R.id.phone_work);
        mPhoneCellTxt = (EditText)findViewById(R.id.phone_cell);
        mPhoneFaxTxt = (EditText)findViewById(R.id.phone_fax);


        View v = findViewById(R.id.skip_button);

        if (!TextUtils.isEmpty(mRedirect)) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the clicked View, as a layout click handler does, snapshots every field into the
     * member strings, then starts the update.
     */
    public void update(View view) {
        // Hide the keyboard.
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mFirstNameTxt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mLastNameTxt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mCompanyTxt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mPositionTxt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mBioTxt.getWindowToken(), 0);

        mFirstName = mFirstNameTxt.getText().toString();
        mLastName = mLastNameTxt.getText().toString();
        mCompany = mCompanyTxt.getText().toString();
        mPosition = mPositionTxt.getText().toString();
        // The bio is stored as HTML: a SpannableString with no spans makes Html.toHtml escape the
        // text, so "<" becomes "&lt;", and wrap it in paragraph markup; onLoadComplete reverses
        // this with Html.fromHtml.
        SpannableString s = new SpannableString(mBioTxt.getText().toString());
        mBio = Html.toHtml(s);

        mWebsite = mWebsiteTxt.getText().toString();
        mBlog = mBlogTxt.getText().toString();
        mFacebook = mFacebookTxt.getText().toString();
        mLinkedIn = mLinkedInTxt.getText().toString();
        mTwitter = mTwitterTxt.getText().toString();
        mRssFeed = mRssFeedTxt.getText().toString();

        mAddressStreet = mAddressStreetTxt.getText().toString();
        mAddressStreet2 = mAddressStreet2Txt.getText().toString();
        mAddressCity = mAddressCityTxt.getText().toString();
        mAddressState = mAddressStateTxt.getText().toString();
        mAddressCountry = mAddressCountryTxt.getText().toString();
        mAddressPostalCode = mAddressPostalCodeTxt.getText().toString();
        mPhoneWork = mPhoneWorkTxt.getText().toString();
        mPhoneCell = mPhoneCellTxt.getText().toString();
        mPhoneFax = mPhoneFaxTxt.getText().toString();

        // The snapshot must come first, since executeUpdateTask reads only the member fields.
        executeUpdateTask();
    }

    public void changePicture(View view) {
        openImageIntent();
    }

    /**
     * Shows the progress dialog, copies the member strings into a UserForm and runs
     * UpdateProfileTask for the intent's user id; whichever onUpdate callback ends the task hides
     * the dialog.
     */
    public void executeUpdateTask() {
        showProgressDialog(TAG_UPDATE_PROGRESS_DIALOG,
                getConfig().t(R.string.actions_updating));

        UserForm form = new UserForm();

        form.setFirstName(mFirstName);
        form.setLastName(mLastName);
        form.setCompany(mCompany);
        form.setPosition(mPosition);
        form.setBio(mBio);
        form.setWebsite(mWebsite);
        form.setBlog(mBlog);
        form.setLinkedin(mLinkedIn);
        form.setFacebook(mFacebook);
        form.setTwitter(mTwitter);
        form.setRss(mRssFeed);
        form.setStreet(mAddressStreet);
        form.setStreet2(mAddressStreet2);
        form.setCity(mAddressCity);
        form.setState(mAddressState);
        // The country field's text goes in as typed as the country code; onLoadComplete fills that
        // field from countryCode.
        form.setCountryCode(mAddressCountry);
        form.setPostalCode(mAddressPostalCode);
        form.setWorkNumber(mPhoneWork);
        form.setCellNumber(mPhoneCell);
        form.setFaxNumber(mPhoneFax);

        mUpdateTask = new UpdateProfileTask(this, getIntentUserId(), form);
        mUpdateTask.execute();
    }

    /**
     * Uses the update dialog's tag, which is the tag the onUpload callbacks hide.
     */
    public void executeUploadPhotoTask(Uri uri) {
        showProgressDialog(TAG_UPDATE_PROGRESS_DIALOG,
                getConfig().t(R.string.actions_updating));

        mUploadTask = new UploadPhotoTask(this, uri);
        mUploadTask.execute();
    }

    /**
     * Closes the screen after the success toast, so the form is not reloaded here.
     */
    public void onUpdateSuccessful() {
        mUpdateTask = null;
        hideDialog(TAG_UPDATE_PROGRESS_DIALOG);

        Toast.makeText(this, getConfig().t(R.string.profile_one) + " " +
                getConfig().t(R.string.actions_successfully_updated),
                Toast.LENGTH_SHORT).show();

        finish();
    }

    /**
     * A null or empty message falls back to a generic retry text; the activity stays open with the
     * entered values.
     */
    public void onUpdateFailed(String message) {
        mUpdateTask = null;
        hideDialog(TAG_UPDATE_PROGRESS_DIALOG);

        String toastMessage = TextUtils.isEmpty(message) ?
                getConfig().t(R.string.errors_try_again): message;

        Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
    }

    public void onUpdateCancelled() {
        mUpdateTask = null;
        hideDialog(TAG_UPDATE_PROGRESS_DIALOG);
    }

    public void onUploadCancelled() {
        mUploadTask = null;
        hideDialog(TAG_UPDATE_PROGRESS_DIALOG);
    }

    /**
     * Loads the returned photoURL into the profile image with an IconLoader built with the default
     * user logo drawable.
     */
    public void onUploadSuccessful(String photoURL) {
        mUploadTask = null;
        hideDialog(TAG_UPDATE_PROGRESS_DIALOG);

        IconLoader loader = new IconLoader(getApplicationContext(), R.drawable.default_user_logo);
        loader.load(photoURL, mImageView);
    }

    public void onUploadFailed(String message) {
        mUploadTask = null;
        hideDialog(TAG_UPDATE_PROGRESS_DIALOG);

        String toastMessage = TextUtils.isEmpty(message) ?
                getConfig().t(R.string.errors_try_again): message;

        Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Setting any of these changes what the next executeUpdateTask sends, but update() overwrites
     * them all from the form first.
     */
    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    public String getCompany() {
        return mCompany;
    }

    public void setCompany(String mCompany) {
        this.mCompany = mCompany;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String mPosition) {
        this.mPosition = mPosition;
    }

    public String getBio() {
        return mBio;
    }

    public void setBio(String mBio) {
        this.mBio = mBio;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public void setWebsite(String mWebsite) {
        this.mWebsite = mWebsite;
    }

    public String getBlog() {
        return mBlog;
    }

    public void setBlog(String mBlog) {
        this.mBlog = mBlog;
    }

    public String getFacebook() {
        return mFacebook;
    }

    public void setFacebook(String mFacebook) {
        this.mFacebook = mFacebook;
    }

    public String getLinkedIn() {
        return mLinkedIn;
    }

    public void setLinkedIn(String mLinkedIn) {
        this.mLinkedIn = mLinkedIn;
    }

    public String getTwitter() {
        return mTwitter;
    }

    public void setTwitter(String mTwitter) {
        this.mTwitter = mTwitter;
    }

    public String getRssFeed() {
        return mRssFeed;
    }

    public void setRssFeed(String mRssFeed) {
        this.mRssFeed = mRssFeed;
    }

    /**
     * Parses the first row's json into a UserDTO and copies it into the form; nested blocks are
     * applied only when present, and for addresses and phones only the first entry is shown.
     */
    @Override
    public void onLoadComplete(Loader<Cursor> loader, Cursor data) {
        int loaderId = loader.getId();

        // On an empty cursor moveToFirst leaves isAfterLast true, so the check below skips
        // filling.
        data.moveToFirst();

        if((loaderId==PROFILE_LOADER) && (!data.isAfterLast())) {
            String json = data.getString(
                    data.getColumnIndex("json"));

            Gson gson = new Gson();

            UserDTO dto = gson.fromJson(json, UserDTO.class);

            mFirstNameTxt.setText(dto.firstName);
            mLastNameTxt.setText(dto.lastName);

            // A missing employee, webLinks, address or phone block leaves those fields as they
            // were instead of clearing them.
            if (dto.employee != null) {
                mCompanyTxt.setText(dto.employee.organization);
                mPositionTxt.setText(dto.employee.position);
            }

            if (dto.webLinks != null) {
                mFacebookTxt.setText(dto.webLinks.facebook);
                mTwitterTxt.setText(dto.webLinks.twitter);
                mLinkedInTxt.setText(dto.webLinks.linkedin);
                mWebsiteTxt.setText(dto.webLinks.website);
                mBlogTxt.setText(dto.webLinks.blog);
                mRssFeedTxt.setText(dto.webLinks.rss);
            }

            if(dto.addresses != null && !dto.addresses.isEmpty()) {
                AddressDTO addressDTO = dto.addresses.get(0);
                mAddressStreetTxt.setText(addressDTO.street);
                mAddressStreet2Txt.setText(addressDTO.street2);
                mAddressCityTxt.setText(addressDTO.city);
                mAddressStateTxt.setText(addressDTO.state);
                mAddressCountryTxt.setText(addressDTO.countryCode);
                mAddressPostalCodeTxt.setText(addressDTO.postalCode);
            }

            if(dto.phones != null && !dto.phones.isEmpty()) {
                PhoneDTO phoneDTO = dto.phones.get(0);
                mPhoneWorkTxt.setText(phoneDTO.workNumber);
                mPhoneCellTxt.setText(phoneDTO.cellNumber);
                mPhoneFaxTxt.setText(phoneDTO.faxNumber);
            }

            String bio = dto.content;

            // The bio was saved as HTML, so it is turned back into styled text; an empty or null
            // bio clears the field.
            if (!TextUtils.isEmpty(bio)) {
                Spanned htmlBio = Html.fromHtml(bio);
                mBioTxt.setText(htmlBio);
            } else {
                mBioTxt.setText("");
            }

            String imgUrl = dto.icon.uri;

            Log.v(TAG, "Icon Uri from onLoadComplete = " + imgUrl);

            IconLoader iconLoader = new IconLoader(getApplicationContext(), R.drawable.default_user_logo);
            iconLoader.load(imgUrl, mImageView);
        }
    }

    /**
     * Built from the configured user, not the intent's id: "/user/creator" with no user, else
     * "/user/editor/" plus the id, e.g. "/user/editor/42".
     */
    @Override
    public String getScreenName() {
        User user = getConfig().getUser();
        if(user == null) {
            return "/user/creator";
        }
        return "/user/editor/" + user.getId();
    }

    /**
     * Builds one chooser offering the gallery picker plus an explicit capture intent for each
     * camera activity found, every one writing to the same profile.jpg.
     */
    private void openImageIntent() {
        // Determine Uri of camera image to save.
        final File root = new File(Environment.getExternalStorageDirectory() + File.separator + "com.galvotor.slaagc2015" + File.separator);
        root.mkdirs();
        final String fname = "profile.jpg";
        final File sdImageMainDirectory = new File(root, fname);
        // Every pick reuses this one file, so a new camera photo replaces the previous
        // profile.jpg.
        mOutputFileUri = Uri.fromFile(sdImageMainDirectory);

        // Camera.
        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            // Copying captureIntent and pinning component and package makes each entry start one
            // specific camera activity with EXTRA_OUTPUT set.
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputFileUri);
            cameraIntents.add(intent);
        }

        // Filesystem.
        final Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[] {}));

        // Camera and gallery results both return under this single request code.
        startActivityForResult(chooserIntent, ACTIVITY_SELECT_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result leaves mSelectedImageUri unchanged, so nothing is uploaded.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ACTIVITY_SELECT_IMAGE) {
                final boolean isCamera;
                // A null result Intent counts as a camera capture, and a returned Intent with no
                // action as a gallery pick; e.g. a gallery pick with a content Uri and null action
                // gives isCamera false and that Uri.
                if (data == null) {
                    isCamera = true;
                } else {
                    final String action = data.getAction();
                    if (action == null) {
                        isCamera = false;
                    } else {
                        isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE) || action.equals("inline-data");
                    }
                }

                if (isCamera) {
                    mSelectedImageUri = mOutputFileUri;
                } else {
                    mSelectedImageUri = data == null ? null : data.getData();
                }
            }
        }
    }

    /**
     * Post resume:
     *      If selected image Uri is not null, execute upload task, then reset Uri.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        // onActivityResult runs before the activity resumes, so the upload and its progress dialog
        // are deferred to this point.
        if (mSelectedImageUri != null)
            executeUploadPhotoTask(mSelectedImageUri);

        // Cleared on every resume so a later resume does not upload the same image again.
        mSelectedImageUri = null;
    }

}
