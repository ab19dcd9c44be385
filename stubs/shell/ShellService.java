// Stand-in for the vehicle's system shell service (bound by the action
// "com.ixledor.ax5shell.service.ShellService"): a plain device stand-in. It keeps the wake time,
// sleep, shutdown timer and password the app gives it (keyguard, screen state and record end are
// taken and dropped) and raises the NaviInfoListener callbacks a vehicle would: ignition off/on,
// input lines 1-4 and the password reply. Nothing here powers anything down; a run or test reads
// the getters.
package shell;

import android.os.RemoteException;

import com.ixledor.action.ShellAction;
import com.ixledor.aidl.IShellService;
import com.ixledor.aidl.NaviInfoListener;

import java.util.List;

public class ShellService extends IShellService.Stub {
    private NaviInfoListener listener;
    private int accState = ShellAction.ACC.ON;
    private int wakelockMs;
    private boolean sleeping;
    private int shutDownMs;
    private boolean shutDownArmed;
    private String administratorPassword;

    // ---- calls from the app ----

    @Override
    public void setAnkeWakelock(int ms) throws RemoteException {
        wakelockMs = ms;
    }

    @Override
    public void cancelAnkeWakelock() throws RemoteException {
        wakelockMs = 0;
    }

    @Override
    public void continueSleepFromWakelock() throws RemoteException {
        sleeping = true;
    }

    @Override
    public void goToSleep() throws RemoteException {
        sleeping = true;
    }

    @Override
    public void wakeUp() throws RemoteException {
        sleeping = false;
    }

    @Override
    public void sleepShutDownAndroid(int ms) throws RemoteException {
        shutDownMs = ms;
        shutDownArmed = true;
    }

    @Override
    public void cancelSleepShutDownAndroid() throws RemoteException {
        shutDownArmed = false;
    }

    @Override
    public int getACCState() throws RemoteException {
        return accState;
    }

    @Override
    public void cancelKeyguard() throws RemoteException {
    }

    @Override
    public void setCancelKeyguardWhiteList(List<String> whiteList) throws RemoteException {
    }

    @Override
    public void setRecordEndStatus() throws RemoteException {
    }

    @Override
    public void setPhoneScreenState(int state) throws RemoteException {
    }

    @Override
    public void setAdministratorPassword(String password) throws RemoteException {
        administratorPassword = password;
    }

    @Override
    public void registerNaviInfoListener(NaviInfoListener listener) throws RemoteException {
        this.listener = listener;
    }

    // ---- what the vehicle does ----

    public void accOff() throws RemoteException {
        accState = ShellAction.ACC.OFF;
        listener.onACCStatusChange(accState);
    }

    public void accOn() throws RemoteException {
        accState = ShellAction.ACC.ON;
        listener.onACCStatusChange(accState);
    }

    /**
     * Input line 1..4 (line 1 is the whistle); status 1 is connected.
     */
    public void input(int line, int status) throws RemoteException {
        switch (line) {
            case 1:
                listener.onInput1Status(status);
                break;
            case 2:
                listener.onInput2Status(status);
                break;
            case 3:
                listener.onInput3Status(status);
                break;
            case 4:
                listener.onInput4Status(status);
                break;
            default:
                throw new IllegalArgumentException("input line " + line);
        }
    }

    /**
     * Answers with the administrator password the app last set.
     */
    public void answerPassword() throws RemoteException {
        listener.onResponsePassword(administratorPassword);
    }

    // ---- what a run or test reads ----

    public int getWakelockMs() {
        return wakelockMs;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public int getShutDownMs() {
        return shutDownMs;
    }

    public boolean isShutDownArmed() {
        return shutDownArmed;
    }
}
