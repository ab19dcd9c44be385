package com.oblenix.vehicle;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatDelegate;

import com.ixledor.action.ShellAction;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblenix.vehicle.activity.MainActivity;
import com.oblenix.vehicle.activity.SingleRouteCalculateActivity;
import com.oblenix.vehicle.comm.NettyManager;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.service.XinKeService;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import dispatch.DispatchCentre;
import shell.ShellService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on its host the way a device does: the dispatch-centre stand-in listening on
 * 127.0.0.1, the shell-service stand-in bound for its action, a location fix, the settings pointing
 * at 127.0.0.1, the permissions granted; then MyAppliction (Robolectric, from the manifest) and the
 * launcher MainActivity, and each service the app starts. Used by the tests and by the start.
 */
public class AppHarness {
    public static final int TCP = Integer.getInteger("centre.tcp", DispatchCentre.TCP_PORT);
    public static final int HTTP = Integer.getInteger("centre.http", DispatchCentre.HTTP_PORT);
    public final ShellService shell = new ShellService();
    public ActivityController<MainActivity> main;
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public MainActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        SPUtils.put(app, "IPStandBy", "127.0.0.1");
        SPUtils.put(app, "TCPSTandBy", String.valueOf(TCP));
        SPUtils.put(app, "navi_ip", "127.0.0.1");
        SPUtils.put(app, "navi_port", String.valueOf(HTTP));
        if (DispatchCentre.tcpPort() <= 0) {
            DispatchCentre.start(TCP, HTTP);
        }
        Intent shellIntent = new Intent(ShellAction.AIDL_ACTION).setPackage(XinKeService.SHELL_PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(shellIntent,
                new ComponentName(XinKeService.SHELL_PACKAGE, ShellService.class.getName()), shell);
        fix(30.2741, 120.1551);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        if (TCP != DispatchCentre.TCP_PORT || HTTP != DispatchCentre.HTTP_PORT) {
            // Other ports than the NetWorkInfo row's (-Dcentre.tcp/-Dcentre.http, for runs side by side).
            CommonUtils.TCP = String.valueOf(TCP);
            CommonUtils.HTTP = String.valueOf(HTTP);
            CommonUtils.BASE_URL = "http://" + CommonUtils.IP + ":" + CommonUtils.HTTP + "/";
        }
        startServices();
        return main.get();
    }

    /** A GPS fix (WGS-84) on the platform's LocationManager. */
    public static void fix(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setSpeed(10);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
    }

    /** Creates and starts each service the app asked for since the last call, as the platform does. */
    @SuppressWarnings("unchecked")
    public void startServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue; // the shell service's bind, answered by the stand-in registered above
            }
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
            services.add(service);
        }
        idle();
    }

    /** The activity that from started, created as the platform does; stop() destroys it. */
    public <T extends Activity> T started(Activity from, Class<T> type) throws Exception {
        if (!waitFor(() -> {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            return intent != null && type.getName().equals(intent.getComponent().getClassName());
        }, 10000)) {
            throw new AssertionError(type.getSimpleName() + " not started");
        }
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    /** Creates the activity for the intent; stop() destroys it. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Starts the dispatch centre with one of centre.json's settings changed ("IsPay", true ...). */
    public static void centreWith(String key, Object value) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/dispatch/centre.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject settings = data.getAsJsonObject("settings");
        if (value instanceof Boolean) {
            settings.addProperty(key, (Boolean) value);
        } else {
            settings.addProperty(key, String.valueOf(value));
        }
        File file = File.createTempFile("centre", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("dispatch.centre", file.getPath());
        DispatchCentre.start(TCP, HTTP);
    }

    /** Runs the main looper for a while, its clock in step with real time. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
        }
    }

    /** Runs the main looper until the condition holds; false when it still doesn't after the time given. */
    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle();
        }
        return true;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits until the app is online and has its settings from the centre. */
    public boolean online() throws Exception {
        return waitFor(() -> CommonUtils.ON_LINE && !"00000".equals(MainActivity.ambCode), 15000);
    }

    public void stop() {
        CommonUtils.ALLOW_CONNECT = false;
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        NettyManager.closeTCP();
        idle();
        // What the next start waits for (online()) begins unset again.
        CommonUtils.ON_LINE = false;
        MainActivity.ambCode = "00000";
        closeDatabase();
    }

    /** DBHelper keeps its first instance; the next test's application gets a fresh one. */
    public static void closeDatabase() {
        try {
            Field field = DBHelper.class.getDeclaredField("sqlHelper");
            field.setAccessible(true);
            DBHelper helper = (DBHelper) field.get(null);
            if (helper != null) {
                helper.close();
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** After stop(), as if the next test were a new process: the centre forgets the vehicle, the statics start over. */
    public static void forget() {
        DispatchCentre.stop();
        CentreLog.clear();
        System.clearProperty("dispatch.centre");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        CommonUtils.isUseMPDS = false;
        MainActivity.stateCode = 8;
        SingleRouteCalculateActivity.naviType = -1;
        SingleRouteCalculateActivity.mHandler = null;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // The next-state button's repeat-press window (isFastClick) starts over too.
        try {
            Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
