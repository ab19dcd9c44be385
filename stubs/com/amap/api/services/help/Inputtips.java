/* Stand-in for the AMap search SDK's input tips. It calls no server. */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers a query from the small place list in {@link Places}: every place whose name contains
 * the keyword (and, with the city limit on and a city given, lies in that city), delivered to the
 * listener on the main looper with code 1000.
 */
public class Inputtips {
    private static final int CODE_SUCCESS = 1000;

    private final InputtipsQuery query;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<Tip> tips = new ArrayList<Tip>();
                String keyword = query.getKeyword() == null ? "" : query.getKeyword();
                String city = query.getCity();
                boolean limitCity = query.getCityLimit() && city != null && city.length() > 0;
                for (Object[] place : Places.LIST) {
                    String name = (String) place[0];
                    if (!name.contains(keyword)) {
                        continue;
                    }
                    if (limitCity && !((String) place[1]).contains(city) && !city.contains((String) place[1])) {
                        continue;
                    }
                    tips.add(new Tip(name, new LatLonPoint((Double) place[2], (Double) place[3])));
                }
                if (listener != null) {
                    listener.onGetInputtips(tips, CODE_SUCCESS);
                }
            }
        });
    }
}
