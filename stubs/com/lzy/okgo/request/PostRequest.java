// Stand-in for OkGo 3 (com.lzy.okgo.request.PostRequest): a POST with a JSON body or form fields.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private final Map<String, String> params = new LinkedHashMap<>();
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    /** A form field; the flags are accepted and ignored, a key given twice keeps the last value. */
    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return this;
    }

    @Override
    protected okhttp3.Request.Builder builder() {
        if (json != null) return new okhttp3.Request.Builder().post(RequestBody.create(JSON, json));
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
        return new okhttp3.Request.Builder().post(form.build());
    }
}
