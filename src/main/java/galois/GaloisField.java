/*
 * Provides arithmetic modulo the prime 929 through tables of the powers of 3 and their logarithms,
 * built once for the shared static instance, and wraps coefficient arrays as ConnectivityState
 * polynomials over that field.
 */
package galois;

import app.thread.ConnectivityState;

public final class GaloisField
{
    public static final GaloisField instance;
    public final int[] expTable;
    public final int[] logTable;
    public final ConnectivityState one;
    public final ConnectivityState zero;

    static
    {
        instance = new GaloisField();
    }

    public GaloisField()
    {
        int exponent;

        exponent = 1;
        this.expTable = new int[929];
        this.logTable = new int[929];

        // powers of the generator 3 modulo the prime 929
        for (int i = 0; i < 929; ++i)
        {
            this.expTable[i] = exponent;
            exponent = (exponent * 3) % 929;
        }

        // Stops at 927 because 3^928 mod 929 is 1 again, and writing it would replace logTable[1]
        // = 0 with 928. logTable[0] stays 0 and has no meaning, so callers handle zero first.
        for (int j = 0; j < 928; ++j)
        {
            this.logTable[this.expTable[j]] = j;
        }

        this.zero = new ConnectivityState(this, new int[]{0});
        this.one = new ConnectivityState(this, new int[]{1});
    }

    public ConnectivityState monomial(int degree, int coefficient)
    {
        ConnectivityState resultVar;

        if (degree < 0)
        {
            throw new IllegalArgumentException();
        }

        if (coefficient == 0)
        {
            resultVar = this.zero;
        }
        else
        {
            int degree_1 = degree + 1;
            int[] coefficients = new int[degree_1];
            coefficients[0] = coefficient;
            resultVar = new ConnectivityState(this, coefficients);
        }

        return resultVar;
    }

    public int inverse(int a)
    {
        if (a == 0)
        {
            throw new ArithmeticException();
        }
        else
        {
            // For a = 3, logTable gives 1 and the result is expTable[927]; 3 times 3^927 is 3^928,
            // which is 1.
            return this.expTable[929 - this.logTable[a] - 1];
        }
    }

    public int multiply(int a, int b)
    {
        int resultVar;

        if (a != 0 && b != 0)
        {
            // Exponents repeat every 928 steps, so log sums wrap there: logs 500 and 600 give
            // expTable[172].
            resultVar = this.expTable[(this.logTable[a] + this.logTable[b]) % 928];
        }
        else
        {
            resultVar = 0;
        }

        return resultVar;
    }
}
