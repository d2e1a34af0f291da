package barcode.pdf417;

import c7.d_2;
import c7.e_2;

import java.nio.charset.Charset;
import java.util.Map;

import app.grid.core.a_2;
import app.grid.core.c_2;
import app.grid.core.g_2;
import app.grid.core.h_2;

import w6.b_2;

/**
 * This object renders a PDF417 code as a {@link b_2}.
 */
public final class Pdf417Writer implements g_2 {
  @Override
  public b_2 a(String contents,
               a_2 format,
               int width,
               int height,
               Map<c_2,?> hints) throws h_2 {

    if (format != a_2.PDF_417) {
      throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }

    e_2 encoder = new e_2();
    // default quiet zone and error correction level
    int margin = 30;
    int errorCorrectionLevel = 2;
    if (hints != null) {
      if (hints.containsKey(c_2.PDF417_COMPACT)) {
        encoder.h(Boolean.valueOf(hints.get(c_2.PDF417_COMPACT).toString()));
      }
      if (hints.containsKey(c_2.PDF417_COMPACTION)) {
        encoder.i(c7.c_2.valueOf(hints.get(c_2.PDF417_COMPACTION).toString()));
      }
      if (hints.containsKey(c_2.PDF417_DIMENSIONS)) {
        d_2 dimensions = (d_2) hints.get(c_2.PDF417_DIMENSIONS);
        encoder.j(dimensions.a(), dimensions.c(),
            dimensions.b(), dimensions.d());
      }
      if (hints.containsKey(c_2.MARGIN)) {
        margin = Integer.parseInt(hints.get(c_2.MARGIN).toString());
      }
      if (hints.containsKey(c_2.ERROR_CORRECTION)) {
        errorCorrectionLevel = Integer.parseInt(hints.get(c_2.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(c_2.CHARACTER_SET)) {
        Charset encoding = Charset.forName(hints.get(c_2.CHARACTER_SET).toString());
        encoder.k(encoding);
      }
    }
    return encodeData(encoder, contents, errorCorrectionLevel, width, height, margin);
  }

  public static b_2 encodeData(e_2 encoder,
                               String contents,
                               int errorCorrectionLevel,
                               int width,
                               int height,
                               int margin) throws h_2 {
    encoder.e(contents, errorCorrectionLevel);

    byte[][] originalScale = encoder.f().b(1, 4);
    boolean rotated = false;
    if ((height > width) ^ (originalScale[0].length < originalScale.length)) {
      originalScale = rotateArray(originalScale);
      rotated = true;
    }

    int scaleX = width / originalScale[0].length;
    int scaleY = height / originalScale.length;
    int scale = Math.min(scaleX, scaleY);

    if (scale > 1) {
      byte[][] scaledMatrix =
          encoder.f().b(scale, scale * 4);
      if (rotated) {
        scaledMatrix = rotateArray(scaledMatrix);
      }
      return buildBitMatrix(scaledMatrix, margin);
    }
    return buildBitMatrix(originalScale, margin);
  }

  /**
   * Takes an array that contains 1 byte per pixel (0 for white pixel, 1 for black pixel)
   * and converts it to a monochrome {@link b_2}.
   *
   * @param pdf417Matrix The input image, represented as an array of bytes.
   * @param margin The margin added on every side.
   * @return The black and white image, represented as a {@link b_2}.
   */
  public static b_2 buildBitMatrix(byte[][] pdf417Matrix, int margin) {
    int sourceHeight = pdf417Matrix.length;
    int sourceWidth = pdf417Matrix[0].length;
    int scaledWidth = sourceWidth + (margin * 2);
    int scaledHeight = sourceHeight + (margin * 2);

    b_2 matrix = new b_2(scaledWidth, scaledHeight);

    // clear the matrix
    matrix.c();

    // start at the last row above the bottom margin
    int y = matrix.f() - margin - 1;

    // process each line of the input byte array
    for (int i = 0; i < pdf417Matrix.length; i++) {
      // process each block in the line
      byte[] line = pdf417Matrix[i];
      for (int x = 0; x < pdf417Matrix[0].length; x++) {
        // set the matching bit for a black pixel
        int color = line[x];
        if (color == 1) {
          matrix.h(x + margin, y);
        }
      }
      y--;
    }

    // return the newly generated bit matrix with margin
    return matrix;
  }

  public static byte[][] rotateArray(byte[][] bitarray) {
    byte[][] temp = new byte[bitarray[0].length][bitarray.length];
    for (int ii = 0; ii < bitarray.length; ii++) {
      int inverseii = bitarray.length - ii - 1;
      for (int jj = 0; jj < bitarray[0].length; jj++) {
        temp[jj][inverseii] = bitarray[ii][jj];
      }
    }
    return temp;
  }
}
