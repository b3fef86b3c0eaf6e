/*
 * Marker type passed to DefaultValuesAdapter; it declares no methods.
 */
package metrica.bridge;

public interface ReporterConfig {
}
