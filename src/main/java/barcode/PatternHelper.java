/*
 * Adds pattern-checking helpers and per-reader scratch arrays to a ZXing one-dimensional reader.
 * The static methods check count ratios, shift counts by deviation, and pick a matching reference
 * pattern.
 */
package barcode;

import com.google.zxing.NotFoundException;

import com.google.zxing.oned.OneDReader;

public abstract class PatternHelper extends OneDReader
{
	public final int[] counts = new int[4];
	public final int[] history = new int[8];
	public final float[] averages = new float[4];
	public final float[] deviations = new float[4];
	public final int[] startPositions = new int[history.length/2];
	public final int[] endPositions = new int[history.length/2];

	public static boolean isPatternRatio(int[] patterns)
	{
		int topPattern = patterns[0] + patterns[1];
		float rawRatio = (float)topPattern / (topPattern + patterns[2] + patterns[3]);
		// For counts {4, 4, 1, 1}, the ratio is 8/10 = 0.8, which is in range, and 4 < 10 × 1, so
		// the result is true. {1, 1, 1, 1} gives 0.5 and fails.
		if(rawRatio < 0.7916667F || rawRatio > 0.89285713F)
		{
			return false;
		}
		else
		{
			int min = Integer.MAX_VALUE;
			int max = Integer.MIN_VALUE;
			for(int pattern : patterns)
			{
				if(pattern > max)
				{
					max = pattern;
				}

				if(pattern < min)
				{
					min = pattern;
				}
			}

			return max < 10*min;
		}
	}
	
	public static void incrementMax(int[] counts, float[] deviations)
	{
		float max = deviations[0];
		int maxIndex = 0;

		for(int i = 1; i < counts.length; i++)
		{
			// The strict comparison keeps the first index when values tie.
			if(deviations[i] > max)
			{
				max = deviations[i];
				maxIndex = i;
			}
		}

		counts[maxIndex]++;
	}
	
	public static void decrementMin(int[] counts, float[] deviations)
	{
		float min = deviations[0];
		int minIndex = 0;

		for(int i = 1; i < counts.length; i++)
		{
			if(deviations[i] < min)
			{
				min = deviations[i];
				minIndex = i;
			}
		}

		counts[minIndex]--;
	}
	
	public static int findBestPattern(int[] bestPatterns, int[][] patterns) throws NotFoundException
	{
		for(int i = 0; i < patterns.length; i++)
		{
			// The first pattern under the variance limit wins, not the closest one. If none
			// matches, NotFoundException is thrown.
			if(OneDReader.patternMatchVariance(bestPatterns, patterns[i], 0.45F) < 0.2F)
			{
				return i;
			}
		}

		throw NotFoundException.getNotFoundInstance();
	}
}
