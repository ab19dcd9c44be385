package com.oblenix.vehicle.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ixledor.action.ShellAction;
import com.ixledor.action.event.GetDeviceStatus;
import com.ixledor.aidl.IShellService;
import com.ixledor.aidl.NaviInfoListener;
import com.oblenix.vehicle.bean.XinKeInfo;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Binds the vehicle's shell service and posts its callbacks on EventBus as XinKeInfo.
 * Types: 1-4 input lines 1-4 (1 is the whistle), 5 ACC changed (CommonUtils.IS_ON_FIRE is set
 * first), 6 password reply (in valueString).
 */
public class XinKeService extends Service {
    /**
     * The shell service's package; an implicit bind must name it.
     */
    public static final String SHELL_PACKAGE = "com.ixledor.ax5shell";

    public static IShellService iShellService;

    private final NaviInfoListener naviInfoListener = new NaviInfoListener.Stub() {
        @Override
        public void onACCStatusChange(int status) throws RemoteException {
            // Only ShellAction.ACC.OFF (1) is ignition off, as in MainActivity's getACCState check.
            CommonUtils.IS_ON_FIRE = status != ShellAction.ACC.OFF;
            EventBus.getDefault().post(new XinKeInfo(5, status, null));
        }

        @Override
        public void onFactroyReset() throws RemoteException {
        }

        @Override
        public void onRequestPassword() throws RemoteException {
        }

        @Override
        public void onResponsePassword(String password) throws RemoteException {
            EventBus.getDefault().post(new XinKeInfo(6, 0, password));
        }

        @Override
        public void onRecordEndStatus() throws RemoteException {
        }

        @Override
        public void onReverseStatus(int status) throws RemoteException {
        }

        @Override
        public void onInput1Status(int status) throws RemoteException {
            EventBus.getDefault().post(new XinKeInfo(1, status, null));
        }

        @Override
        public void onInput2Status(int status) throws RemoteException {
            EventBus.getDefault().post(new XinKeInfo(2, status, null));
        }

        @Override
        public void onInput3Status(int status) throws RemoteException {
            EventBus.getDefault().post(new XinKeInfo(3, status, null));
        }

        @Override
        public void onInput4Status(int status) throws RemoteException {
            EventBus.getDefault().post(new XinKeInfo(4, status, null));
        }

        @Override
        public void onPhoneScreenState(int state) throws RemoteException {
        }

        @Override
        public void onLauncherOk(boolean isOk) throws RemoteException {
        }

        @Override
        public void onCancelKeyguard() throws RemoteException {
        }

        @Override
        public void onKeyguardMode(int mode) throws RemoteException {
        }

        @Override
        public void onCancelKeyguardWhiteList(List<String> whiteList) throws RemoteException {
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iShellService = IShellService.Stub.asInterface(service);
            try {
                iShellService.registerNaviInfoListener(naviInfoListener);
            } catch (RemoteException e) {
                LogToFileUtils.e("新科aidl异常：" + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            iShellService = null;
        }
    };

    public XinKeService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ACC as the shell last published it; unset (-1) counts as on, like IS_ON_FIRE's default.
        CommonUtils.IS_ON_FIRE = GetDeviceStatus.getAccStatus() != ShellAction.ACC.OFF;
        Intent intent = new Intent(ShellAction.AIDL_ACTION);
        intent.setPackage(SHELL_PACKAGE);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }
}
