// Stand-in for Compose's RoundedCornerShape: four corner sizes in dp.
package unnamed;

public final class RoundedShape implements ShapeSpec {
    public final Float topStart, topEnd, bottomEnd, bottomStart;

    public RoundedShape(Float topStart, Float topEnd, Float bottomEnd, Float bottomStart) {
        this.topStart = topStart;
        this.topEnd = topEnd;
        this.bottomEnd = bottomEnd;
        this.bottomStart = bottomStart;
    }

    // A set mask bit keeps that corner of shape (bit 0 topStart … bit 3 bottomStart).
    public static RoundedShape copy(RoundedShape shape, Float topStart, Float topEnd, Float bottomEnd, Float bottomStart, int mask) {
        return new RoundedShape((mask & 1) != 0 ? shape.topStart : topStart, (mask & 2) != 0 ? shape.topEnd : topEnd,
                (mask & 4) != 0 ? shape.bottomEnd : bottomEnd, (mask & 8) != 0 ? shape.bottomStart : bottomStart);
    }
}
