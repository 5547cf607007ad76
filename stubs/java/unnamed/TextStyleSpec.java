// Stand-in for Compose's TextStyle: colour (packed as Compose packs sRGB), size in sp, weight.
package unnamed;

public final class TextStyleSpec {
    public final long color;
    public final float fontSize;
    public final int fontWeight;

    public TextStyleSpec(long color, float fontSize, int fontWeight) {
        this.color = color;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
    }

    // A set mask bit keeps base's field (bit 0 colour, bit 3 weight); the size is always base's.
    public static TextStyleSpec copyWith(TextStyleSpec base, long color, long fontSize, Object fontStyle, int fontWeight,
            long letterSpacing, long lineHeight, Object fontFamily, int mask) {
        return new TextStyleSpec((mask & 1) != 0 ? base.color : color, base.fontSize, (mask & 8) != 0 ? base.fontWeight : fontWeight);
    }
}
