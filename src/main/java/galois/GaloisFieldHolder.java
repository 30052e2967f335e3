/*
 * Holds the one GaloisField built by that class's static initializer.
 */
package galois;

public final class GaloisFieldHolder
{
    public final GaloisField field;

    public GaloisFieldHolder()
    {
        field = GaloisField.instance;
    }
}
