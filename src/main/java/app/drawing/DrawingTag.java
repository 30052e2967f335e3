/*
 * Holds no state; the constructor accepts a tag string and discards it.
 */
package app.drawing;

public final class DrawingTag
{
	public DrawingTag(String tag)
	{
	}
}
