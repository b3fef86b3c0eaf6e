package com.yandex.metrica.rtm.client;

/** Stand-in for AppMetrica's RTM service-reporter contract (not in the served Metrica library). */
public interface IServiceReporter {
}
