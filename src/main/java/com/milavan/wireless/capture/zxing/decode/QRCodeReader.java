/*
 * Turns a binarized image into a QR code Result. The Hashtable overload of decode either samples
 * an unrotated, border-free code directly with extractPureBits when the PURE_BARCODE hint is
 * present, or has the zxing Detector locate the code. Either way, the shared Decoder turns the
 * module grid into text and raw bytes, and byte segments and the error correction level are
 * attached as metadata when present.
 */
package com.milavan.wireless.capture.zxing.decode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.detector.Detector;
import com.pnf.dex2jar0;

import java.util.Hashtable;
import java.util.Map;

public class QRCodeReader
  implements Reader
{
  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];
  private final Decoder decoder = new Decoder();

  protected Decoder getDecoder()
  {
    return this.decoder;
  }

  @Override
  public Result decode(BinaryBitmap bitmap)
    throws NotFoundException, ChecksumException, FormatException
  {
    return null;
  }

  @Override
  public Result decode(BinaryBitmap bitmap, Map<DecodeHintType, ?> hints)
    throws NotFoundException, ChecksumException, FormatException
  {
    return null;
  }

  public Result decode(BinaryBitmap bitmap, Hashtable hints)
    throws NotFoundException, ChecksumException, FormatException
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    DecoderResult decoderResult;
    ResultPoint[] points;
    if ((hints != null) && (hints.containsKey(DecodeHintType.PURE_BARCODE)))
    {
      BitMatrix bits = extractPureBits(bitmap.getBlackMatrix());
      decoderResult = this.decoder.decode(bits, hints);
      points = NO_POINTS;
    }
    else
    {
      DetectorResult detectorResult = new Detector(bitmap.getBlackMatrix()).detect(hints);
      decoderResult = this.decoder.decode(detectorResult.getBits(), hints);
      points = detectorResult.getPoints();
    }
    Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);
    if (decoderResult.getByteSegments() != null)
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, decoderResult.getByteSegments());
    if (decoderResult.getECLevel() != null)
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel().toString());
    return result;
  }

  @Override
  public void reset()
  {
  }

  /**
   * Reads one bit per module from an image holding only an axis-aligned QR code. The first black
   * pixel marks the top-left corner, the diagonal run through it gives the module size, and the
   * last black pixel on the row where that run stops marks the right edge. Any shape that does not
   * fit throws NotFoundException.
   */
  public static BitMatrix extractPureBits(BitMatrix matrix)
    throws NotFoundException
  {
    int offset = 1;
    int height = matrix.getHeight();
    int width = matrix.getWidth();
    int minSide = Math.min(height, width);
    int[] topLeftOnBit = matrix.getTopLeftOnBit();
    if (topLeftOnBit == null)
      throw NotFoundException.getNotFoundInstance();
    int x = topLeftOnBit[0];
    int y = topLeftOnBit[1];
    // walk diagonally through the top-left black module to measure its size
    while ((x < minSide) && (y < minSide) && (matrix.get(x, y)))
    {
      x += 1;
      y += 1;
    }
    // The run reached the image border without meeting a white pixel, so no module boundary was
    // found.
    if ((x == minSide) || (y == minSide))
      throw NotFoundException.getNotFoundInstance();
    int moduleSize = x - topLeftOnBit[0];
    if (moduleSize == 0)
      throw NotFoundException.getNotFoundInstance();
    int right = width - 1;
    while ((right > x) && (!matrix.get(right, y)))
      right -= 1;
    if (right <= x)
      throw NotFoundException.getNotFoundInstance();
    // Turns the last black column into an exclusive bound, so that right - x spans whole modules.
    right += 1;
    if ((right - x) % moduleSize != 0)
      throw NotFoundException.getNotFoundInstance();
    // Example: a top-left bit at (10,10) with 4-pixel modules ends the walk at x = 14. A 21-module
    // code ends at column 93, so right becomes 94 and dimension = (94 - 14) / 4 + 1 = 21; the +1
    // adds back the module the walk crossed.
    int dimension = (right - x) / moduleSize + 1;
    // Half a module puts samples at module centres, so offset 2 gives left = 12 in the example
    // above; with one-pixel modules, offset 1 brings left back onto the top-left bit.
    if (moduleSize != 1)
      offset = moduleSize >> 1;
    int left = x - offset;
    int top = y - offset;
    // The last sample point in each row and column must still lie inside the image.
    if (((dimension - 1) * moduleSize + left >= width) || ((dimension - 1) * moduleSize + top >= height))
      throw NotFoundException.getNotFoundInstance();
    BitMatrix bits = new BitMatrix(dimension);
    for (int row = 0; row < dimension; row++)
    {
      int sampleY = top + row * moduleSize;
      for (int column = 0; column < dimension; column++)
      {
        if (matrix.get(column * moduleSize + left, sampleY))
          bits.set(column, row);
      }
    }
    return bits;
  }
}
