// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location). A device and outside service,
// so a plain stand-in: start()/restart() deliver one fix on the main thread to every registered listener,
// its city from system property ygdj.location.city and its ad code from ygdj.location.adcode; without a city
// (or without setIsNeedAddress(true)) the fix has no address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String city = mOption.isNeedAddress ? System.getProperty("ygdj.location.city") : null;
                BDLocation location = new BDLocation(city, city == null ? null : System.getProperty("ygdj.location.adcode"));
                for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void restart() {
        stop();
        start();
    }
}
