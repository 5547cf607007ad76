// Stand-in for Compose's materialize: modifiers here need no composer.
package unnamed;

public final class ModifierMaterializer {
    public static UiModifier materialize(UiComposer composer, UiModifier modifier) {
        // Returns the modifier unchanged, while Compose's materialize expands composed modifiers.
        return modifier;
    }
}
