// Stand-in for AndroidX's ActivityResultRegistry: its tables, empty.
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Holds fields only; AndroidX's also dispatches results.
 */
public final class ActivityResultRegistry {
    public ComponentActivityBase activity;
    public Map<Integer, String> keyByCode;
    public Map<String, Integer> codeByKey;
    public Map<String, Object> callbacksByKey, parsedResults, pendingResults;
    public List<String> launchedKeys;
    public Bundle savedState;
}
