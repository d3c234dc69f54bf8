// Stand-in for OkGo 3 (com.lzy.okgo.request.base.Request): builds an OkHttp call, runs it in the
// background and hands the outcome to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {

    protected final String url;
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The method and body of the call. */
    protected abstract okhttp3.Request.Builder builder();

    /**
     * Calls onStart at once, then onSuccess (2xx reply, converted off the main thread) or onError
     * (other status, IO or conversion failure), then onFinish, both on the main thread.
     */
    public void execute(final AbsCallback<T> callback) {
        callback.onStart(this);
        okhttp3.Request request = builder().url(url).tag(tag).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, false, new Response<T>(null, String.valueOf(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    if (!raw.isSuccessful()) {
                        deliver(call, callback, false, new Response<T>(null, "HTTP " + raw.code() + " " + raw.message()));
                    } else {
                        T body = callback.convertResponse(raw);
                        deliver(call, callback, true, new Response<>(body, raw.message()));
                    }
                } catch (Throwable e) {
                    deliver(call, callback, false, new Response<T>(null, String.valueOf(e)));
                } finally {
                    raw.close();
                }
            }
        });
    }

    private static <T> void deliver(final Call call, final AbsCallback<T> callback, final boolean success,
                                    final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (call.isCanceled()) return;
            if (success) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
