// Stand-in for Compose's map of provided composition locals.
package unnamed;

import java.util.HashMap;

public final class LocalMap extends HashMap<LocalKey, Object> {
}
