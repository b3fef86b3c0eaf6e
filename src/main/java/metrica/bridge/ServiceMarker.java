/*
 * Marker type implemented by DataSenderService; it declares no methods.
 */
package metrica.bridge;

public interface ServiceMarker {

}
