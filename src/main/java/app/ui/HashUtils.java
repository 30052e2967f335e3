/*
 * Folds a policy object's hashCode into a running hash as (result + hash) * multiplier, wrapping
 * on int overflow.
 */
package app.ui;

public final class HashUtils {

    public static int combineHash(v1.y_2 subcomposeSlotReusePolicy, int result, int multiplier) {
        int hash = subcomposeSlotReusePolicy.hashCode();
        int tmp = result + hash;
        // Example: result 3, hash 5 and multiplier 31 give 248.
        return tmp * multiplier;
    }
}
