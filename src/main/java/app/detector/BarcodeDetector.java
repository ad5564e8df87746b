/*
 * Finds corner points of bar patterns in a binarized image and returns them as eight-point groups.
 * detect searches the bitmap's black matrix and, if nothing turns up, an inverted copy.
 * findFinderGroup runs findCorners for the topSkips pattern, then again from where that one ended
 * for the sideSkips pattern. findCorners follows a pattern row by row with findBlackRun, which
 * slides over alternating black and white runs and accepts a window that computeRatioError scores
 * below 0.42.
 */
package app.detector;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class BarcodeDetector {
  /**
   * Slots for findCorners' four points, in the order top start, top end, bottom start, bottom end:
   * they go to 0, 4, 1, 5 for the topSkips pattern and to 6, 2, 7, 3 for the sideSkips pattern.
   */
  public static final int[] topIndices = {0, 4, 1, 5};
  public static final int[] bottomIndices = {6, 2, 7, 3};
  /**
   * Relative widths of alternating runs, black first; only proportions matter, since
   * computeRatioError rescales them to the measured total.
   */
  public static final int[] topSkips = {8, 1, 1, 1, 1, 1, 1, 3};
  public static final int[] sideSkips = {7, 1, 1, 3, 1, 1, 1, 2, 1};
  public BarcodeDetector() {}

  public static void placePoints(ResultPoint[] points, ResultPoint[] newPoints, int[] indices) {
    for (int i = 0; i < indices.length; ++i) {
      points[indices[i]] = newPoints[i];
    }
  }

  public static DetectorResult detect(BinaryBitmap bitmap, Map<DecodeHintType, ?> hintMap, boolean multi)
      throws NotFoundException {
    BitMatrix bitMatrix = bitmap.getBlackMatrix();
    List<ResultPoint[]> points = findPatternRows(multi, bitMatrix);
    if (points.isEmpty()) {
      // Flips a copy, leaving the bitmap's matrix as it was; the result holds the inverted matrix
      // whenever the first pass found nothing, even if the retry finds nothing too.
      bitMatrix = bitMatrix.clone();
      bitMatrix.flip();
      points = findPatternRows(multi, bitMatrix);
    }
    return new DetectorResult(bitMatrix, points);
  }

  public static List<ResultPoint[]> findPatternRows(boolean multi, BitMatrix matrix) {
    List<ResultPoint[]> rows = new ArrayList<>();
    int row = 0;
    int column = 0;
    boolean found = false;
    ResultPoint[] current;
    while (row < matrix.getHeight()) {
      current = findFinderGroup(matrix, row, column);
      // findCorners sets all four of its points or none, so when slot 2 is empty slot 0 was set
      // and slot 4 is set too.
      if (current[0] != null || current[3] != null) {
        found = true;
        rows.add(current);
        if (multi) {
          if (current[2] != null) {
            column = (int) current[2].getX();
            row = (int) current[2].getY();
          } else {
            column = (int) current[4].getX();
            row = (int) current[4].getY();
          }
        } else {
          break;
        }
      } else {
        // After earlier hits, the scan jumps 5 rows below the lowest bottom row of any group
        // collected so far and restarts at column 0. A miss with no hit since the last jump ends
        // the scan, and without multi the first hit ends it.
        if (found) {
          for (ResultPoint[] point : rows) {
            if (point[1] != null) {
              row = (int) Math.max(row, point[1].getY());
            }
            if (point[3] != null) {
              row = Math.max(row, (int) point[3].getY());
            }
          }
          row += 5;
          column = 0;
          found = false;
        } else {
          break;
        }
      }
    }
    return rows;
  }

  public static int[] findBlackRun(BitMatrix matrix, int x, int y, int width,
                                   boolean onBlack, int[] lengths, int[] counters) {
    Arrays.fill(counters, 0, counters.length, 0);
    int patternLength = lengths.length;
    int left = 0;
    // Backs up at most 3 pixels while on black, so a run that starts just left of x is counted
    // whole.
    while (matrix.get(x, y) && x > 0 && left++ < 3) {
      x--;
    }
    int counterPosition = 0;
    int start = x;
    while (x < width) {
      if (matrix.get(x, y) ^ onBlack) {
        counters[counterPosition]++;
      } else {
        if (counterPosition == patternLength - 1) {
          // Once all runs are filled, a match returns start and the first pixel past the last run.
          // Otherwise the first black-white pair is dropped: with 8 lengths, counters 2..7 move to
          // 0..5, slots 6 and 7 clear, and the new run starts in slot 6.
          if (computeRatioError(counters, lengths, 0.8f) < 0.42f) {
            return new int[]{start, x};
          }
          start += counters[0] + counters[1];
          System.arraycopy(counters, 2, counters, 0, patternLength - 2);
          counters[patternLength - 2] = 0;
          counters[patternLength - 1] = 0;
          --counterPosition;
        } else {
          ++counterPosition;
        }
        counters[counterPosition] = 1;
        onBlack = !onBlack;
      }
      ++x;
    }
    if (counterPosition == patternLength - 1 &&
        computeRatioError(counters, lengths, 0.8f) < 0.42f) {
      return new int[]{start, x - 1};
    }
    return null;
  }
  public static ResultPoint[] findCorners(BitMatrix matrix, int height, int width, int row, int col,
                                          int[] scanLengths) {
    ResultPoint[] points = new ResultPoint[4];
    int[] counters = new int[scanLengths.length];
    boolean found = false;
    int[] range = null;
    // Steps down 5 rows at a time to a matching row, then climbs one row at a time to the topmost
    // consecutive match.
    while (row < height) {
      range = findBlackRun(matrix, col, row, width, false, scanLengths, counters);
      if (range != null) {
        // move up to the first row that still shows the pattern
        while (row > 0) {
          row--;
          int[] previous = findBlackRun(matrix, col, row, width, false, scanLengths, counters);
          if (previous == null) {
            row++;
            break;
          }
          range = previous;
        }
        points[0] = new ResultPoint(range[0], (float) row);
        points[1] = new ResultPoint(range[1], (float) row);
        found = true;
        break;
      }
      row += 5;
    }
    int endRow = row + 1;
    if (found) {
      int[] end = {(int) points[0].getX(), (int) points[1].getX()};
      int gap = 0;
      // Accepts rows whose start and end both stay within 4 pixels of the last accepted ones; the
      // 27th consecutive miss ends the scan.
      for (; endRow < height; endRow++) {
        range = findBlackRun(matrix, end[0], endRow, width, false, scanLengths, counters);
        if (range != null && Math.abs(end[0] - range[0]) < 5 && Math.abs(end[1] - range[1]) < 5) {
          end = range;
          gap = 0;
        } else {
          if (gap > 25) {
            break;
          }
          gap++;
        }
      }
      // Backs out the trailing misses: a last hit at row 40 stops the loop at 67 with gap 26, and
      // 67 - 27 = 40.
      endRow -= gap + 1;
      points[2] = new ResultPoint(end[0], (float) endRow);
      points[3] = new ResultPoint(end[1], (float) endRow);
    }
    // Spans under 10 rows are discarded; when nothing was found endRow is row + 1, so every point
    // stays null.
    if (endRow - row < 10) {
      for (int i = 0; i < 4; i++) {
        points[i] = null;
      }
    }
    return points;
  }

  public static ResultPoint[] findFinderGroup(BitMatrix matrix, int rowStart, int xOffset) {
    int height = matrix.getHeight();
    int width = matrix.getWidth();
    ResultPoint[] result = new ResultPoint[8];
    // The second search starts at the first pattern's top-row end (slot 4) when that pattern was
    // found, else at the caller's row and column.
    ResultPoint[] topMarks = findCorners(matrix, height, width, rowStart, xOffset, topSkips);
    placePoints(result, topMarks, topIndices);
    if (result[4] != null) {
      xOffset = (int) result[4].getX();
      rowStart = (int) result[4].getY();
    }
    ResultPoint[] bottomMarks = findCorners(matrix, height, width, rowStart, xOffset, sideSkips);
    placePoints(result, bottomMarks, bottomIndices);
    return result;
  }

  /**
   * Example with topSkips against {16,2,2,2,2,2,3,5}: the total is 34, the scale 2, and each
   * deviation may reach 1.6. Deviations of 1 and 1 give 2/34 ≈ 0.059. A total shorter than
   * expected, or any single run off by more than the limit, gives infinity.
   */
  public static float computeRatioError(int[] input, int[] expected, float maxAllowed) {
    int totalInput = 0;
    int totalExpected = 0;
    int length = input.length;

    for (int i = 0; i < length; i++) {
      totalInput += input[i];
      totalExpected += expected[i];
    }

    if (totalInput < totalExpected) {
      return Float.POSITIVE_INFINITY;
    }

    float scale = (float) totalInput / totalExpected;
    float threshold = maxAllowed * scale;
    float error = 0;

    for (int i = 0; i < length; i++) {
      float inputVal = input[i];
      float expectedVal = expected[i] * scale;
      float diff = inputVal > expectedVal ? inputVal - expectedVal : expectedVal - inputVal;

      if (diff > threshold) {
        return Float.POSITIVE_INFINITY;
      }
      error += diff;
    }

    return error / totalInput;
  }
}
