package com.oblenix.vehicle;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.ixledor.action.ShellAction;
import com.oblenix.vehicle.activity.MainActivity;
import com.oblenix.vehicle.comm.NettyManager;
import com.oblenix.vehicle.service.XinKeService;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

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
        CommonUtils.ALLOW_CPNNECT = false;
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
    }
}
