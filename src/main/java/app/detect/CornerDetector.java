package app.detect;

import com.google.zxing.NotFoundException;

import app.flags.d3_2;

import qb.l_2;

import xb.b_2;

/**
 * Attempts to find the corners of a black region in an image by growing a rectangle around a
 * start point until each of its borders is white.
 */
public final class CornerDetector {

    /**
     * Set once in the constructor; the corner search only ever reads these copies of the starting
     * box.
     */
    public final b_2 image;
    public final int height;
    public final int width;
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    /**
     * Builds a square box of about initSize around (x, y). halfsize uses integer division, so
     * initSize 10 at x 50 gives left 45 and right 55, and initSize 11 gives the same box.
     */
    public CornerDetector(b_2 image, int initSize, int x, int y)
            throws NotFoundException {
        this.image = image;
        this.height = image.p;
        this.width = image.o;
        int halfsize = initSize / 2;
        left = x - halfsize;
        right = x + halfsize;
        top = y - halfsize;
        bottom = y + halfsize;
        // The starting box must lie fully inside the image, or detection fails before any
        // scanning.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.q;
        }
    }

    /**
     * Walks from start to end inclusive along one row or column and stops at the first point where
     * image.b holds.
     */
    public final boolean scanLine(int start, int end, int fixed, boolean horizontal) {
        if (horizontal) {
            for (int x = start; x <= end; x++) {
                if (image.b(x, fixed)) {
                    return true;
                }
            }
        } else {
            for (int y = start; y <= end; y++) {
                if (image.b(fixed, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final l_2[] detectCorners() throws NotFoundException {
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
            // While a border's delta is still 0, it keeps moving even over clear lines until it
            // first meets a marked point. After that, one clear line stops it.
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
            // Reaching the image edge on any side ends the search with a failure rather than
            // clipping the box.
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
            if (moreData) {
                blackFound = true;
            }
        }
        if (sizeExceeded || !blackFound) {
            throw NotFoundException.q;
        }

        // If the grown box is 1 pixel wide or less, none of the corner loops run and detection
        // fails.
        int maxSize = r - l;

        // Each pass tries a diagonal cut of length i off one corner of the box. The first hit, at
        // the smallest i, is the marked point nearest that corner.
        l_2 topLeft = null;
        for (int i = 1; topLeft == null && i < maxSize; i++) {
            topLeft = findBlackPoint(l, b - i, l + i, b);
        }

        if (topLeft == null) {
            throw NotFoundException.q;
        }

        l_2 bottomLeft = null;
        for (int i = 1; bottomLeft == null && i < maxSize; i++) {
            bottomLeft = findBlackPoint(l, t + i, l + i, t);
        }

        if (bottomLeft == null) {
            throw NotFoundException.q;
        }

        l_2 topRight = null;
        for (int i = 1; topRight == null && i < maxSize; i++) {
            topRight = findBlackPoint(r, t + i, r - i, t);
        }

        if (topRight == null) {
            throw NotFoundException.q;
        }

        l_2 bottomRight = null;
        for (int i = 1; bottomRight == null && i < maxSize; i++) {
            bottomRight = findBlackPoint(r, b - i, r - i, b);
        }

        if (bottomRight == null) {
            throw NotFoundException.q;
        }

        // The names here swap the variables found above; both branches return points in this tl,
        // bl, br, tr order.
        float trX = bottomRight.a;
        float trY = bottomRight.b;
        float blX = topLeft.a;
        float blY = topLeft.b;
        float brX = topRight.a;
        float brY = topRight.b;
        float tlX = bottomLeft.a;
        float tlY = bottomLeft.b;

        // Which way each point is nudged by one pixel depends on whether trX lies in the left half
        // of the image.
        if (trX < width/2f) {
            return new l_2[]{
                    new l_2(tlX - 1, tlY + 1),
                    new l_2(blX + 1, blY + 1),
                    new l_2(brX - 1, brY - 1),
                    new l_2(trX + 1, trY - 1),
            };
        } else {
            return new l_2[]{
                    new l_2(tlX + 1, tlY + 1),
                    new l_2(blX + 1, blY - 1),
                    new l_2(brX - 1, brY + 1),
                    new l_2(trX - 1, trY - 1),
            };
        }
    }

    /**
     * Samples the segment from (x1f, y1f) and stops one step short of (x2f, y2f). If steps is 0,
     * the float division gives no exception, the loop never runs, and null is returned.
     */
    public final l_2 findBlackPoint(float x1f, float y1f, float x2f, float y2f) {
        int steps = d3_2.u(d3_2.h(x1f, y1f, x2f, y2f));
        float dX = (x2f - x1f) / steps;
        float dY = (y2f - y1f) / steps;

        for (int i = 0; i < steps; i++ ) {
            int x = d3_2.u(x1f + i*dX);
            int y = d3_2.u(y1f + i*dY);
            if (image.b(x, y)) {
                return new l_2(x, y);
            }
        }
        return null;
    }

}
