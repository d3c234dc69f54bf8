package com.rendavan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.KeyManagerFactorySpi;
import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.SSLContext;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

import server.JzfwServer;

/**
 * The backend stand-in for tests: started once per JVM on free ports (several Robolectric sandboxes share it
 * through the ygdj.* system properties), plus what this JVM lacks for the app's HTTPS code: a "BKS" KeyStore
 * (BouncyCastle) and a KeyManagerFactory named "X509" (as on Android; here it hands over to SunX509).
 * Call start() from @BeforeClass, before the app's classes read the settings.
 */
public class TestBackend {

    private static JzfwServer server;

    public static synchronized void start() throws Exception {
        // Test classes share a sandbox: screens an earlier class left open stay subscribed to the static
        // EventBus, and a click left pending keeps ButterKnife's static click switch off. Start each class clean.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) Security.addProvider(new BouncyCastleProvider());
        try {
            KeyManagerFactory.getInstance("X509");
        } catch (NoSuchAlgorithmException e) {
            Security.addProvider(new Provider("YgdjX509", "1.0", "KeyManagerFactory X509 = SunX509") {
                {
                    putService(new Service(this, "KeyManagerFactory", "X509", X509.class.getName(), null, null) {
                        @Override
                        public Object newInstance(Object param) throws NoSuchAlgorithmException {
                            return new X509();
                        }
                    });
                }
            });
        }
        if (System.getProperty("ygdj.server") != null) return;
        // The stand-in serves with the JDK's TLS, whose classes set up their curves with the first provider's EC
        // parameters; Robolectric's Conscrypt cannot do that, so it steps aside while they are made.
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) Security.removeProvider("Conscrypt");
        try {
            SSLContext jdk = SSLContext.getInstance("TLS", "SunJSSE");
            jdk.init(null, null, null);
            jdk.createSSLEngine();
            server = JzfwServer.start(0, 0);
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
        }
        System.setProperty("ygdj.server", "https://127.0.0.1:" + server.httpsPort + "/JZFWServer");
        System.setProperty("ygdj.server1", "http://127.0.0.1:" + server.httpPort);
        System.setProperty("ygdj.ctid", "http://127.0.0.1:" + server.httpPort + "/ctidtest/qrcode/");
        System.setProperty("ygdj.chatbot", "http://127.0.0.1:" + server.httpPort + "/api/query");
    }

    /** Runs the main looper and waits until the condition holds; false after ms milliseconds. */
    public static boolean waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
    }

    /** KeyManagerFactory "X509": the JDK's SunX509 under Android's name. */
    public static class X509 extends KeyManagerFactorySpi {
        private final KeyManagerFactory sun;

        public X509() throws NoSuchAlgorithmException {
            sun = KeyManagerFactory.getInstance("SunX509");
        }

        @Override
        protected void engineInit(KeyStore ks, char[] password)
                throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
            sun.init(ks, password);
        }

        @Override
        protected void engineInit(ManagerFactoryParameters spec) throws InvalidAlgorithmParameterException {
            sun.init(spec);
        }

        @Override
        protected KeyManager[] engineGetKeyManagers() {
            return sun.getKeyManagers();
        }
    }
}
