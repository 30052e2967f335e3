/*
 * Holds a detected pattern's index, its offsets, and two points on one row at its start and end x
 * positions. Equality and hashing use only the index.
 */
package barcode;

import com.google.zxing.ResultPoint;

public final class DetectionResult
{
	public final int index;
	public final int[] offsets;
	public final ResultPoint[] ranges;

	public DetectionResult(int index, int[] offsets, int start, int end, int row)
	{
		this.index = index;
		this.offsets = offsets;
		this.ranges = new ResultPoint[]{new ResultPoint((float)start, (float)row), new ResultPoint((float)end, (float)row)};
	}

	@Override
	public final boolean equals(Object other)
	{
		if(!(other instanceof DetectionResult))
		{
			return false;
		}
		else
		{
			DetectionResult other1 = (DetectionResult) other;
			return this.index == other1.index;
		}
	}

	@Override
	public final int hashCode()
	{
		return this.index;
	}
}
