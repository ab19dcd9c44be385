package skin.support;

/*
 * Stand-in for skin-support's SkinCompatManager (skin.support): switching the app's skin. The one
 * skin the app loads ("night.skin") is the platform's night mode, the default theme is day:
 * AppCompatDelegate's default night mode is set, and the running activities are brought into it
 * (AppCompat activities through their delegate, which recreates them; other activities are
 * recreated), so that resources from res/values-night show. An activity created later gets the
 * mode as it starts. The skin loaded last is kept in shared preferences, and loadSkin() with no
 * name loads it again at start-up.
 */

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinLayoutInflater;

public class SkinCompatManager {
    private static final String PREFS_NAME = "skin_support";
    private static final String KEY_SKIN = "skin_name";

    private static SkinCompatManager sInstance;

    private final Application mApplication;
    private final List<Activity> mActivities = new ArrayList<>();
    private final List<SkinLayoutInflater> mInflaters = new ArrayList<>();
    private boolean mSkinStatusBarColorEnable = true;
    private boolean mSkinWindowBackgroundEnable = true;

    private SkinCompatManager(Application application) {
        mApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
                applyTo(activity, false);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }
        });
    }

    /**
     * Sets up skinning for the application's activities; call once, from Application.onCreate.
     */
    public static SkinCompatManager withoutActivity(Application application) {
        sInstance = new SkinCompatManager(application);
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        mInflaters.add(inflater);
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        mSkinStatusBarColorEnable = enable;
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        mSkinWindowBackgroundEnable = enable;
        return this;
    }

    /**
     * Loads the skin that was loaded last, or the default theme if there is none.
     */
    public void loadSkin() {
        String skinName = preferences().getString(KEY_SKIN, "");
        if (skinName.isEmpty()) {
            restoreDefaultTheme();
        } else {
            loadSkin(skinName);
        }
    }

    public void loadSkin(String skinName) {
        preferences().edit().putString(KEY_SKIN, skinName).apply();
        setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }

    public void restoreDefaultTheme() {
        preferences().edit().putString(KEY_SKIN, "").apply();
        setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    private SharedPreferences preferences() {
        return mApplication.getSharedPreferences(PREFS_NAME, Application.MODE_PRIVATE);
    }

    private void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
        // A copy, since recreating an activity may remove it from the list.
        for (Activity activity : new ArrayList<>(mActivities)) {
            applyTo(activity, true);
        }
    }

    /**
     * Brings one activity into the current mode. An AppCompat activity is left to its delegate.
     * Another activity is recreated if it is running, or else has its resources' configuration
     * changed while it is being created, before its views are inflated.
     */
    private void applyTo(Activity activity, boolean running) {
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getDelegate().applyDayNight();
            return;
        }
        int night = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
                ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        Resources resources = activity.getResources();
        Configuration current = resources.getConfiguration();
        if ((current.uiMode & Configuration.UI_MODE_NIGHT_MASK) == night) {
            return;
        }
        if (running) {
            activity.recreate();
        } else {
            Configuration configuration = new Configuration(current);
            configuration.uiMode = night | (current.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
