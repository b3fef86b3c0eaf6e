/*
 * Holds one DataSender from construction and returns it unchanged from getSender.
 */
package metrica.bridge;

import com.yandex.metrica.rtm.client.DataSender;

class DataSenderWrapper {

    private final DataSender sender;

    public DataSenderWrapper(DataSender sender) {
        this.sender = sender;
    }

    public DataSender getSender() {
        return this.sender;
    }
}
