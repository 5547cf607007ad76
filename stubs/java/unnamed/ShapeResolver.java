// Stand-in for Material 3's shape token lookup: buttons are fully rounded.
package unnamed;

public final class ShapeResolver {
    public static ShapeSpec resolve(ShapeKey key, UiComposer composer) {
        // Any key gives 20 dp corners, while Material's full-corner token is half the height.
        return new RoundedShape(20f, 20f, 20f, 20f);
    }
}
