/*
 * An immutable integer coordinate compared by value.
 */
package barcode;

public class Point
{
	public final int x;
	public final int y;

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	@Override
	public final boolean equals(Object other)
	{
		if(!(other instanceof Point))
		{
			return false;
		}
		else
		{
			Point p = (Point) other;
			return this.x == p.x && this.y == p.y;
		}
	}

	@Override
	public final int hashCode()
	{
		// Swapped coordinates collide: (1, 2) and (2, 1) both hash to 3.
		return this.x ^ this.y;
	}

	@Override
	public final String toString()
	{
		// Point(3, 4) prints as 3(4).
		return this.x + "(" + this.y + ')';
	}
}
