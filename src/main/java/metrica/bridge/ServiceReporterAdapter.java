/*
 * Provides the RTM IServiceReporter, constructed from a ServiceContextMarker.
 */
package metrica.bridge;

import com.yandex.metrica.rtm.client.IServiceReporter;

public class ServiceReporterAdapter implements IServiceReporter {

    public ServiceReporterAdapter(ServiceContextMarker contextMarker) {
    }
}
