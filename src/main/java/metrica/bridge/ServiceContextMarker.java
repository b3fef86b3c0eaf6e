/*
 * Marker type passed to ServiceReporterAdapter and DataSenderService; declares no methods.
 */
package metrica.bridge;

public interface ServiceContextMarker {

}
