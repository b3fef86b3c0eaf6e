/*
 * Marker type passed to CrashesDirectoryAdapter; it declares no methods.
 */
package metrica.bridge;

public interface ReporterEnvironment {

}
