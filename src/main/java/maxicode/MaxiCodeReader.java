/*
 * Decodes a MaxiCode from an image holding only the symbol. It takes the box around all dark
 * pixels, samples a 33-row by 30-column grid with odd rows shifted half a module, and maps each
 * sampled module through BitMatrixParser.BITNR into 144 six-bit codewords. The shared Decoder
 * corrects the first block, then the later blocks as set by the mode in the low four bits of
 * codeword 0. Modes 2 and 3 put postcode, country and service fields before the text, modes 4 and
 * 5 return the text alone, and other modes are format errors.
 */
package maxicode;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import decoder.BitMatrixParser;
import decoder.DecodedBitStreamParser;
import decoder.Decoder;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import zxing.BarcodeFormat;
import zxing.BinaryBitmap;
import zxing.DecodeHintType;
import zxing.Reader;
import zxing.Result;
import zxing.ResultMetadataType;
import zxing.ResultPoint;

import common.BitMatrix;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 */
public final class MaxiCodeReader implements Reader {

  /**
   * A shared empty array, as results carry no corner points.
   */
  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  /**
   * Kept for the reader's life and used for every error-correction pass; reset leaves it alone.
   */
  public final Decoder decoder = new Decoder();

  public MaxiCodeReader() {
  }

  /**
   * Decodes without hints. Only pure barcodes are supported, so this always fails.
   *
   * @throws NotFoundException always, as no PURE_BARCODE hint is given
   */
  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {

    // Only the key's presence counts; its value is never read.
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw NotFoundException.getNotFoundInstance();
    }

    BitMatrix bits = image.getBlackMatrix();
    int[] enclosingRectangle = findEnclosingRectangle(bits);
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];
    // Now just read off the bits
    int columns = 30;
    int rows = 33;
    // Rows are packed into 32-bit ints: (30 + 31) / 32 gives 1 int per row, so the buffer holds 33
    // ints.
    final int rowWidth = (columns + 31) / 32;
    final int offset = rowWidth * rows;
    int[] bitsTmp = new int[offset];
    for (int y = 0; y < rows; y++) {
      // Samples each row at its centre: with a height of 66, row 0 is read at top + 33 / 33 = top
      // + 1.
      int iy = top + (y * height + height / 2) / rows;
      for (int x = 0; x < columns; x++) {
        // Odd rows shift half a module right: with a width of 60, column 0 reads left + 1 on even
        // rows and left + (30 + 30) / 30 = left + 2 on odd rows.
        int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / columns;
        if (bits.get(ix, iy)) {
          int n = y * rowWidth;
          bitsTmp[n + (x / 32)] |= 1 << (x & 0x1f);
        }
      }
    }

    // Map every set module to its bit in the codewords
    byte[] codewords = new byte[144];
    for (int y = 0; y < rows; y++) {
      int[] bitnr = BitMatrixParser.BITNR[y];
      for (int x = 0; x < columns; x++) {
        int bit = bitnr[x];
        // A negative BITNR entry marks a module that carries no codeword bit, so it is skipped.
        if (bit >= 0 && ((bitsTmp[x / 32 + y * rowWidth] >>> (x & 0x1f)) & 1) != 0) {
          // Each codeword holds six bits, most significant first: bit 13 lands in codeword 2 as 1
          // << (5 - 1) = 16.
          codewords[bit / 6] |= (byte) (1 << (5 - bit % 6));
        }
      }
    }
    decoder.correctErrors(codewords, 0, 10, 10, 0);

    int mode = codewords[0] & 0x0F;
    byte[] datawords;
    switch (mode) {
      case 2:
      case 3:
      case 4:
        decoder.correctErrors(codewords, 20, 84, 40, 1);
        decoder.correctErrors(codewords, 20, 84, 40, 2);
        datawords = new byte[94];
        break;
      case 5:
        decoder.correctErrors(codewords, 20, 68, 56, 1);
        decoder.correctErrors(codewords, 20, 68, 56, 2);
        datawords = new byte[78];
        break;
      default:
        throw FormatException.getFormatInstance();
    }

    // Datawords keep codewords 0 to 9, then 84 more from codeword 20 for modes 2 to 4 or 68 for
    // mode 5, giving 94 or 78; codewords 10 to 19 are left out.
    System.arraycopy(codewords, 0, datawords, 0, 10);
    System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
    String resultString;
    StringBuilder sb = new StringBuilder(144);
    switch (mode) {
      case 2:
      case 3:
        String postcode;
        if (mode == 2) {
          int pc = DecodedBitStreamParser.getInt(datawords, new byte[]{
                  /*0*/ 33, 34, 35, 36,
                  /*4*/ 25, 26, 27, 28, 29, 30,
                  /*10*/ 19, 20, 21, 22, 23, 24,
                  /*16*/ 13, 14, 15, 16, 17, 18,
                  /*22*/ 7, 8, 9, 10, 11, 12,
                  /*28*/ 1, 2});
          // A separate field gives the digit count, padded with leading zeros; a count above 10
          // is a format error.
          int digits = DecodedBitStreamParser.getInt(datawords, new byte[]{
              39, 40, 41, 42, 31, 32});
          // substring(0, digits) has only ten zeros to take from; for example, 5 digits and a
          // value of 123 give 00123.
          if (digits > 10) {
            throw FormatException.getFormatInstance();
          }
          DecimalFormat df = new DecimalFormat("0000000000".substring(0, digits));
          postcode = df.format(pc);
        } else {
          char[] postcodeChars = new char[6];
          // Each of the six characters is an index into SETS[0], built from the bit list passed to
          // getInt.
          postcodeChars[0] = DecodedBitStreamParser.SETS[0].charAt(
              DecodedBitStreamParser.getInt(datawords, new byte[]{
                  39, 40, 41, 42, 31, 32}));
          postcodeChars[1] = DecodedBitStreamParser.SETS[0].charAt(
              DecodedBitStreamParser.getInt(datawords, new byte[]{
                  33, 34, 35, 36, 25, 26}));
          postcodeChars[2] = DecodedBitStreamParser.SETS[0].charAt(
              DecodedBitStreamParser.getInt(datawords, new byte[]{
                  27, 28, 29, 30, 19, 20}));
          postcodeChars[3] = DecodedBitStreamParser.SETS[0].charAt(
              DecodedBitStreamParser.getInt(datawords, new byte[]{
                  21, 22, 23, 24, 13, 14}));
          postcodeChars[4] = DecodedBitStreamParser.SETS[0].charAt(
              DecodedBitStreamParser.getInt(datawords, new byte[]{
                  15, 16, 17, 18, 7, 8}));
          postcodeChars[5] = DecodedBitStreamParser.SETS[0].charAt(
              DecodedBitStreamParser.getInt(datawords, new byte[]{
                  9, 10, 11, 12, 1, 2}));
          postcode = String.valueOf(postcodeChars);
        }
        // Country and service are both padded to three digits, so 7 becomes 007.
        NumberFormat df3 = new DecimalFormat("000");
        String country = df3.format(DecodedBitStreamParser.getInt(datawords, new byte[]{
            53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
        String service = df3.format(DecodedBitStreamParser.getInt(datawords, new byte[]{
            55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
        sb.append(DecodedBitStreamParser.getMessage(datawords, 10, 84));
        // With the prefix tested here the three fields go in at index 9, otherwise at the front,
        // each ended by the separator character the prefix also uses.
        if (sb.toString().startsWith("[)>\u001E01\u001D")) {
          sb.insert(9, postcode + '\u001D' + country + '\u001D' + service + '\u001D');
        } else {
          sb.insert(0, postcode + '\u001D' + country + '\u001D' + service + '\u001D');
        }
        break;
      case 4:
        // Modes 4 and 5 extract no postcode, country or service fields, so their text is read from
        // dataword 1.
        sb.append(DecodedBitStreamParser.getMessage(datawords, 1, 93));
        break;
      case 5:
        sb.append(DecodedBitStreamParser.getMessage(datawords, 1, 77));
        break;
    }
    resultString = sb.toString();
    // The mode number itself is stored as the error-correction level, for example "5" for mode 5.
    String ecLevel = String.valueOf(mode);
    Result result = new Result(resultString, datawords, NO_POINTS, BarcodeFormat.MAXICODE);
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }

    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }


  /**
   * Returns the left, top, width and height of the box around all set bits, or null when no bit is
   * set; x below counts 32-bit words, not pixels.
   */
  private static int[] findEnclosingRectangle(BitMatrix matrix) {
    BitMatrix bitMatrix = matrix;
    int i = bitMatrix.width;
    int left = i;
    int right = -1;
    int j = bitMatrix.height;
    int top = j;
    int bottom = -1;

    for (int y = 0; y < bitMatrix.height; y++) {
      int x = 0;
      while (true) {
        int n = x;
        int length = bitMatrix.rowSize;
        if (n >= length) {
          break;
        }
        int bits = bitMatrix.bits[y * length + x];
        if (bits != 0) {
          if (y < top) {
            top = y;
          }
          if (y > bottom) {
            bottom = y;
          }
          if (x * 32 < left) {
            int bit = 0;
            // Finds the lowest set bit by shifting it up to bit 31: for a word of 8 the loop stops
            // at bit 3.
            while ((bits << (31 - bit)) == 0) {
              bit++;
            }
            if ((x * 32 + bit) < left) {
              left = x * 32 + bit;
            }
          }
          if (x * 32 + 31 > right) {
            int bit = 31;
            // Finds the highest set bit from the top down; for 8 it also stops at 3, so a lone
            // pixel gives equal left and right.
            while ((bits >>> bit) == 0) {
              bit--;
            }
            if ((x * 32 + bit) > right) {
              right = x * 32 + bit;
            }
          }
        }
        x++;
      }
    }

    // With no set bits, left stays at the width and right at -1, so null is returned.
    if (right < left || bottom < top) {
      return null;
    }

    // Width and height are inclusive: left 10 and right 69 give a width of 60.
    int[] result = {left, top, right - left + 1, bottom - top + 1};
    return result;
  }
}
