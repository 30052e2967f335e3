/*
 * Finds a pair of vertically extended bar patterns in a BitMatrix row by row, and also holds a
 * Compose flow-to-state helper and a method a. findFinderPatterns runs scanPatternCenters once
 * with the start widths and once with the end widths, beginning the second scan where the first
 * one ended. scanPatternCenters calls findPatternRange on rows, which accepts a run of pixels when
 * patternScore rates it under 0.42. A result is eight ResultPoint corners in one array.
 */
package app.scan;

import androidx.compose.ui.platform.x_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.flags.t9_2;

import i0.f0_2;
import i0.g_2;
import i0.h2_2;
import i0.l2_2;
import i0.u0_2;

import ij.k0_2;
import ij.l0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ni.h_2;

import o8.r0_2;
import o8.s0_2;
import o8.t0_2;

import qb.ResultPoint;

import xb.BitMatrix;

public final class QrDetector implements r0_2 {
    /**
     * Relative run widths, set run first and then alternating; END_WIDTHS sums to 18 units and
     * START_WIDTHS to 17.
     */
    public static final int[] END_WIDTHS = {7, 1, 1, 3, 1, 1, 1, 2, 1};
    public static final QrDetector INSTANCE = new QrDetector();
    public static final int[] START_WIDTHS = {8, 1, 1, 1, 1, 1, 1, 3};
    /**
     * Slots in the eight-point result for the start scan's four points; BOTTOM_ORDER does the same
     * for the end scan.
     */
    public static final int[] TOP_ORDER = {0, 4, 1, 5};
    public static final int[] BOTTOM_ORDER = {6, 2, 7, 3};

    public static final l2_2 collectFlowAsState(k0_2 flow, g_2 composer) {
        composer.f(743249048);
        LifecycleOwner lifecycleOwner = (LifecycleOwner) composer.K(x_2.d_5);
        Lifecycle.State minActiveState = Lifecycle.State.STARTED;
        h_2 context = h_2.o;
        // The flow's current value seeds the state when it is first created; keys holds the flow,
        // lifecycle, STARTED and context, passed on with the block.
        Object initialValue = ((l0_2) flow).getValue();
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        composer.f(1977777920);
        Object[] keys = {flow, lifecycle, minActiveState, context};
        r3.a_2 block = new r3.a_2(lifecycle, minActiveState, context, flow, null);
        composer.f(490154582);
        composer.f(-492369756);
        // The state is created once and then reused on recomposition.
        Object remembered = composer.g();
        if (remembered == g_2.a_2.b) {
            remembered = d.a_2.z(initialValue);
            composer.z(remembered);
        }
        composer.F();
        u0_2 state = (u0_2) remembered;
        f0_2.g(Arrays.copyOf(keys, 4), new h2_2(block, state, null), composer);
        composer.F();
        composer.F();
        composer.F();
        return state;
    }

    public static List findFinderPatterns(BitMatrix bitMatrix) {
        ArrayList list = new ArrayList<>();
        int height = bitMatrix.height;
        if (height > 0) {
            int width = bitMatrix.width;
            ResultPoint[] vertices = new ResultPoint[8];
            ResultPoint[] startPoints = scanPatternCenters(bitMatrix, height, width, 0, 0, START_WIDTHS);
            for (int i = 0; i < 4; i++) {
                vertices[TOP_ORDER[i]] = startPoints[i];
            }
            int startColumn;
            int startRow;
            // The end scan starts at the top row and right edge of the start pattern, so the end
            // pattern is searched to its right; with no start pattern it searches from 0, 0.
            if (vertices[4] != null) {
                startColumn = (int) vertices[4].x;
                startRow = (int) vertices[4].y;
            } else {
                startRow = 0;
                startColumn = 0;
            }
            ResultPoint[] stopPoints = scanPatternCenters(bitMatrix, height, width, startRow, startColumn, END_WIDTHS);
            for (int i = 0; i < 4; i++) {
                vertices[BOTTOM_ORDER[i]] = stopPoints[i];
            }
            // A result is kept when either the start pattern's top-left or the end pattern's
            // bottom-right point exists; otherwise the list is empty.
            if (vertices[0] != null || vertices[3] != null) {
                list.add(vertices);
            }
        }
        return list;
    }

    public static int[] findPatternRange(BitMatrix bitMatrix, int column, int row, int width, int[] pattern, int[] counters) {
        Arrays.fill(counters, 0, counters.length, 0);
        // Move left over at most a few set pixels to find the start of the pattern.
        int drift = 0;
        // drift reaches 3 after three steps and the check then stops the loop, so the start moves
        // back at most three columns.
        while (bitMatrix.get(column, row) && column > 0) {
            int nextDrift = drift + 1;
            if (drift >= 3) {
                break;
            }
            column--;
            drift = nextDrift;
        }
        int length = pattern.length;
        int patternStart = column;
        int counterPosition = 0;
        boolean isWhite = false;
        for (; column < width; column++) {
            // Runs alternate starting with set pixels, since isWhite starts false and a set pixel
            // then counts; a colour change closes the current run.
            if (bitMatrix.get(column, row) != isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == length - 1) {
                    if (patternScore(counters, pattern) < 0.42F) {
                        return new int[]{patternStart, column};
                    }
                    // No match: slide the window by two runs to keep colour parity, dropping the
                    // first two counts and moving patternStart past them, so the new run starts at
                    // index length - 2.
                    patternStart += counters[0] + counters[1];
                    int shiftedPosition = counterPosition - 1;
                    System.arraycopy(counters, 2, counters, 0, shiftedPosition);
                    counters[shiftedPosition] = 0;
                    counters[counterPosition] = 0;
                    counterPosition = shiftedPosition;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite ^= true;
            }
        }
        if (counterPosition == length - 1 && patternScore(counters, pattern) < 0.42F) {
            // Inside the loop the end is the first column after the last run; at row end the last
            // run reaches width - 1, which is returned instead.
            return new int[]{patternStart, column - 1};
        }
        return null;
    }

    public static ResultPoint[] scanPatternCenters(BitMatrix bitMatrix, int height, int width, int startRow, int startColumn, int[] pattern) {
        ResultPoint[] resultPoints = new ResultPoint[4];
        int[] counters = new int[pattern.length];
        boolean found;
        while (true) {
            if (startRow >= height) {
                found = false;
                break;
            }
            int[] range = findPatternRange(bitMatrix, startColumn, startRow, width, pattern, counters);
            if (range != null) {
                // Walk upwards to the first row that still contains the pattern.
                while (startRow > 0) {
                    startRow--;
                    int[] previousRange = findPatternRange(bitMatrix, startColumn, startRow, width, pattern, counters);
                    if (previousRange == null) {
                        startRow++;
                        break;
                    }
                    range = previousRange;
                }
                float y = startRow;
                resultPoints[0] = new ResultPoint(range[0], y);
                resultPoints[1] = new ResultPoint(range[1], y);
                found = true;
                break;
            }
            startRow += 5;
        }
        int stopRow = startRow + 1;
        if (found) {
            int[] lastRange = {(int) resultPoints[0].x, (int) resultPoints[1].x};
            int skippedRows = 0;
            for (; stopRow < height; stopRow++) {
                int[] range = findPatternRange(bitMatrix, lastRange[0], stopRow, width, pattern, counters);
                // A lower row continues the pattern only when both ends move less than 5 pixels
                // from the last match, which lets the pattern drift slowly.
                if (range != null && Math.abs(lastRange[0] - range[0]) < 5 && Math.abs(lastRange[1] - range[1]) < 5) {
                    lastRange = range;
                    skippedRows = 0;
                } else {
                    // Gaps end the scan on the 27th consecutive miss, since the count is checked
                    // before it grows.
                    if (skippedRows > 25) {
                        break;
                    }
                    skippedRows++;
                }
            }
            // Steps back to the last matching row: with a match at 40 and misses through row 67,
            // stopRow is 67 and 67 - 27 = 40; the same holds when height ends the loop.
            stopRow -= skippedRows + 1;
            float y = stopRow;
            resultPoints[2] = new ResultPoint(lastRange[0], y);
            resultPoints[3] = new ResultPoint(lastRange[1], y);
        }
        // Patterns under 10 rows tall are discarded; when nothing was found stopRow - startRow is
        // 1, so the array stays all null.
        if (stopRow - startRow < 10) {
            Arrays.fill(resultPoints, null);
        }
        return resultPoints;
    }

    /**
     * Returns total deviation per pixel, or infinity when there are fewer pixels than units or one
     * run is off by more than 0.8 unit. Example: counters {15,2,2,2,2,2,3,6} against START_WIDTHS
     * give 34 pixels at 2 per unit, deviations 1 and 1, so the score is 2/34 ≈ 0.06.
     */
    public static float patternScore(int[] counters, int[] pattern) {
        int length = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < length; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        float totalWidth = total;
        float unitBarWidth = totalWidth / patternLength;
        float maxVariance = 0.8F * unitBarWidth;
        float totalVariance = 0.0F;
        for (int i = 0; i < length; i++) {
            int counter = counters[i];
            float scaledPattern = pattern[i] * unitBarWidth;
            float counterWidth = counter;
            float variance;
            if (counterWidth > scaledPattern) {
                variance = counterWidth - scaledPattern;
            } else {
                variance = scaledPattern - counterWidth;
            }
            if (variance > maxVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / totalWidth;
    }

    @Override
    public Object a() {
        s0_2<Long> flag = t0_2.c;
        return t9_2.p.a().d();
    }
}
