/*
 * Provides the RTM CrashesDirectoryProvider, constructed from a ReporterEnvironment.
 */
package metrica.bridge;

import com.yandex.metrica.rtm.client.CrashesDirectoryProvider;

public class CrashesDirectoryAdapter implements CrashesDirectoryProvider {

    public CrashesDirectoryAdapter(ReporterEnvironment environment) {
    }
}
