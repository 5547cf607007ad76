// Stand-in for AndroidX's SavedStateRegistry: an empty holder.
package unnamed;

public final class SavedStateRegistry {
    public SavedStateRegistry(byte mode) {
    }
}
