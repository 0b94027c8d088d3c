package com.ixnotia.app.common.model;

/**
 * An EventBus event: what happened (tag) and its payload (content).
 */
public class EventMessage<T> {
    public String tag;
    public T content;

    public EventMessage(String tag, T content) {
        this.tag = tag;
        this.content = content;
    }
}
