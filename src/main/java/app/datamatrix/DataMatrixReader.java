package app.datamatrix;

import app.tiles.Decoder;

import app.datamatrix.detector.Detector;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import app.flags.ResultKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.barcode.BarcodeFormat;
import app.barcode.BinaryBitmap;
import app.barcode.DecodeHintType;
import app.barcode.Reader;
import app.barcode.Result;
import app.barcode.ResultMetadataType;
import app.barcode.ResultPoint;

import app.barcode.common.BitMatrix;
import app.barcode.common.DecoderResult;

/**
 * This implementation can detect and decode Data Matrix codes from an image.
 */
public final class DataMatrixReader implements Reader {

  /**
   * Shared empty array, so pure-barcode results carry no corner points.
   */
  public static final ResultPoint[] emptyPoints = new ResultPoint[0];

  public final Decoder decoder = new Decoder();

  /**
   * Decodes without hints.
   */
  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    DecoderResult decoderResult;
    ResultPoint[] points;
    // Only the key's presence matters; its value is never read. This path reads the grid straight
    // off the on-bit bounding box, so it assumes an unrotated symbol whose edges are those
    // on-bits.
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      BitMatrix bits = image.matrix();
      int[] topLeft  = bits.topLeftOnBit();
      int[] bottomRight = bits.bottomRightOnBit();
      // An all-white image has no on-bits and so no symbol.
      if (topLeft == null || bottomRight == null) {
        throw NotFoundException.q;
      }
      // The module size is the length of the black run starting at the top left on-bit
      int width = bits.width;
      int edge = topLeft[0];
      int row = topLeft[1];
      // Walks right along the row of the first on-bit. For example, a top left at x=10 with black
      // through x=13 gives a module size of 4.
      while (edge < width && bits.get(edge, row)) {
        edge++;
      }
      // A run that reaches the right edge has no end, so the module size cannot be measured.
      if (edge == width) {
        throw NotFoundException.q;
      }
      int moduleSize = edge - topLeft[0];
      if (moduleSize == 0) {
        throw NotFoundException.q;
      }
      int top = topLeft[1];
      int bottom = bottomRight[1];
      int left = topLeft[0];
      int right = bottomRight[0];
      // Integer division drops partial modules. For example, left 10, right 49 and module 4 give
      // (49-10+1)/4 = 10 columns.
      int matrixWidth = (right - left + 1) / moduleSize;
      int matrixHeight = (bottom - top + 1) / moduleSize;
      if (matrixWidth <= 0 || matrixHeight <= 0) {
        throw NotFoundException.q;
      }
      // Samples each module at its centre. With module size 4 the nudge is 2, so column x is read
      // at left+2+4x.
      int nudge = moduleSize / 2; // Now just read off the bits
      top += nudge;
      left += nudge;
      BitMatrix matrix = new BitMatrix(matrixWidth, matrixHeight);
      for (int y = 0; y < matrixHeight; y++) {
        int iOffset = top + y * moduleSize;
        for (int x = 0; x < matrixWidth; x++) {
          if (bits.get(left + x * moduleSize, iOffset)) {
            matrix.set(x, y);
          }
        }
      }
      decoderResult = decoder.decode(matrix);
      points = emptyPoints;
    } else {
      Detector detector = new Detector(image.matrix());

      // Four corners, used below as A, B, C and D by index.
      ResultPoint[] rectangleCornerPoints = detector.rectangleDetector.detect();

      ResultPoint pointA = rectangleCornerPoints[0];
      ResultPoint pointB = rectangleCornerPoints[1];
      ResultPoint pointC = rectangleCornerPoints[2];
      ResultPoint pointD = rectangleCornerPoints[3];

      // Point A and D are across the diagonal from one another,
      // as are B and C. Figure out which are the solid black lines
      // by counting transitions
      List<Detector.PointPair> transitions = new ArrayList<>(4);
      transitions.add(detector.createPair(pointA, pointB));
      transitions.add(detector.createPair(pointA, pointC));
      transitions.add(detector.createPair(pointB, pointD));
      transitions.add(detector.createPair(pointC, pointD));
      // The first two pairs after sorting are taken as the solid L sides, so the comparator must
      // order by transition count with the fewest first.
      Collections.sort(transitions, new Detector.PointPairComparator());

      Detector.PointPair lSideOne = transitions.get(0);
      Detector.PointPair lSideTwo = transitions.get(1);

      // Figure out which point is their intersection by tallying up the number of times we see the
      // endpoints in the four endpoints. One will show up twice.
      Map<ResultPoint, Integer> pointCount = new HashMap<>();
      Detector.increment(pointCount, lSideOne.from);
      Detector.increment(pointCount, lSideOne.to);
      Detector.increment(pointCount, lSideTwo.from);
      Detector.increment(pointCount, lSideTwo.to);

      ResultPoint maybeTopLeft = null;
      ResultPoint bottomLeft = null;
      ResultPoint maybeBottomRight = null;
      for (Map.Entry<ResultPoint, Integer> entry : pointCount.entrySet()) {
        ResultPoint point = entry.getKey();
        Integer value = entry.getValue();
        // Only the shared corner of the two L sides is counted twice.
        if (value == 2) {
          bottomLeft = point; // this is definitely the bottom left, then -- end of two L sides
        } else {
          // Otherwise it's either top left or bottom right -- just assign the two arbitrarily now
          if (maybeTopLeft == null) {
            maybeTopLeft = point;
          } else {
            maybeBottomRight = point;
          }
        }
      }

      // If the two L sides do not share exactly one endpoint, a corner stays null and detection
      // fails.
      if (maybeTopLeft == null || bottomLeft == null || maybeBottomRight == null) {
        throw NotFoundException.q;
      }

      // Bottom left is correct but top left and bottom right might be switched
      ResultPoint[] corners = {maybeTopLeft, bottomLeft, maybeBottomRight};
      // Sort them out
      ResultPoint.orderBestPatterns(corners);

      // Now we know which is which:
      ResultPoint bottomRight = corners[0];
      bottomLeft = corners[1];
      ResultPoint topLeft = corners[2];

      // Which point didn't we find in relation to the "L" sides? that's the top right corner
      ResultPoint topRight;
      // The corner on neither L side is the top right. This relies on ResultPoint equality and
      // hashing in pointCount.
      if (!pointCount.containsKey(pointA)) {
        topRight = pointA;
      } else if (!pointCount.containsKey(pointB)) {
        topRight = pointB;
      } else if (!pointCount.containsKey(pointC)) {
        topRight = pointC;
      } else {
        topRight = pointD;
      }

      // Next determine the dimension by counting black/white transitions along the top and
      // right sides, rounded up to an even number, plus two.
      int dimensionTop = detector.createPair(topLeft, topRight).transitions;
      int dimensionRight = detector.createPair(bottomRight, topRight).transitions;

      if ((dimensionTop & 0x01) == 1) {
        // it can't be odd, so, round... up?
        dimensionTop++;
      }
      // For example, 9 transitions become 10 and then 12.
      dimensionTop += 2;

      if ((dimensionRight & 0x01) == 1) {
        // it can't be odd, so, round... up?
        dimensionRight++;
      }
      dimensionRight += 2;

      // For example, estimates of 32 and 14 give 4*32=128 >= 7*14=98, which is rectangular.
      // Estimates of 16 and 14 are square.
      BitMatrix bits;
      // Treat the symbol as rectangular if the bigger side is at least 7/4 times the other
      if (4 * dimensionTop >= 7 * dimensionRight || 4 * dimensionRight >= 7 * dimensionTop) {
        // The matrix is rectangular

        // Candidate top right points, one module further out along the top and along the right side
        float corr = ResultKt.round(ResultPoint.distance(bottomLeft, bottomRight)) / (float) dimensionTop;
        // corr is one module length, taken from the opposite side divided by its module count. cos
        // and sin give the unit direction of the top edge, so the candidate moves top right one
        // module outward.
        int norm = ResultKt.round(ResultPoint.distance(topLeft, topRight));
        float cos = (topRight.x - topLeft.x) / norm;
        float sin = (topRight.y - topLeft.y) / norm;
        ResultPoint candidateTop = new ResultPoint(topRight.x + corr * cos, topRight.y + corr * sin);

        corr = ResultKt.round(ResultPoint.distance(bottomLeft, topLeft)) / (float) dimensionRight;
        norm = ResultKt.round(ResultPoint.distance(bottomRight, topRight));
        cos = (topRight.x - bottomRight.x) / norm;
        sin = (topRight.y - bottomRight.y) / norm;
        ResultPoint candidateRight = new ResultPoint(topRight.x + corr * cos, topRight.y + corr * sin);

        // Keep the valid candidate whose transition counts best match the dimensions
        ResultPoint corrected;
        // A candidate that fails isValid is dropped. If both fail, top right keeps its first
        // estimate.
        if (!detector.isValid(candidateTop)) {
          corrected = detector.isValid(candidateRight) ? candidateRight : null;
        } else if (detector.isValid(candidateRight)) {
          // The error is the total deviation of both side counts from the estimates. A tie keeps
          // candidateTop.
          int errorTop = Math.abs(dimensionTop - detector.createPair(topLeft, candidateTop).transitions)
              + Math.abs(dimensionRight - detector.createPair(bottomRight, candidateTop).transitions);
          int errorRight = Math.abs(dimensionTop - detector.createPair(topLeft, candidateRight).transitions)
              + Math.abs(dimensionRight - detector.createPair(bottomRight, candidateRight).transitions);
          corrected = errorTop <= errorRight ? candidateTop : candidateRight;
        } else {
          corrected = candidateTop;
        }
        if (corrected != null) {
          topRight = corrected;
        }

        // Redetermine the dimensions using the corrected top right point
        int dimensionTopCorrected = detector.createPair(topLeft, topRight).transitions;
        int dimensionRightCorrected = detector.createPair(bottomRight, topRight).transitions;
        // The corrected counts are rounded up to even but, unlike the first estimate, get no +2.
        if ((dimensionTopCorrected & 0x01) == 1) {
          dimensionTopCorrected++;
        }
        if ((dimensionRightCorrected & 0x01) == 1) {
          dimensionRightCorrected++;
        }

        bits = Detector.sampleGrid(detector.image,
                                   topLeft,
                                   bottomLeft,
                                   bottomRight,
                                   topRight,
                                   dimensionTopCorrected,
                                   dimensionRightCorrected);
      } else {
        // The matrix is square

        int dimension = Math.min(dimensionRight, dimensionTop);

        // Candidate top right points, one module further out along the top and along the right side
        float corr = ResultKt.round(ResultPoint.distance(bottomLeft, bottomRight)) / (float) dimension;
        int norm = ResultKt.round(ResultPoint.distance(topLeft, topRight));
        float cos = (topRight.x - topLeft.x) / norm;
        float sin = (topRight.y - topLeft.y) / norm;
        ResultPoint candidateTop = new ResultPoint(topRight.x + corr * cos, topRight.y + corr * sin);

        corr = ResultKt.round(ResultPoint.distance(bottomLeft, topLeft)) / (float) dimension;
        norm = ResultKt.round(ResultPoint.distance(bottomRight, topRight));
        cos = (topRight.x - bottomRight.x) / norm;
        sin = (topRight.y - bottomRight.y) / norm;
        ResultPoint candidateRight = new ResultPoint(topRight.x + corr * cos, topRight.y + corr * sin);

        // Keep the valid candidate whose transition counts along both sides are closest
        ResultPoint corrected;
        // Prefers the candidate whose two sides have the most similar transition counts. A tie, or
        // an invalid right candidate, keeps candidateTop.
        if (!detector.isValid(candidateTop)) {
          corrected = detector.isValid(candidateRight) ? candidateRight : null;
        } else if (!detector.isValid(candidateRight)
            || Math.abs(detector.createPair(topLeft, candidateTop).transitions
                - detector.createPair(bottomRight, candidateTop).transitions)
            <= Math.abs(detector.createPair(topLeft, candidateRight).transitions
                - detector.createPair(bottomRight, candidateRight).transitions)) {
          corrected = candidateTop;
        } else {
          corrected = candidateRight;
        }
        if (corrected != null) {
          topRight = corrected;
        }

        // Redetermine the dimension using the corrected top right point
        int dimensionCorrected = Math.max(detector.createPair(topLeft, topRight).transitions,
                                          detector.createPair(bottomRight, topRight).transitions);
        // Add one, then round up to even. For example, a max of 17 becomes 18 and stays 18, while
        // 18 becomes 19 and then 20.
        dimensionCorrected++;
        if ((dimensionCorrected & 0x01) == 1) {
          dimensionCorrected++;
        }

        bits = Detector.sampleGrid(detector.image,
                                   topLeft,
                                   bottomLeft,
                                   bottomRight,
                                   topRight,
                                   dimensionCorrected,
                                   dimensionCorrected);
      }
      // Points are ordered top left, bottom left, bottom right, top right, using the corrected top
      // right.
      points = new ResultPoint[]{topLeft, bottomLeft, bottomRight, topRight};
      decoderResult = decoder.decode(bits);
    }

    Result result = new Result(decoderResult.text, decoderResult.rawBytes, points, BarcodeFormat.DATA_MATRIX);
    List<byte[]> byteSegments = decoderResult.byteSegments;
    // Metadata is attached only when the decoder supplied it.
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.ecLevel;
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }
}
