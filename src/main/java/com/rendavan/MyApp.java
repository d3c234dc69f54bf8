package com.rendavan;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.rendavan.toolss.UtilVer;

import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * The Application: hands out the app context and sets up OkGo. HttpVer.IP is HTTPS with a client
 * certificate, so OkGo's client uses the same keys as HttpVerUtil: client key assets/client1.p12
 * (PKCS12), trust store assets/server1.bks (BKS), same password; the host name is checked as usual.
 */
public class MyApp extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        OkGo.getInstance().init(this);
        try {
            char[] password = "<KEYSTORE_PASSWORD>".toCharArray();
            KeyStore clientKeyStore = KeyStore.getInstance("PKCS12");
            clientKeyStore.load(getAssets().open("client1.p12"), password);
            KeyStore trustKeyStore = KeyStore.getInstance("bks");
            trustKeyStore.load(getAssets().open("server1.bks"), password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
            kmf.init(clientKeyStore, password);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustKeyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) tmf.getTrustManagers()[0])
                    .build());
        } catch (Exception e) {
            // Without the keys OkGo keeps its default client: plain HTTP still works.
            UtilVer.logStr("MyApp ssl:" + e);
        }
    }
}
