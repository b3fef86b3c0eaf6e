package com.yandex.metrica.rtm.service;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.rtm.client.CrashesDirectoryProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for AppMetrica's RTM event proxy: on the executor, reports the bundle's entries as the
 * attributes of one "rtm" event through the served Metrica library.
 */
public class EventToReporterProxy {
    private final Executor executor;

    public EventToReporterProxy(CrashesDirectoryProvider provider, Context context, Executor executor,
                                DefaultValuesProvider defaults) {
        this.executor = executor;
    }

    public void reportData(Bundle bundle) {
        Map<String, Object> attributes = new HashMap<>();
        for (String key : bundle.keySet()) {
            attributes.put(key, String.valueOf(bundle.get(key)));
        }
        executor.execute(() -> YandexMetrica.reportEvent("rtm", attributes));
    }
}
