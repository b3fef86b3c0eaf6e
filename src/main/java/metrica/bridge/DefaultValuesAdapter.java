/*
 * Provides the RTM DefaultValuesProvider, constructed from a ReporterConfig.
 */
package metrica.bridge;

import com.yandex.metrica.rtm.service.DefaultValuesProvider;

class DefaultValuesAdapter implements DefaultValuesProvider {

    DefaultValuesAdapter(ReporterConfig config) {
    }
}
