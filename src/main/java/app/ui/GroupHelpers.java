/*
 * Calls composer.f three times in a fixed order: inputSize, then startSize, then rootKey.
 */
package app.ui;

public final class GroupHelpers {

    public static void startGroups(i0.g_2 composer, int inputSize, int startSize, int rootKey) {
        composer.f(inputSize);
        composer.f(startSize);
        composer.f(rootKey);
    }
}
