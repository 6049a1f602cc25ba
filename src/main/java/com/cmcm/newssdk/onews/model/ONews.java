/*
 * Immutable holder of a news entry's id, which rows report on click.
 */
package com.cmcm.newssdk.onews.model;

/**
 * A news entry of the feed.
 */
public class ONews {

    private final String id;

    public ONews(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
