/*
 * Config gathers the app's per-user and per-conference settings behind one object. It keeps small
 * values in two places: the "global_prefs" SharedPreferences file, and account user data reached
 * through ZAccountManager, where many keys end with the current conference id. The user,
 * conference and session id are loaded lazily and held in fields until refreshUser,
 * refreshConference or invalidateData clears them. getConferenceId is the hub: its value comes
 * from the constructor or from the account, and it decides the preference keys, database name, URI
 * parameters and translation file that the other methods use.
 */
package com.galvotor.config;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.galvotor.api.config.Configuration;
import com.galvotor.api.config.SimpleConfiguration;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.db.GalvotorDatabase;
import com.galvotor.models.Conference;
import com.galvotor.models.Exhibitor;
import com.galvotor.models.Translation;
import com.galvotor.models.User;
import com.galvotor.models.actions.Action;
import com.galvotor.util.Log;
import com.galvotor.util.UriUtils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit.RestAdapter;

public class Config implements Configuration {

    private static final String TAG = "Config";

    /**
     * Name of the SharedPreferences file that holds the endpoint override, cached credentials, app
     * and database versions, referrer and the per-conference flags below.
     */
    public static final String GLOBAL_PREFS = "global_prefs";

    public static final String CONFERENCE_ID = "conference_id";
    public static final String SESSION_ID = "session_id";
    public static final String EXHIBITOR_ID = "exhibitor_id";
    public static final String USER_ID = "user_id";

    public static final String APP_STATE_INVALID = "app_state_invalid";
    /**
     * The id getUserId reports for an anonymous account, whatever user id is stored for it.
     */
    public static final long ANONYMOUS_USER_ID = -1;
    public static final String ANONYMOUS = "anonymous";

    public static final String NATIVE_APP_CONFERENCE_ID = "native_app_conference_id";

    public static final String GCM_REG_ID = "gcm_reg_id";

    /**
     * Session id read once from the account and kept, so hasSessionExpired can compare it with the
     * value stored now.
     */
    private String mSessionId;
    private Context mContext;
    private Conference mConference;
    private Conference mNativeAppConference;
    private User mUser;
    private Exhibitor mExhibitor;
    private AppInfo mAppInfo;
    private SharedPreferences mTranslationSettings;
    private SharedPreferences mActionTypeSettings;

    /**
     * Both ids start as ID_NOT_SET (-2), so a Config made with only a context reads the conference
     * id from the account; the other constructors overwrite them.
     */
    private long mExhibitorId = -2;
    private long mConferenceId = -2;

    /**
     * ID_NULL means "explicitly none" and makes getConferenceId return null; an id of -1 passed to
     * a constructor therefore also reads back as null.
     */
    private static final int ID_NULL = -1;
    private static final int ID_NOT_SET = -2;

    public static final String DEFAULT_ENDPOINT = "https://my.galvotor.com";
    public static final String ENDPOINT_SETTING = "endpoint";

    private ZAccountManager mAccountManager;

    public enum AppType {
        PRIVATE_SERIES,
        PRIVATE_OPEN,
        PRIVATE_CLOSED,
        PUBLIC_OPEN,
        PUBLIC_CLOSED,
        EXHIBITOR_APP
    }

    /**
     * The subdomain comes from the current conference; with no conference or an empty subdomain it
     * falls back to "my", so a conference with subdomain "abc" yields the platform host with "abc"
     * as its first label.
     */
    public String getEndpoint() {
        String subdomain = getSubdomain();
        if (TextUtils.isEmpty(subdomain)) {
            subdomain = "my";
            Log.e(TAG, "WARNING: SUBDOMAIN WAS NULL!!!!!!!");
        }
        return getEndpoint(mContext, subdomain, "https://" +  subdomain + ".galvotor.com");
    }

    /**
     * The API's address for a subdomain: the given default (the platform's own host), unless the
     * "endpoint" setting in the global preferences, a URL with "{subdomain}" in it, points
     * elsewhere, such as a stand-in server on this machine.
     */
    public static String getEndpoint(Context context, String subdomain, String defaultEndpoint) {
        String template = context.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE).getString(ENDPOINT_SETTING, null);
        // An empty or missing setting counts as unset; a template without the placeholder is
        // returned as it stands.
        return TextUtils.isEmpty(template) ? defaultEndpoint : template.replace("{subdomain}", subdomain);
    }

    public void setAccountManager(ZAccountManager accountManager) {
        mAccountManager = accountManager;
    }

    /**
     * Loaded on the first call and then kept for the life of this object, because invalidateData
     * does not clear it; with no conference id it uses the file for id 0.
     */
    public SharedPreferences getTranslationSettings() {
        if (mTranslationSettings == null) {
            if (getConferenceId() == null) {
                mTranslationSettings = Translation.getSettings(mContext, 0L);
            } else {
                mTranslationSettings = Translation.getSettings(mContext, getConferenceId());
            }
        }
        return mTranslationSettings;
    }

    /**
     * Kept after the first call like the translation settings, but getConferenceId is passed as it
     * is, even when it is null.
     */
    public SharedPreferences getActionTypeSettings () {
        if (mActionTypeSettings == null) {
            mActionTypeSettings = Action.getSettings(mContext, getConferenceId());
        }
        return mActionTypeSettings;
    }

    public boolean isActionTypeEnabled(String actionTypeKey) {
        // A key with no stored value defaults to true, so an action type counts as enabled unless
        // a false value is written for it.
        return getActionTypeSettings().getBoolean(actionTypeKey, true);
    }

    /**
     * Maps a string resource to its translation key: with no key the bundled string is returned;
     * otherwise the stored translation is returned, with the bundled string as the fallback.
     */
    public String t(int resId) {
        String key = Translation.RES_IDS.get(resId);
        return TextUtils.isEmpty(key)
                ? mContext.getString(resId)
                : t(key, resId);
    }

    public String t(String key, int defaultResId) {
        // The fallback resource string is looked up on every call, even when a translation is
        // stored.
        return getTranslationSettings().getString(key, mContext.getString(defaultResId));
    }

    public String t(String key, String defaultValue) {
        return getTranslationSettings().getString(key, defaultValue);
    }

    /**
     * A missing translation comes back as an empty string, not null.
     */
    public String t(String key) {
        return getTranslationSettings().getString(key, "");
    }

    public boolean isDrawerEnabled() {
        return mAppInfo.isDrawerEnabled();
    }

    public boolean isPostToChatterEnabled() {
        return mAppInfo.isPostToChatterEnabled();
    }

    public Config(Context context) {
        mContext = context;
        mAppInfo = new AppInfo(mContext);
        mAccountManager = new ZAccountManager(context);
    }

    /**
     * A null conference id becomes ID_NULL, so new Config(ctx, null) reports no conference; new
     * Config(ctx, 42L) reports 42 and never reads the account's stored id.
     */
    public Config(Context context, Long conferenceId) {
        this(context);

        if (conferenceId == null) {
            mConferenceId = ID_NULL;
        } else {
            mConferenceId = conferenceId;
        }
    }

    public Config(Context context, Long conferenceId, Long exhibitorId) {
        this(context, conferenceId);

        if (exhibitorId == null) {
            mExhibitorId = ID_NULL;
        } else {
            mExhibitorId = exhibitorId;
        }
    }

    public SimpleConfiguration getSimpleConfig() {
        SimpleConfiguration simpleConfig = new SimpleConfiguration();
        simpleConfig.setEndpoint(getEndpoint());
        simpleConfig.setUserAgent(getUserAgent());
        // Anonymous users get no token, so requests built from this configuration carry none.
        simpleConfig.setToken(isAnonymousUser() ? null : getToken());
        return simpleConfig;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public ContentResolver getContentResolver() {
        // Returns null when no context has been set.
        return mContext != null
                ? mContext.getContentResolver()
                : null;
    }

    public void clearPassword() {
        mAccountManager.clearPassword();
    }

    public void refreshUser() {
        // Dropping the cached object before calling the getter forces a reload; isInvalid depends
        // on this to check what is stored now.
        mUser = null;
        getUser();
    }

    public void refreshConference() {
        mConference = null;
        getConference();
    }

    /**
     * Loads the main user only when none is cached and the account is not anonymous, then copies
     * the account's email onto it; a failed lookup leaves null, and the next call retries.
     */
    public User getUser() {
        Long userId = getUserId();

        if (userId != null) {
            if ((mUser == null) && !isAnonymousUser()) {
                mUser = User.findMainUser(mContext, userId);
                if (mUser != null) {
                    mUser.setEmail(getEmail());
                }
            }
        }

        return mUser;
    }

    /**
     * The conference stays null, and is looked up again on the next call, while the id is null or
     * the lookup finds nothing.
     */
    public Conference getConference() {
        if (mConference == null) {
            Long conferenceId = getConferenceId();
            if (conferenceId != null) {
                mConference = Conference.findById(mContext, conferenceId);
            }
        }

        return mConference;
    }

    public Conference getNativeAppConference() {
        if (mNativeAppConference == null) {
            Long conferenceId = getNativeAppConferenceId();
            if (conferenceId != null) {
                mNativeAppConference = Conference.findById(mContext, conferenceId);
            }
        }

        return mNativeAppConference;
    }

    /**
     * Not cached: each call runs a new lookup. When the exhibitor id is null, whatever exhibitor
     * an earlier call loaded is returned.
     */
    public Exhibitor getExhibitor() {
        Long exhibitorId = getExhibitorId();

        if (exhibitorId != null) {
            mExhibitor = Exhibitor.findById(this, exhibitorId);
        }
        return mExhibitor;
    }

    public Account getAccount() {
        return mAccountManager.getAccount();
    }

    public Account getAccountWithError() {
        return mAccountManager.getAccountWithError();
    }

    public boolean removeAccount() {
        return mAccountManager.removeAccount();
    }

    public String updateAuthToken(boolean notifyAuthFailure) throws
            OperationCanceledException, IOException, AuthenticatorException {
        return mAccountManager.updateAuthToken(notifyAuthFailure);
    }

    public void invalidateAuthToken() {
        mAccountManager.invalidateAuthToken();
    }

    public void addAccount(UserDTO userDTO) {
        // The login email is preferred; the plain email is used only when the login email is
        // empty.
        String loginEmail = userDTO.loginEmail;
        if (TextUtils.isEmpty(loginEmail)) {
            loginEmail = userDTO.email;
        }
        mAccountManager.createOrUpdateAccount(loginEmail, userDTO.password, userDTO.token);
        // After the account is written, the user id is stored and a new session id, the current
        // time in milliseconds, is issued, so any Config holding an older cached session id will
        // see hasSessionExpired return true.
        setUserId(userDTO.id);
        setupSessionId();
    }

    public boolean canAddAnonymousAccount() {
        // Only branded apps offer an anonymous account, and only while no account exists.
        return isBrandedApp() && (getAccount() == null);
    }

    /**
     * Clears the cached user, conference and session id and builds a new account manager, so later
     * reads start fresh; the native app conference, exhibitor and settings files stay as they are.
     */
    public void invalidateData() {
        mUser = null;
        mConference = null;
        mSessionId = null;
        mAccountManager = new ZAccountManager(mContext);
    }

    public void setupDatabase() {
        GalvotorDatabase db = new GalvotorDatabase(mContext);
        db.resetDatabase();
        db.close();
        // The database version is written to global prefs only after the reset has run and the
        // database is closed.
        setDbVersion(653);
    }

    /**
     * Marks both content authorities as syncable (1) with automatic sync for the current account;
     * disableSync does the reverse with 0 and false on the same two authorities.
     */
    public void setupSync() {
        Account account = getAccount();
        ArrayList<String> authorities = new ArrayList<String>();
        authorities.add("com.galvotor.slaagc2015.contentproviders.GalvotorProvider");
        authorities.add("com.galvotor.slaagc2015.contentproviders.ConferenceProvider");
        for (String authority : authorities) {
            ContentResolver.setIsSyncable(account, authority, 1);
            ContentResolver.setSyncAutomatically(account, authority, true);
        }
    }

    public void disableSync() {
        Account account = getAccount();
        ArrayList<String> authorities = new ArrayList<String>();
        authorities.add("com.galvotor.slaagc2015.contentproviders.GalvotorProvider");
        authorities.add("com.galvotor.slaagc2015.contentproviders.ConferenceProvider");
        for (String authority : authorities) {
            ContentResolver.setIsSyncable(account, authority, 0);
            ContentResolver.setSyncAutomatically(account, authority, false);
        }
    }

    public boolean canAddAccount() {
        return mAccountManager.canAddAccount();
    }

    /**
     * Authorization means only that the account manager holds a non-empty token.
     */
    public boolean isAuthorized() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Needs both a cached email and a cached password; a cached token alone is not enough.
     */
    public boolean cachedAuthInfoExists() {
        return !TextUtils.isEmpty(getCachedEmail())
                && !TextUtils.isEmpty(getCachedPassword());
    }

    public String getCachedEmail() {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        return settings.getString("EMAIL", null);
    }

    public String getCachedPassword() {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        return settings.getString("PASSWORD", null);
    }

    public void cacheAuthInfo() {
        cacheAuthInfo(getEmail(), getPassword(), getToken());
    }

    public void clearAuthInfoFromCache() {
        // Writing null for each value makes SharedPreferences.Editor remove the three keys.
        cacheAuthInfo(null, null, null);
    }

    public void cacheAuthInfo(String email, String password, String token) {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("EMAIL", email);
        editor.putString("PASSWORD", password);
        editor.putString("TOKEN", token);
        // commit writes synchronously, so a read straight after this call sees the new values.
        editor.commit();
    }

    public void setCalendarSyncFlag(boolean flag) {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The key ends with the conference id, such as "SYNC_CALENDAR_42"; with no conference the
        // suffix becomes "null". The game, login and banner keys below follow the same scheme.
        editor.putBoolean("SYNC_CALENDAR_" + getConferenceId(), flag);
        editor.commit();
    }

    public boolean getCalendarSyncFlag() {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        return settings.getBoolean("SYNC_CALENDAR_" + getConferenceId(), false);
    }

    public void setAppVersion(int version) {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("APP_VERSION", version);
        editor.commit();
    }

    public int getAppVersion() {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        // -1 means no version has been stored yet.
        return settings.getInt("APP_VERSION", -1);
    }

    public void setDbVersion(int version) {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("DB_VERSION", version);
        editor.commit();
    }

    public String getReferrer() {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        return settings.getString("REFERRER", null);
    }

    public void setReferrer(String referrer) {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("REFERRER", referrer);
        editor.commit();
    }

    public boolean isAppStateInvalid() {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        return settings.getBoolean(APP_STATE_INVALID, false);
    }

    public void setAppStateInvalid(boolean value) {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(APP_STATE_INVALID, value);
        editor.commit();
    }

    public boolean isGameSectionVisibile() {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        // Sections are visible by default until a false value is stored for the conference.
        return settings.getBoolean("SECTION_GAME_" + getConferenceId(), true);
    }

    public void setGameSectionVisibility(boolean visibility) {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("SECTION_GAME_" + getConferenceId(), visibility);
        editor.commit();
    }

    public boolean isLoginSectionVisibile() {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        return settings.getBoolean("SECTION_LOGIN_" + getConferenceId(), true);
    }

    public void setLoginSectionVisibility(boolean visibility) {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("SECTION_LOGIN_" + getConferenceId(), visibility);
        editor.commit();
    }

    public void setBannerJson(String json) {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("BANNER_JSON_" + getConferenceId(), json);
        editor.commit();
    }

    public String getBannerJson() {
        SharedPreferences settings = mContext.getSharedPreferences(GLOBAL_PREFS, Context.MODE_PRIVATE);
        // Defaults to "[]", an empty JSON array, when no banner JSON has been stored.
        return settings.getString("BANNER_JSON_" + getConferenceId(), "[]");
    }

    public boolean isUpgradePending() {
        // A stored version of -1 (never set) never equals a real version code, so the first run
        // counts as an upgrade until setAppVersion stores the current code.
        int oldVersion = getAppVersion();
        int currentVersion = getAppInfo().getVersionCode();
        return currentVersion != oldVersion;
    }

    /**
     * The app is invalid when the invalid flag is set; with no account it is valid; otherwise the
     * user is reloaded (unless anonymous) and, for branded apps, the conference is reloaded, and
     * any failure or missing record counts as invalid. An exception anywhere else also yields
     * true.
     */
    public boolean isInvalid() {
        boolean result;
        try {
            if (isAppStateInvalid()) {
                result = true;
            } else {
                if (getAccount() == null) {
                    result = false;
                } else {
                    boolean userInfoValid = true;
                    if (!isAnonymousUser()) {
                        try {
                            refreshUser();
                            if (mUser == null) {
                                userInfoValid = false;
                            }
                        } catch (Exception e) {
                            userInfoValid = false;
                        }
                    }

                    boolean conferenceInfoValid = true;
                    if (isBrandedApp()) {
                        try {
                            refreshConference();
                            // A conference whose current state is empty counts as invalid, just
                            // like a missing one.
                            if ((mConference == null) || TextUtils.isEmpty(mConference.getCurrentState())) {
                                conferenceInfoValid = false;
                            }
                        } catch (Exception e) {
                            conferenceInfoValid = false;
                        }
                    }

                    // Invalid as soon as either check fails.
                    result = !(userInfoValid && conferenceInfoValid);
                }
            }
        } catch (Exception e) {
            result = true;
        }

        return result;
    }

    public String getEmail() {
        return mAccountManager.getEmail();
    }

    public String getPassword() {
        return mAccountManager.getPassword();
    }

    public String getToken() {
        return mAccountManager.getToken();
    }

    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    public String getDomain() {
        return "galvotor.com";
    }

    public boolean isProduction() {
        return getDomain().equals("galvotor.com");
    }

    public String getSubdomain() {
        String subdomain = null;
        if (getConference() != null) {
            // getConference above has already filled mConference, so the field is used directly.
            subdomain = mConference.getSubdomain();
        }
        return subdomain;
    }

    public boolean isAnonymousUser() {
        return mAccountManager.isAnonymousUser();
    }

    public void setNativeAppConferenceId(Long id) {
        mAccountManager.setLong(NATIVE_APP_CONFERENCE_ID, id);
    }

    /**
     * Stored in the account's long slot under a fixed key, not per conference.
     */
    public long getNativeAppConferenceId() {
        return mAccountManager.getLong(NATIVE_APP_CONFERENCE_ID);
    }

    public void setConferenceId(Long id) {
        mAccountManager.setLong(CONFERENCE_ID, id);
    }

    /**
     * Resolution order: ID_NULL gives null, any other value given to a constructor is returned,
     * and ID_NOT_SET falls back to the account's stored conference id.
     */
    public Long getConferenceId() {
        return (mConferenceId == ID_NULL)
                ? null
                : (mConferenceId != ID_NOT_SET)
                    ? mConferenceId
                    : mAccountManager.getLong(CONFERENCE_ID);
    }

    /**
     * Any error while loading the conference is ignored and gives the same result as having no
     * conference: null.
     */
    public String getGaTrackingId() {
        Conference conference = null;
        try {
            conference = getConference();
        } catch (Exception e) {
        }

        return (conference != null) && !TextUtils.isEmpty(conference.getGaTrackingId())
                ? conference.getGaTrackingId()
                : null;
    }

    public String getUserState() {
        String state = null;
        if (getUser() != null) {
            state = getUser().getCurrentState();
        }
        return state;
    }

    public void setPassword(String password) {
        mAccountManager.setPassword(password);
    }

    public void setToken(String token) {
        mAccountManager.setToken(token);
    }

    public boolean isUserUnactivated() {
        String state = getUserState();
        // Checking for emptiness first also covers a null state, so a missing user simply returns
        // false.
        return !TextUtils.isEmpty(state) && state.equals("unactivated");
    }

    public boolean isUserSettingPasswordState() {
        String state = getUserState();
        return !TextUtils.isEmpty(state) && state.equals("setting_password");
    }

    public void setUserId(long id) {
        mAccountManager.setUserData(USER_ID, Long.toString(id));
    }

    public void setupSessionId() {
        mAccountManager.setUserData(SESSION_ID, Long.toString(System.currentTimeMillis()));
    }

    public String getSessionId() {
        return mAccountManager.getUserData(SESSION_ID);
    }

    public String getCachedSessionId() {
        if (TextUtils.isEmpty(mSessionId)) {
            mSessionId = getSessionId();
        }

        return mSessionId;
    }

    /**
     * Both values are normalised to "" so that two nulls do not count as expired; a cached "123"
     * against a stored "456" does count as expired.
     */
    public boolean hasSessionExpired() {
        String cachedSessionId = getCachedSessionId();
        if (cachedSessionId == null) {
            cachedSessionId = "";
        }

        String sessionId = getSessionId();
        if (sessionId == null) {
            sessionId = "";
        }

        return !sessionId.equals(cachedSessionId);
    }

    public void setExhibitorId(long id) {
        // Key is "exhibitor_id_" plus the conference id, such as "exhibitor_id_42"; a conference
        // id is required here, since toString is called on it.
        mAccountManager.setUserData(EXHIBITOR_ID + "_" + getConferenceId().toString(), Long.toString(id));
    }

    public Long getUserId() {
        Long id;

        // Anonymous accounts always report -1, whatever is stored; otherwise an empty stored value
        // gives null, and anything else is parsed as a long.
        if (isAnonymousUser()) {
            id = -1l;
        } else {
            String value = mAccountManager.getUserData(USER_ID);
            id = TextUtils.isEmpty(value) ? null : Long.parseLong(value);
        }
        return id;
    }

    /**
     * Null when there is no conference or the id was set to ID_NULL; an id given to a constructor
     * wins; with ID_NOT_SET it reads the per-conference key that setExhibitorId writes.
     */
    public Long getExhibitorId() {
        Long exhibitorId = null;

        if ((getConferenceId() != null) && (mExhibitorId != ID_NULL)) {
            if (mExhibitorId != ID_NOT_SET) {
                exhibitorId = mExhibitorId;
            } else {
                String value = mAccountManager.getUserData(EXHIBITOR_ID + "_" + getConferenceId().toString());
                if (!TextUtils.isEmpty(value)) {
                    exhibitorId = Long.parseLong(value);
                }
            }
        }

        return exhibitorId;
    }

    public String getUserAgent() {
        return mAppInfo.getUserAgent();
    }

    public boolean isBrandedApp() {
        return mAppInfo.isBrandedApp();
    }

    public boolean isExhibitorApp() {
        return mAppInfo.isExhibitorApp();
    }

    public boolean isPrivateSeriesApp() {
        Conference conference = getNativeAppConference();

        // A private series app is one whose native app conference is a parent conference.
        return (conference != null) && (conference.isParent());
    }

    public String getFirstSyncStatusKey(long conferenceId) {
        // One account key per conference, such as "GalvotorDataSyncService_42"; unlike
        // setUserData, no suffix is added.
        return "GalvotorDataSyncService_" + conferenceId;
    }

    public int getFirstSyncStatus(long conferenceId) {
        String statusStr = mAccountManager.getUserData(getFirstSyncStatusKey(conferenceId));
        // Returns 0 when nothing is stored; isFirstSyncRequired treats 0 as needed and
        // isFirstSyncComplete looks only for 2.
        return !TextUtils.isEmpty(statusStr) ? Integer.parseInt(statusStr) : 0;
    }

    public void setFirstSyncStatus(long conferenceId, int status) {
        mAccountManager.setUserData(getFirstSyncStatusKey(conferenceId),
                Integer.toString(status));
    }

    public boolean isFirstSyncRequired(long conferenceId) {
        return getFirstSyncStatus(conferenceId) == 0;
    }

    public boolean isFirstSyncComplete(long conferenceId) {
        return getFirstSyncStatus(conferenceId) == 2;
    }

    /**
     * Needs both a conference id and a cached session id: conference 42 with session "123" gives
     * "42_123.db", and otherwise the result is null.
     */
    public String getDbName() {
        String dbName = null;
        Long conferenceId = getConferenceId();
        String sessionId = getCachedSessionId();

        if ((getConferenceId() != null) && !TextUtils.isEmpty(sessionId)) {
            dbName = conferenceId.toString() + "_" + sessionId + ".db";
        }

        return dbName;
    }

    /**
     * Appends conference_id, user_id (which is -1 for anonymous users), exhibitor_id (only in the
     * exhibitor app), session_id, and a db_name built the same way as getDbName; each parameter is
     * skipped when its value is missing.
     */
    public Uri buildUri(Uri baseUri) {
        Uri uri = baseUri;
        Long conferenceId = getConferenceId();
        if (conferenceId != null) {
            uri = UriUtils.appendParameter(uri, CONFERENCE_ID, conferenceId.toString());
        }

        if (getUserId() != null) {
            uri = UriUtils.appendParameter(uri, USER_ID, getUserId().toString());
        }

        if (isExhibitorApp() && (getExhibitorId() != null)) {
            uri = UriUtils.appendParameter(uri, EXHIBITOR_ID, getExhibitorId().toString());
        }

        String sessionId = getCachedSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            uri = UriUtils.appendParameter(uri, SESSION_ID, sessionId);
        }

        if ((getConferenceId() != null) && !TextUtils.isEmpty(sessionId)) {
            String dbName = conferenceId.toString() + "_" + sessionId + ".db";
            uri = UriUtils.appendParameter(uri, "db_name", dbName);
        }

        return uri;
    }

    /**
     * The exhibitor app takes precedence; after that a parent conference means a private series,
     * and the public and open flags of the native app conference choose among the four remaining
     * types.
     */
    public AppType getAppType() {
        AppType type;
        if (isExhibitorApp()) {
            type = AppType.EXHIBITOR_APP;
        } else {
            Conference conference = getNativeAppConference();
            type = conference.isParent()
                    ? AppType.PRIVATE_SERIES
                    : (!conference.isPublic() && conference.isOpen())
                            ? AppType.PRIVATE_OPEN
                            : (!conference.isPublic() && !conference.isOpen()
                                    ? AppType.PRIVATE_CLOSED
                                    : (conference.isPublic() && conference.isOpen())
                                            ? AppType.PUBLIC_OPEN
                                            : conference.isPublic() && !conference.isOpen()
                                                    ? AppType.PUBLIC_CLOSED
                                                    : null);
        }
        return type;
    }

    public void setUserData(String key, String value) {
        // The key gets the conference id as a suffix, so "notification_sync_status" is stored as
        // "notification_sync_status_42", or "..._null" when there is no conference.
        key += ("_" + getConferenceId());
        mAccountManager.setUserData(key, value);
    }

    public String getUserData(String key) {
        key += ("_" + getConferenceId());
        return mAccountManager.getUserData(key);
    }

    public int getNotificationSyncStatus() {
        String statusStr = getUserData("notification_sync_status");
        // A missing status reads as 1.
        return TextUtils.isEmpty(statusStr)
                ? 1
                : Integer.parseInt(statusStr);
    }

    /**
     * Checked only after the first sync for the current conference is complete; a missing status
     * or timestamp means a sync is required.
     */
    public boolean isNotificationSyncRequired() {
        boolean result = false;

        Long conferenceId = getConferenceId();

        if ((conferenceId != null) && isFirstSyncComplete(conferenceId)) {
            String statusStr = getUserData("notification_sync_status");
            String timestampStr = getUserData("notification_sync_timestamp");

            Log.v(TAG, "StatusStr = " + statusStr);
            Log.v(TAG, "TimestampStr = " + timestampStr);

            if (TextUtils.isEmpty(statusStr) || TextUtils.isEmpty(timestampStr)) {
                result = true;
            } else {
                int status = Integer.parseInt(statusStr);
                long timestamp = Long.parseLong(timestampStr);

                Log.v(TAG, "PrevTimestamp = " + timestamp);
                Log.v(TAG, "Current - prev = " + (System.currentTimeMillis() - timestamp));

                // 900000 ms = 15 minutes
                if (status == 1) {
                    // With status 1 and more than the interval elapsed, the status becomes 2 but
                    // this call still returns false; the next call sees status 2 and returns true,
                    // because the timestamp is not updated here.
                    if (System.currentTimeMillis() - timestamp > 900000L) {
                        setUserData("notification_sync_status", Integer.toString(2));
                    }
                } else {
                    // For any status other than 1, a sync is required once the timestamp is more
                    // than the interval old.
                    result = (System.currentTimeMillis() - timestamp) > 900000L;
                }
            }
        }

        return result;
    }

    public boolean shouldTrustAllCerts() {
        return false;
    }

    public RestAdapter.LogLevel getLogLevel() {
        return RestAdapter.LogLevel.NONE;
    }

    public boolean isZsync() {
        return false;
    }

    public boolean isGCMRegistrationPending() {
        // Registration is pending only for an authorized, non-anonymous account that has no
        // registration id stored yet.
        return isAuthorized()
                && !isAnonymousUser()
                && TextUtils.isEmpty(getGCMRegistrationId());
    }

    public String getGCMRegistrationId() {
        // The registration id is stored per account under a fixed key, not per conference.
        return mAccountManager.getUserData(GCM_REG_ID);
    }

    public void setGCMRegistrationId(String regId) {
        mAccountManager.setUserData(GCM_REG_ID, regId);
    }

}
