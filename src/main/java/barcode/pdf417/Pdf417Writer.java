package barcode.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * This object renders a PDF417 code as a {@link BitMatrix}.
 */
public final class Pdf417Writer implements Writer {
  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents,
               BarcodeFormat format,
               int width,
               int height,
               Map<EncodeHintType,?> hints) throws WriterException {

    if (format != BarcodeFormat.PDF_417) {
      throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }

    PDF417 encoder = new PDF417();
    // default quiet zone and error correction level
    int margin = 30;
    int errorCorrectionLevel = 2;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
        encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
        encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
        Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
        encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(),
            dimensions.getMaxRows(), dimensions.getMinRows());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        Charset encoding = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
        encoder.setEncoding(encoding);
      }
    }
    return encodeData(encoder, contents, errorCorrectionLevel, width, height, margin);
  }

  public static BitMatrix encodeData(PDF417 encoder,
                               String contents,
                               int errorCorrectionLevel,
                               int width,
                               int height,
                               int margin) throws WriterException {
    encoder.generateBarcodeLogic(contents, errorCorrectionLevel);

    byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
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
          encoder.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
      if (rotated) {
        scaledMatrix = rotateArray(scaledMatrix);
      }
      return buildBitMatrix(scaledMatrix, margin);
    }
    return buildBitMatrix(originalScale, margin);
  }

  /**
   * Takes an array that contains 1 byte per pixel (0 for white pixel, 1 for black pixel)
   * and converts it to a monochrome {@link BitMatrix}.
   *
   * @param pdf417Matrix The input image, represented as an array of bytes.
   * @param margin The margin added on every side.
   * @return The black and white image, represented as a {@link BitMatrix}.
   */
  public static BitMatrix buildBitMatrix(byte[][] pdf417Matrix, int margin) {
    int sourceHeight = pdf417Matrix.length;
    int sourceWidth = pdf417Matrix[0].length;
    int scaledWidth = sourceWidth + (margin * 2);
    int scaledHeight = sourceHeight + (margin * 2);

    BitMatrix matrix = new BitMatrix(scaledWidth, scaledHeight);

    // clear the matrix
    matrix.clear();

    // start at the last row above the bottom margin
    int y = matrix.getHeight() - margin - 1;

    // process each line of the input byte array
    for (int i = 0; i < pdf417Matrix.length; i++) {
      // process each block in the line
      byte[] line = pdf417Matrix[i];
      for (int x = 0; x < pdf417Matrix[0].length; x++) {
        // set the matching bit for a black pixel
        int color = line[x];
        if (color == 1) {
          matrix.set(x + margin, y);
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
