package com.yandex.metrica.rtm.service;

/** Stand-in for AppMetrica's RTM default-values contract (not in the served Metrica library). */
public interface DefaultValuesProvider {
}
