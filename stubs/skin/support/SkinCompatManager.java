package skin.support;

/*
 * Stand-in for skin-support's SkinCompatManager (skin.support): switching the app's skin. The one
 * skin the app loads ("night.skin") is the platform's night mode, the default theme is day:
 * AppCompatDelegate's default night mode is set, and the running activities are brought into it in
 * place, as skins are: their resources switch to res/values-night and the colours their views show
 * are swapped for the night values (and back). An activity created later gets the mode as it starts. The skin loaded last is kept in shared preferences, and loadSkin() with no
 * name loads it again at start-up.
 */

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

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
                applyTo(activity);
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
        for (Activity activity : new ArrayList<>(mActivities)) {
            applyTo(activity);
        }
    }

    /**
     * Brings one activity into the current mode without recreating it: its resources' configuration
     * is switched (an AppCompat activity through its delegate, which leaves it running since the
     * manifest says it handles uiMode), then the colours its views already show are swapped for
     * their values in the other mode.
     */
    private void applyTo(Activity activity) {
        int night = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
                ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        Resources resources = activity.getResources();
        int before = resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getDelegate().applyDayNight();
        }
        if ((resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != night) {
            resources.updateConfiguration(withNight(resources.getConfiguration(), night), resources.getDisplayMetrics());
        }
        View decor = activity.getWindow() == null ? null : activity.getWindow().peekDecorView();
        if (before != night && decor != null) {
            recolour(decor, colourMap(activity, before, night));
        }
    }

    private static Configuration withNight(Configuration current, int night) {
        Configuration configuration = new Configuration(current);
        configuration.uiMode = night | (current.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
        return configuration;
    }

    /**
     * Each app colour's value in the mode left, mapped to its value in the mode entered.
     */
    private static Map<Integer, Integer> colourMap(Activity activity, int from, int to) {
        Map<Integer, Integer> map = new HashMap<>();
        Configuration current = activity.getResources().getConfiguration();
        Resources fromResources = activity.createConfigurationContext(withNight(current, from)).getResources();
        Resources toResources = activity.createConfigurationContext(withNight(current, to)).getResources();
        try {
            for (Field field : Class.forName(activity.getPackageName() + ".R$color").getFields()) {
                int id = field.getInt(null);
                int before = fromResources.getColor(id, null);
                int after = toResources.getColor(id, null);
                if (before != after) {
                    map.put(before, after);
                }
            }
        } catch (ReflectiveOperationException | Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return map;
    }

    private static void recolour(View view, Map<Integer, Integer> map) {
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable && map.containsKey(((ColorDrawable) background).getColor())) {
            view.setBackgroundColor(map.get(((ColorDrawable) background).getColor()));
        }
        if (view instanceof TextView && map.containsKey(((TextView) view).getCurrentTextColor())) {
            ((TextView) view).setTextColor(map.get(((TextView) view).getCurrentTextColor()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                recolour(((ViewGroup) view).getChildAt(i), map);
            }
        }
    }
}
