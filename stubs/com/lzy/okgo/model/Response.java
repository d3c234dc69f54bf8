// Stand-in for OkGo 3 (com.lzy.okgo.model.Response): what a call handed back.
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final String message;

    /** message is the HTTP reason phrase, or the failure's text when the call failed. */
    public Response(T body, String message) {
        this.body = body;
        this.message = message;
    }

    public T body() {
        return body;
    }

    public String message() {
        return message;
    }
}
