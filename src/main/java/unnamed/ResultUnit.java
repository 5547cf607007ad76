/*
 * The single no-value result that callbacks and suppliers return.
 */
package unnamed;

public final class ResultUnit {
    public static final ResultUnit INSTANCE = new ResultUnit();
}
