/*
 * Builds an RTM DataSender from a service context, an API key and an enabled flag, then stores it
 * through a wrapper. The package-private constructor takes a ready wrapper instead.
 */
package metrica.bridge;

import com.yandex.metrica.rtm.client.DataSender;
import com.yandex.metrica.rtm.client.ReporterDescriptor;

public class DataSenderService implements ServiceMarker {

    private final DataSender sender;

    /**
     * Any Throwable raised while building the sender reaches the caller.
     */
    public DataSenderService(ServiceContextMarker contextMarker, String apiKey, boolean enabled) throws Throwable {
        this(new DataSenderWrapper(
                new DataSender(
                        new ServiceReporterAdapter(contextMarker),
                        new ReporterDescriptor(apiKey, enabled)
                )
        ));
    }

    DataSenderService(DataSenderWrapper wrapper) throws Throwable {
        this.sender = wrapper.getSender();
    }
}
