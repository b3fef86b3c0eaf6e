/*
 * Contract for anything that accepts a Bundle of report data.
 */
package metrica.bridge;

import android.os.Bundle;

public interface DataReporter {

    void reportData(Bundle bundle);
}
