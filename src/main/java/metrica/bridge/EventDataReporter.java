/*
 * Sends report Bundles through an RTM EventToReporterProxy, which is either built from the
 * environment, context, executor and config or passed in directly.
 */
package metrica.bridge;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.rtm.service.EventToReporterProxy;

import java.util.concurrent.Executor;

public class EventDataReporter implements DataReporter {

    private final EventToReporterProxy proxy;

    public EventDataReporter(ReporterEnvironment environment, Context context, Executor executor, ReporterConfig config) {
        this(new EventToReporterProxy(new CrashesDirectoryAdapter(environment), context, executor, new DefaultValuesAdapter(config)));
    }

    @Override
    public void reportData(Bundle bundle) {
        // Any Throwable from the proxy is caught here, so reportData never throws to its caller.
        try {
            this.proxy.reportData(bundle);
        } catch (Throwable ignored) {

        }
    }

    EventDataReporter(EventToReporterProxy proxy) {
        this.proxy = proxy;
    }
}
