package com.galvotor;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.SyncResult;
import android.os.Bundle;

import com.galvotor.config.Config;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.syncadapters.ConferenceSyncAdapter;
import com.galvotor.syncadapters.GalvotorSyncAdapter;
import com.galvotor.standin.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the app under Robolectric: starts the stand-in API server and points
 * the app at it, runs background tasks as they are started, runs the services that the app
 * starts, and opens the activities that it starts.
 */
public class Host {
    public final ApiServer server;
    /** Every screen opened, in order. */
    public final List<Activity> screens = new ArrayList<Activity>();
    private final List<ActivityController<? extends Activity>> mLive = new ArrayList<ActivityController<? extends Activity>>();

    public Host(String appConference) throws Exception {
        server = ApiServer.start(appConference);
        getApplication().getSharedPreferences(Config.GLOBAL_PREFS, 0).edit()
                .putString(Config.ENDPOINT_SETTING, server.getEndpointTemplate()).commit();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Spinners report a selection when they are laid out, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        if (System.getenv("HOST_LOG") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    public static Application getApplication() {
        return RuntimeEnvironment.getApplication();
    }

    public Activity launch(Class<? extends Activity> activityClass, Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (ActivityController<? extends Activity> live : mLive) {
                live.get().finish();
            }
            closeFinished();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
        screens.add(controller.get());
        mLive.add(controller);
        settle();
        return controller.get();
    }

    /** Closes the screens that have finished, as the system does. */
    private void closeFinished() {
        for (int i = mLive.size() - 1; i >= 0; i--) {
            if (mLive.get(i).get().isFinishing()) {
                mLive.remove(i).pause().stop().destroy();
            }
        }
    }

    /**
     * Runs what the app has set going until nothing is left: messages of the main thread, started
     * services, started activities.
     */
    @SuppressWarnings("unchecked")
    public void settle() {
        for (int round = 0; round < 50; round++) {
            idle();
            closeFinished();
            Intent service = shadowOf(getApplication()).getNextStartedService();
            if (service != null) {
                try {
                    Class<? extends IntentService> serviceClass = (Class<? extends IntentService>) Class.forName(service.getComponent().getClassName());
                    Robolectric.buildIntentService(serviceClass, service).create().handleIntent();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                continue;
            }
            if (runRequestedSyncs()) {
                continue;
            }
            Intent activity = shadowOf(getApplication()).getNextStartedActivity();
            if (activity == null) {
                for (Activity screen : screens) {
                    Intent next = shadowOf(screen).getNextStartedActivity();
                    if (next != null) {
                        activity = next;
                        break;
                    }
                }
            }
            if (activity == null) {
                return;
            }
            if (activity.getComponent() == null) {
                // An intent for another app (the browser, the calendar): not this host's to open.
                continue;
            }
            try {
                launch((Class<? extends Activity>) Class.forName(activity.getComponent().getClassName()), activity);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
    }

    /**
     * Runs the main thread's messages until the loaders' background threads (support
     * ModernAsyncTask) have nothing left and the main thread has taken their results.
     */
    private static void idle() {
        ThreadPoolExecutor loaders;
        try {
            java.lang.reflect.Field field = Class.forName("android.support.v4.content.ModernAsyncTask")
                    .getDeclaredField("THREAD_POOL_EXECUTOR");
            field.setAccessible(true);
            loaders = (ThreadPoolExecutor) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A moment passes each round, as on a device, so that short delays (a search's debounce)
        // run while their screen is still there.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (loaders.getActiveCount() == 0 && loaders.getQueue().isEmpty() && shadowOf(android.os.Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private final java.util.Map<String, Integer> mSyncsRun = new java.util.HashMap<String, Integer>();

    /**
     * Runs the syncs that the app has requested since the last call, with their extras, through
     * the sync adapter of the provider, as the sync framework does.
     */
    public boolean runRequestedSyncs() {
        android.accounts.Account account = new Config(getApplication()).getAccount();
        if (account == null) {
            return false;
        }
        boolean ran = false;
        for (String authority : new String[] { ConferenceProvider.AUTHORITY, GalvotorProvider.AUTHORITY }) {
            ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, authority, true);
            Integer run = mSyncsRun.get(authority);
            if (status.syncRequests > (run == null ? 0 : run)) {
                mSyncsRun.put(authority, status.syncRequests);
                sync(authority, status.syncExtras);
                ran = true;
            }
        }
        return ran;
    }

    /** One sync of a provider's adapter with the given extras. */
    public SyncResult sync(String authority, Bundle extras) {
        Config config = new Config(getApplication());
        SyncResult result = new SyncResult();
        (authority.equals(ConferenceProvider.AUTHORITY) ? new ConferenceSyncAdapter(getApplication(), true)
                : new GalvotorSyncAdapter(getApplication(), true))
                .onPerformSync(config.getAccount(), extras, authority, null, result);
        return result;
    }

    /** Pauses and resumes the screen on top, as a sign-in dialog over it does. */
    public void pauseAndResume() {
        mLive.get(mLive.size() - 1).pause().resume();
        settle();
    }

    /** Leaves the screen on top at once, as the back key does. */
    public void back() {
        current().finish();
        closeFinished();
        settle();
    }

    /**
     * Ends the screen on top after saving its state and opens it again from that state, as after
     * the system ended the app in the background.
     */
    public Activity restore() {
        ActivityController<? extends Activity> ended = mLive.remove(mLive.size() - 1);
        Bundle state = new Bundle();
        ended.pause().saveInstanceState(state).stop().destroy();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(ended.get().getClass(), ended.get().getIntent()).setup(state);
        screens.add(controller.get());
        mLive.add(controller);
        settle();
        return controller.get();
    }

    /** The screen on top: the last opened that is still open. */
    public Activity current() {
        return mLive.get(mLive.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T last(Class<T> activityClass) {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (activityClass.isInstance(screens.get(i))) {
                return (T) screens.get(i);
            }
        }
        return null;
    }

    /** Logs in on the login screen that is open, as a user types and taps. */
    public void logIn(String email, String password) {
        Activity login = current();
        ((android.widget.EditText) login.findViewById(R.id.login_email)).setText(email);
        ((android.widget.EditText) login.findViewById(R.id.login_password)).setText(password);
        ((com.galvotor.activities.BaseLoginActivity) login).login(null);
        settle();
    }

    /** Opens the login screen and logs in there. */
    public void logInAs(String email, String password) {
        launch(com.galvotor.activities.LoginActivity.class, new Intent());
        logIn(email, password);
    }

    /** Logs out from the screen that is open, as the settings' log-out does. */
    public void logOut() {
        ((com.galvotor.activities.BaseActivity) current()).logout();
        settle();
    }

    /** The texts that a screen shows, in order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of each row that a list shows. */
    public static List<String> rows(android.widget.ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)).toString());
        }
        return rows;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public void stop() throws Exception {
        server.stop();
    }
}
