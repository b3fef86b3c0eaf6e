package com.yandex.metrica.rtm.client;

/** Stand-in for AppMetrica's RTM reporter descriptor: an api key and whether it is enabled. */
public class ReporterDescriptor {
    public final String apiKey;
    public final boolean enabled;

    public ReporterDescriptor(String apiKey, boolean enabled) {
        this.apiKey = apiKey;
        this.enabled = enabled;
    }
}
