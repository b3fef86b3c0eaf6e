package com.yandex.metrica.rtm.client;

/** Stand-in for AppMetrica's RTM crash-directory contract (not in the served Metrica library). */
public interface CrashesDirectoryProvider {
}
