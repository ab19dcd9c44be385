package skin.support;

/*
 * Stand-in for skin-support's SkinCompatManager (skin.support): switching the app's skin. The one
 * skin the app loads ("night.skin") is the platform's night mode, the default theme is day:
 * AppCompatDelegate's default night mode is set and the running activities are brought into it in
 * place, as skins are, without being recreated: their resources switch to res/values-night, and each
 * view whose layout gave it a colour resource as background or text colour gets that colour's value
 * in the new mode (unless the app has since set another colour on it). Views are noted as they are
 * inflated, through a LayoutInflater factory that creates them as AppCompat or the platform would.
 * An activity created later gets the mode as it starts. The skin loaded last is kept in shared
 * preferences, and loadSkin() with no name loads it again at start-up.
 */

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import skin.support.app.SkinLayoutInflater;

public class SkinCompatManager {
    private static final String PREFS_NAME = "skin_support";
    private static final String KEY_SKIN = "skin_name";
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app.", "android.view."};

    private static SkinCompatManager sInstance;

    private final Application mApplication;
    /** The running activities, each with its views that have colour resources: {background, text}. */
    private final Map<Activity, Map<View, int[]>> mActivities = new HashMap<>();

    private SkinCompatManager(Application application) {
        mApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                Map<View, int[]> views = new WeakHashMap<>();
                mActivities.put(activity, views);
                LayoutInflater inflater = activity.getLayoutInflater();
                if (inflater.getFactory() == null) {
                    inflater.setFactory2(new SkinFactory(activity, inflater, views));
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                applyTo(activity, new Configuration(activity.getResources().getConfiguration()));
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
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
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
        // Each activity's configuration is taken before any is switched: activities may share their
        // resources' implementation, so switching one switches the others' configuration too.
        Map<Activity, Configuration> before = new HashMap<>();
        for (Activity activity : mActivities.keySet()) {
            before.put(activity, new Configuration(activity.getResources().getConfiguration()));
        }
        for (Map.Entry<Activity, Configuration> entry : before.entrySet()) {
            applyTo(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Brings one activity from the configuration it had (before) into the current mode: its
     * resources' configuration (an AppCompat activity through its delegate, which leaves it running
     * since the manifest says it handles uiMode), then the colours of its noted views.
     */
    private void applyTo(Activity activity, Configuration before) {
        int night = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
                ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        Resources resources = activity.getResources();
        if ((before.uiMode & Configuration.UI_MODE_NIGHT_MASK) == night) {
            return;
        }
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getDelegate().applyDayNight();
        }
        if ((resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != night) {
            Configuration configuration = new Configuration(before);
            configuration.uiMode = night | (before.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        Resources old = activity.createConfigurationContext(before).getResources();
        for (Map.Entry<View, int[]> entry : mActivities.get(activity).entrySet()) {
            View view = entry.getKey();
            int background = entry.getValue()[0];
            int text = entry.getValue()[1];
            if (background != 0 && view.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) view.getBackground()).getColor() == old.getColor(background, null)) {
                view.setBackgroundColor(resources.getColor(background, null));
            }
            if (text != 0 && view instanceof TextView && ((TextView) view).getCurrentTextColor() == old.getColor(text, null)) {
                ((TextView) view).setTextColor(resources.getColorStateList(text, null));
            }
        }
    }

    /**
     * Creates each view of an activity's layouts as AppCompat (for its activities) or the platform
     * would, and notes the colour resources its layout gives it.
     */
    private static class SkinFactory implements LayoutInflater.Factory2 {
        private final Activity activity;
        private final LayoutInflater inflater;
        private final Map<View, int[]> views;

        SkinFactory(Activity activity, LayoutInflater inflater, Map<View, int[]> views) {
            this.activity = activity;
            this.inflater = inflater;
            this.views = views;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            View view = null;
            if (activity instanceof AppCompatActivity) {
                view = ((AppCompatActivity) activity).getDelegate().createView(parent, name, context, attrs);
            }
            for (int i = 0; view == null && i < PREFIXES.length; i++) {
                try {
                    view = inflater.createView(context, name, name.indexOf('.') >= 0 ? null : PREFIXES[i], attrs);
                } catch (ClassNotFoundException e) {
                    // not in this package: the next prefix, or left to the platform (e.g. fragment)
                }
            }
            if (view != null) {
                int[] colours = {colour(context, attrs, "background"), colour(context, attrs, "textColor")};
                if (colours[0] != 0 || colours[1] != 0) {
                    views.put(view, colours);
                }
            }
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }

        private static int colour(Context context, AttributeSet attrs, String attribute) {
            int id = attrs.getAttributeResourceValue(ANDROID, attribute, 0);
            return id != 0 && "color".equals(context.getResources().getResourceTypeName(id)) ? id : 0;
        }
    }
}
