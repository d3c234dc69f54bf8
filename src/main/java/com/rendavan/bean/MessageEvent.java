/*
 * Carries either a success flag or a title and body; any field the chosen constructor does not set
 * stays false or null.
 */
package com.rendavan.bean;

public class MessageEvent {
    public boolean success;
    public String title;
    public String body;


    public MessageEvent(boolean success) {
        this.success = success;
    }

    public MessageEvent(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
