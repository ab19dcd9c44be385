/*
 * Shows a settings screen with two rows, each of which opens CommonUtils' parameter dialog
 * prefilled with an IP and a port read through SPUtils. The first row compares the dialog result
 * with the values read when the dialog opened. It shows a toast if nothing changed, and otherwise
 * stores both values and rebuilds CommonUtils.NAVI_AGENT_URL. The second row stores whatever comes
 * back under its own keys without comparing anything or touching a URL. The title bar's left
 * button closes the screen.
 */
package com.oblenix.vehicle.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.AllParaListener;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.SPUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.oblenix.vehicle.view.TitleView;

public class NaviParaSettingsActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi_para_settings);
        TitleView ctvNaviParaSettings = (TitleView) findViewById(R.id.ctv_navi_parameter_title);
        ctvNaviParaSettings.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RelativeLayout rlXsdd = (RelativeLayout) findViewById(R.id.rl_xsdd);
        rlXsdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fallbacks apply only when nothing is stored yet. These values are captured
                // by onResult, so the comparison there is against what was stored when the dialog
                // opened, not at the time of the result.
                String ipStr = (String) SPUtils.get(NaviParaSettingsActivity.this, "navi_ip", "203.0.113.10");
                String  portStr = (String) SPUtils.get(NaviParaSettingsActivity.this, "navi_port", "8202");
                CommonUtils.initAllParaDialog(NaviParaSettingsActivity.this, "请输入参数", false, false, "IP号", ipStr, "端口号", portStr, "", "", new AllParaListener() {
                    @Override
                    public void onResult(String ip, String port, String extra) {
                        if (ipStr.equals(ip) && portStr.equals(port)){
                            ToastUtils.showLongToast("与之前参数一致");
                        }else {
                            SPUtils.put(NaviParaSettingsActivity.this, "navi_ip", ip);
                            SPUtils.put(NaviParaSettingsActivity.this, "navi_port", port);
                            // Only this branch rebuilds the URL, always with a trailing slash, so
                            // unchanged input leaves the current URL as it is.
                            CommonUtils.NAVI_AGENT_URL = "http://" + ip + ":" + port + "/";
                        }
                    }
                });
            }
        });

        RelativeLayout rlGdnwys = (RelativeLayout) findViewById(R.id.rl_gdnwys);
        rlGdnwys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These keys are separate from navi_ip and navi_port, and they fall back to empty
                // strings when nothing is stored.
                String ipStr = (String) SPUtils.get(NaviParaSettingsActivity.this, "gaode_ip", "");
                String  portStr = (String) SPUtils.get(NaviParaSettingsActivity.this, "gaode_port", "");
                CommonUtils.initAllParaDialog(NaviParaSettingsActivity.this, "请输入参数", false, true, "IP号", ipStr, "端口号", portStr, "", "", new AllParaListener() {
                    @Override
                    public void onResult(String ip, String port, String extra) {
                        // Saved unconditionally, even when the values are unchanged. No toast is
                        // shown and CommonUtils.NAVI_AGENT_URL is not updated from these values.
                        SPUtils.put(NaviParaSettingsActivity.this, "gaode_ip", ip);
                        SPUtils.put(NaviParaSettingsActivity.this, "gaode_port", port);
                    }
                });
            }
        });

    }
}
