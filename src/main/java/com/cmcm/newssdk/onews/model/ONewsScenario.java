/*
 * Immutable feed name, sent as the scenario parameter of every click report.
 */
package com.cmcm.newssdk.onews.model;

/**
 * The feed that an entry is shown in.
 */
public class ONewsScenario {

    private final String name;

    public ONewsScenario(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
