/*
 * Creates a TLS SSLContext from a PKCS12 client certificate and a BKS trust store, both loaded
 * from the app's assets. It then posts an encoded body to an HTTPS URL through that context. Every
 * post calls getSSLContext again, so both asset files are opened and parsed for each request.
 * postJsonWithCer reads the answer on HTTP 200 and returns null otherwise. postJsonWithCerCon
 * returns the connection right after sending, so the caller reads the response.
 */
package com.rendavan.http;

import android.content.Context;

import com.rendavan.toolss.UtilVer;
import com.rendavan.toolss.Utilss;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

public class HttpVerUtil {
    // 证书相对路径
    private static final String KEY_STORE_CLIENT_PATH = "client1.p12";
    private static final String KEY_STORE_TRUST_PATH = "server1.bks";
    // 证书密码
    private static final String KEY_STORE_PASSWORD = "<KEYSTORE_PASSWORD>";
    private static final String KEY_STORE_TRUST_PASSWORD = "<KEYSTORE_PASSWORD>";

    // 证书类型
    private static final String KEY_STORE_TYPE_P12 = "PKCS12";
    private static final String KEY_STORE_TYPE_BKS = "bks";

    /**
     * Returns null if any step throws; the error is printed and logged, not rethrown. A failure
     * while loading a store is only printed by the inner catch, and the remaining steps then run
     * with that store.
     */
    private static SSLContext getSSLContext(Context mContext) {
        SSLContext sslContext = null;
        try {
            // 密钥库KeyStore
            KeyStore clientKeyStore = KeyStore.getInstance(KEY_STORE_TYPE_P12);
            KeyStore trustKeyStore = KeyStore.getInstance(KEY_STORE_TYPE_BKS);
            // 加载证书
            InputStream clientKeyStoreIn = mContext.getResources().getAssets()
                    .open(KEY_STORE_CLIENT_PATH);
            InputStream trustKeyStoreIn = mContext.getResources().getAssets()
                    .open(KEY_STORE_TRUST_PATH);

            try {
                // 加载客户端证书和信任证书
                clientKeyStore.load(clientKeyStoreIn,
                        KEY_STORE_PASSWORD.toCharArray());
                trustKeyStore.load(trustKeyStoreIn,
                        KEY_STORE_TRUST_PASSWORD.toCharArray());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    clientKeyStoreIn.close();
                } catch (Exception e2) {
                }
                try {
                    trustKeyStoreIn.close();
                } catch (Exception e2) {
                }
            }

            // 创建 sllcontext
            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustKeyStore);
            //Get a KeyManagerFactory that creates X509 key managers
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
            // The store password is also passed as the password for the private key, so the key
            // inside client1.p12 must use the same password.
            kmf.init(clientKeyStore, KEY_STORE_PASSWORD.toCharArray());

            // Passing null as the SecureRandom makes the context use its default source of
            // randomness.
            sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        } catch (Exception e) {
            e.printStackTrace();
            UtilVer.logStr("getSSLContext:" + e.getMessage());
        }
        return sslContext;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes the caller's
     * stream. An empty stream yields an empty array.
     */
    public static byte[] read2Byte(InputStream inStream) throws Exception {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            bout.write(buffer, 0, len);
        }
        bout.close();
        inStream.close();
        return bout.toByteArray();
    }

    public static String postJsonWithCer(Context mContext, String url, String input, String charSet) throws Exception {
        // If getSSLContext returned null, the getSocketFactory call below throws a
        // NullPointerException that propagates to the caller. In getVer, that exception becomes
        // "".
        SSLContext sslctx = getSSLContext(mContext);

        // Content-Length is taken from the encoded bytes, not the character count. For example, a
        // one-character "é" in UTF-8 counts as 2 bytes.
        byte[] buffer = input.getBytes(charSet);
        URL page = new URL(url);
        HttpsURLConnection conn = (HttpsURLConnection) page.openConnection();
        //设置SSLSocketFacory
        conn.setSSLSocketFactory(sslctx.getSocketFactory());
        // Delegates to the default verifier, so hostnames are checked as they would be without
        // this override.
        conn.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-javascript; charset=" + charSet);
        conn.setRequestProperty("Content-Length", String.valueOf(buffer.length));
        // Only the connect timeout is set. HttpURLConnection's read timeout defaults to 0, which
        // means no limit while waiting for the reply.
        conn.setConnectTimeout(5000);
        OutputStream output = conn.getOutputStream();
        output.write(buffer);
        output.flush();
        output.close();

        // The first getResponseCode call completes the request and reads the status line; the
        // second call in the if returns the cached code.
        Utilss.logStr("conn.getResponseCode():" + conn.getResponseCode());
        if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
            return UtilVer.getHttpReturnData(conn.getInputStream());
        } else {
            // On any status other than 200, the body and error stream are left unread.
            return null;
        }
    }

    /**
     * Identical setup to postJsonWithCer, including the possible NullPointerException when no
     * SSLContext could be built. It stops after writing the body, so the status is not read here.
     * The caller must call getResponseCode or getInputStream and close the connection.
     */
    public static HttpsURLConnection postJsonWithCerCon(Context mContext, String url, String input, String charSet) throws Exception {
        SSLContext sslctx = getSSLContext(mContext);

        byte[] buffer = input.getBytes(charSet);
        URL page = new URL(url);
        HttpsURLConnection conn = (HttpsURLConnection) page.openConnection();
        //设置SSLSocketFacory
        conn.setSSLSocketFactory(sslctx.getSocketFactory());
        conn.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-javascript; charset=" + charSet);
        conn.setRequestProperty("Content-Length", String.valueOf(buffer.length));
        conn.setConnectTimeout(5000);
        OutputStream output = conn.getOutputStream();
        output.write(buffer);
        output.flush();
        output.close();

        if (conn != null) {
            return conn;
        } else {
            return null;
        }
    }
}
