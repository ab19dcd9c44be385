/*
 * Runs the system ping against a host typed by the user and shows the captured output on screen. A
 * click builds the command and runs pingCommand on a new thread, so the UI never blocks on the
 * process. pingCommand posts the text to handler, which updates the screen on the main thread.
 */
package com.oblenix.vehicle.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PingActivity extends AppCompatActivity {

    private String ping;
    private Button btnPing;
    private EditText edPing;
    private TextView tvShow;
    /**
     * Options for 4 echo requests, 1 second apart, with 64-byte payloads. Each option is padded
     * with spaces so the strings can be concatenated directly.
     */
    String countCmd = " -c 4 ";
    String sizeCmd = " -s 64 ";
    String timeCmd = " -i 1 ";
    /**
     * Created during field setup on the UI thread, so it runs on the main looper and may touch
     * tvShow. what 1 and 2 choose the toast; the text is shown either way.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what==1){
                ToastUtils.showShortToast("ping成功");
            }else if(msg.what == 2){
                ToastUtils.showShortToast("ping失败");
            }
            tvShow.setText((String) msg.obj);
        }
    };
    String results = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping);
        edPing = (EditText) findViewById(R.id.ed_ping);
        btnPing = (Button) findViewById(R.id.btn_ping);
        tvShow = (TextView) findViewById(R.id.tv_show);
        btnPing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, input " myhost " gives "ping -c 4  -i 1  -s 64 myhost". The doubled
                // spaces are harmless because exec(String) splits on whitespace.
                ping = "ping" + countCmd + timeCmd + sizeCmd + edPing.getText().toString().trim();
                startPing();
            }
        });

        findViewById(R.id.rl_ping_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void startPing() {
        // Starts a fresh thread on each click. Because pingCommand is synchronized, a later click
        // waits for the running ping to finish.
        new Thread() {
            @Override
            public void run() {
                pingCommand(ping);
            }
        }.start();
    }

    /**
     * Appends ping's output to results, then posts 1 or 2 to handler with it and empties results
     * for the next ping; one ping runs at a time. On an IO or interrupt exception isSuccess stays
     * false, so the failure message is sent; an IO failure adds its reason to the transcript.
     */
    public synchronized boolean pingCommand(final String command) {

        java.lang.Process process = null;
        boolean isSuccess = false;
        BufferedReader successReader = null;
        try {
            process = Runtime.getRuntime().exec(command);
            if (process == null) {
                results += "ping fail:process is null.+\n";
                return false;
            }

            successReader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            String line = null;

            // readLine returns null only once ping closes its output, so the loop collects every
            // reply line first.
            while ((line = successReader.readLine()) != null) {
                results += line + "\n";
            }
            // The exit status decides the result: 0 counts as success, anything else as failure.
            int status = process.waitFor();

            if (status == 0) {
                LogToFileUtils.e("exec cmd success:" + command);
                results += "exec cmd success:" + command + "\n";
                isSuccess = true;
            } else {
                LogToFileUtils.e("exec cmd fail.");
                results += "exec cmd fail.\n";
      }
      LogToFileUtils.e("exec finished.");
      results += "exec finished.\n";

    } catch (IOException e) {
      results += "ping fail:" + e.getMessage() + "\n";
    } catch (InterruptedException e) {
      // Restores the interrupt flag that the catch cleared.
      Thread.currentThread().interrupt();
    } finally {
      if (process != null) {
        process.destroy();
      }
      try {
        if (successReader != null) {
          successReader.close();
        }
      } catch (IOException e) {
      }
    }
    if (isSuccess) {
      handler.obtainMessage(1, results).sendToTarget();
    } else {
      handler.obtainMessage(2, results).sendToTarget();
    }
    results = "";
    return isSuccess;
  }
}
