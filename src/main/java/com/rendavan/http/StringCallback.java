package com.rendavan.http;

import com.lzy.okgo.model.Response;
import com.rendavan.toolss.UtilVer;

/**
 * The project's callback for String bodies: OkGo's StringCallback whose onSuccess and onError only
 * log, so subclasses may call them through super.
 */
public class StringCallback extends com.lzy.okgo.callback.StringCallback {

    @Override
    public void onSuccess(Response<String> response) {
        UtilVer.logStr("onSuccess:" + response.body());
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        UtilVer.logStr("onError:" + response.message());
    }
}
