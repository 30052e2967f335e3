/*
 * Finds four corner points of a black blob in a BitMatrix around a given start point. The
 * constructor fixes a square start box that must lie inside the image. detectCorners grows that
 * box with scanLine until all four borders are white, then walks diagonals inward from each box
 * corner with findBlackPoint and takes the first black pixel near each one. The four points are
 * each shifted by one pixel and returned. NotFoundException is thrown when the box reaches an
 * image edge or a corner search finds nothing.
 */
package app.detect;

import com.google.zxing.NotFoundException;

import com.google.zxing.common.detector.MathUtils;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

/**
 * Attempts to find the corners of a black region in an image by growing a rectangle around a
 * start point until each of its borders is white.
 */
public final class CornerDetector {

    public final BitMatrix image;
    public final int height;
    public final int width;
    /**
     * These are the start box bounds from the constructor. detectCorners copies them into locals
     * and never changes these final fields, so every call starts from the same box.
     */
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    public CornerDetector(BitMatrix image, int initSize, int x, int y)
            throws NotFoundException {
        this.image = image;
        this.height = image.getHeight();
        this.width = image.getWidth();
        // This is integer division, so initSize 10 and 11 both give halfsize 5. With x = 20 that
        // yields left 15 and right 25, a box 11 pixels wide.
        int halfsize = initSize / 2;
        left = x - halfsize;
        right = x + halfsize;
        top = y - halfsize;
        bottom = y + halfsize;
        // Bottom and right must be strictly below height and width, so every row and column of the
        // start box lies inside the image.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Walks from start to end inclusive along one row or column and stops at the first point where
     * image.get holds.
     */
    public final boolean scanLine(int start, int end, int fixed, boolean horizontal) {
        // Returns true at the first set pixel, so callers learn only whether the line holds black,
        // not where. An empty range (start greater than end) returns false.
        if (horizontal) {
            for (int x = start; x <= end; x++) {
                if (image.get(x, fixed)) {
                    return true;
                }
            }
        } else {
            for (int y = start; y <= end; y++) {
                if (image.get(fixed, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final ResultPoint[] detectCorners() throws NotFoundException {
        boolean moreData = true;
        int l = left;
        int r = right;
        int t = top;
        int b = bottom;
        int deltaL = 0, deltaR = 0, deltaT = 0, deltaB = 0;
        boolean blackFound = false;
        boolean sizeExceeded = false;
        // Push every border outwards until it is white; repeat while a pass still found black points
        while (moreData) {
            moreData = false;
            boolean notWhite = true;
            // Until this border has met black once (deltaR still 0), it keeps moving even over
            // white columns, so the start box first expands until it reaches the blob. After that,
            // it advances only while the column just checked is black.
            while ((notWhite || deltaR == 0) && r < width) {
                notWhite = scanLine(t, b, r, false);
                if (notWhite) {
                    r++;
                    deltaR = 1;
                    moreData = true;
                } else if (deltaR == 0) {
                    r++;
                }
            }
            // Reaching the image edge on any side stops the search, and detection then fails
            // below. The bottom, left and top steps repeat this same pattern.
            if (r >= width) {
                sizeExceeded = true;
                break;
            }
            notWhite = true;
            while ((notWhite || deltaB == 0) && b < height) {
                notWhite = scanLine(l, r, b, true);
                if (notWhite) {
                    b++;
                    deltaB = 1;
                    moreData = true;
                } else if (deltaB == 0) {
                    b++;
                }
            }
            if (b >= height) {
                sizeExceeded = true;
                break;
            }
            notWhite = true;
            while ((notWhite || deltaL == 0) && l >= 0) {
                notWhite = scanLine(t, b, l, false);
                if (notWhite) {
                    l--;
                    deltaL = 1;
                    moreData = true;
                } else if (deltaL == 0) {
                    l--;
                }
            }
            if (l < 0) {
                sizeExceeded = true;
                break;
            }
            notWhite = true;
            while ((notWhite || deltaT == 0) && t >= 0) {
                notWhite = scanLine(l, r, t, true);
                if (notWhite) {
                    t--;
                    deltaT = 1;
                    moreData = true;
                } else if (deltaT == 0) {
                    t--;
                }
            }
            if (t < 0) {
                sizeExceeded = true;
                break;
            }
            // A pass counts as having found black only if it finished without reaching an edge.
            // The outer loop ends after a full pass in which no border met black.
            if (moreData) {
                blackFound = true;
            }
        }
        if (sizeExceeded || !blackFound) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The width of the final box caps the diagonal length tried for each corner. If no black
        // point is found within that length, detection fails.
        int maxSize = r - l;

        ResultPoint topLeft = null;
        for (int i = 1; topLeft == null && i < maxSize; i++) {
            // Each try walks a diagonal of length i from the left border to row b, starting at (l,
            // b - i). For i = 1 it samples only (l, b - 1), because a length of about 1.41 rounds
            // to one step.
            topLeft = findBlackPoint(l, b - i, l + i, b);
        }

        if (topLeft == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint bottomLeft = null;
        for (int i = 1; bottomLeft == null && i < maxSize; i++) {
            bottomLeft = findBlackPoint(l, t + i, l + i, t);
        }

        if (bottomLeft == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint topRight = null;
        for (int i = 1; topRight == null && i < maxSize; i++) {
            topRight = findBlackPoint(r, t + i, r - i, t);
        }

        if (topRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint bottomRight = null;
        for (int i = 1; bottomRight == null && i < maxSize; i++) {
            bottomRight = findBlackPoint(r, b - i, r - i, b);
        }

        if (bottomRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The four points are unpacked into the tr, bl, br and tl coordinates as assigned here.
        // Both arrays below list them in the order tl, bl, br, tr.
        float trX = bottomRight.getX();
        float trY = bottomRight.getY();
        float blX = topLeft.getX();
        float blY = topLeft.getY();
        float brX = topRight.getX();
        float brY = topRight.getY();
        float tlX = bottomLeft.getX();
        float tlY = bottomLeft.getY();

        // The direction of each one-pixel shift depends on whether trX lies left of the image
        // centre. With width 100 the threshold is 50.0, so trX = 40 takes the first branch and trX
        // = 50 the second.
        if (trX < width/2f) {
            return new ResultPoint[]{
                    new ResultPoint(tlX - 1, tlY + 1),
                    new ResultPoint(blX + 1, blY + 1),
                    new ResultPoint(brX - 1, brY - 1),
                    new ResultPoint(trX + 1, trY - 1),
            };
        } else {
            return new ResultPoint[]{
                    new ResultPoint(tlX + 1, tlY + 1),
                    new ResultPoint(blX + 1, blY - 1),
                    new ResultPoint(brX - 1, brY + 1),
                    new ResultPoint(trX - 1, trY - 1),
            };
        }
    }

    public final ResultPoint findBlackPoint(float x1f, float y1f, float x2f, float y2f) {
        // Samples the segment in as many steps as its rounded length and stops before the end
        // point. From (0, 0) to (3, 4) the length is 5, giving steps of 0.6 and 0.8 and samples
        // for i = 0..4. Lengths used by detectCorners are at least about 1.41, so steps is at
        // least 1.
        int steps = MathUtils.round(MathUtils.distance(x1f, y1f, x2f, y2f));
        float dX = (x2f - x1f) / steps;
        float dY = (y2f - y1f) / steps;

        for (int i = 0; i < steps; i++ ) {
            int x = MathUtils.round(x1f + i*dX);
            int y = MathUtils.round(y1f + i*dY);
            if (image.get(x, y)) {
                return new ResultPoint(x, y);
            }
        }
        return null;
    }

}
