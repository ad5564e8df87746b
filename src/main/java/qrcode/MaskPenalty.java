/*
 * Scores a ByteMatrix and decides which cells each of eight mask patterns flips. computePenalty
 * adds five non-negative terms: horizontal runs, vertical runs, uniform 2x2 blocks, the 1011101
 * sequence and imbalance between 1s and other values. A higher total therefore means more
 * penalised features. Cells are compared as raw bytes, and only the value 1 counts as set in the
 * pattern and balance terms.
 */
package qrcode;

/**
 * Objective evaluation of a matrix
 */
public final class MaskPenalty {

    public static int computePenalty(ByteMatrix matrix) {
        return penaltyRuns(matrix, true) + penaltyRuns(matrix, false)
                + penaltyBlocks(matrix) + penaltyPatterns(matrix) + penaltyBalance(matrix);
    }

  /**
   *
   * Horizontal and Vertical contps of bits
   */
    public static int penaltyRuns(ByteMatrix matrix, boolean horizontal) {
        // A horizontal scan walks each row across its width, and a vertical scan walks each column
        // down its height.
        int parallelRuns = horizontal ? matrix.getHeight() : matrix.getWidth();
        int perpRuns = horizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] array = matrix.getBits();
        int penalty = 0;
        int i, run;
        // Scanning the bits
        for (i = 0; i < parallelRuns; i++) {
            // Starting at -1 means a first cell of 0 or 1 always opens a new run of length 1.
            byte prevBit = -1;
            run = 0;
            for (int j = 0; j < perpRuns; j++) {
                byte b = horizontal ? array[i][j] : array[j][i];
                if (b == prevBit) {
                    run++;
                } else {
                    // A run of length n of at least 5 costs 3+(n-5), so five equal cells cost 3
                    // and seven cost 5; shorter runs cost nothing.
                    if (run >= 5) {
                        penalty += 3 + (run - 5);
                    }
                    run = 1;
                    prevBit = b;

                }
            }

            // Closes the run that reaches the end of the line, because the loop only scores a run
            // when the value changes.
            if (run >= 5) {
                penalty += 3 + (run - 5);
            }
        }
        return penalty;
    }

    public static int penaltyBlocks(ByteMatrix matrix) {
        byte bits[][] = matrix.getBits();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;

        // Each 2x2 window of four equal cells counts once, and windows overlap, so a uniform 3x3
        // area holds four windows and adds 12.
        for (int i = 0; i < (height - 1); i++) {
            for (int j = 0; j < (width - 1); j++) {
                if (bits[i][j] == bits[i][j + 1] && bits[i][j] == bits[i + 1][j]
                        && bits[i][j] == bits[i + 1][j + 1]) {
                    penalty += 1;
                }
            }
        }
        return 3 * penalty;
    }

    public static int penaltyPatterns(ByteMatrix matrix) {
        byte bits[][] = matrix.getBits();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; ++j) {
                // Needs seven cells from j onward in the row, plus four cells with no 1 on at
                // least one side. isRangeClear treats cells beyond the edge as clear, so a
                // sequence starting at column 0 always passes the left-side test.
                if ((j + 6) < width
                        && bits[i][j] == 1
                        && bits[i][j + 1] == 0
                        && bits[i][j + 2] == 1
                        && bits[i][j + 3] == 1
                        && bits[i][j + 4] == 1
                        && bits[i][j + 5] == 0
                        && bits[i][j + 6] == 1
                        && (isRangeClear(bits[i], j - 4, j) || isRangeClear(bits[i], j + 7, j + 11))) {
                    penalty++;
                }

                // Same test applied down column j, starting from row i.
                if ((i + 6) < height
                        && bits[i][j] == 1
                        && bits[i + 1][j] == 0
                        && bits[i + 2][j] == 1
                        && bits[i + 3][j] == 1
                        && bits[i + 4][j] == 1
                        && bits[i + 5][j] == 0
                        && bits[i + 6][j] == 1
                        && (isColumnRangeClear(bits, j, i - 4, i) || isColumnRangeClear(bits, j, i + 7, i + 11))) {
                    penalty++;
                }
            }
        }
        // Each match costs 40, so one horizontal and one vertical match together add 80.
        return penalty * 40;
    }

    public static boolean isRangeClear(byte[] array, int from, int to) {
        // Scans from the start index up to the exclusive end, skipping indexes outside the array,
        // so a range lying wholly off the edge counts as clear.
        for (int index = from; index < to; index++) {
            if (index >= 0 && index < array.length && array[index] == 1) {
                return false;
            }
        }
        return true;
    }

    public static boolean isColumnRangeClear(byte[][] bits, int column, int from, int to) {
        // Column form of isRangeClear: bits.length is the height, and each index selects a row.
        for (int index = from; index < to; index++) {
            if (index >= 0 && index < bits.length && bits[index][column] == 1) {
                return false;
            }
        }
        return true;
    }


    public static int penaltyBalance(ByteMatrix matrix) {
        byte bits[][] = matrix.getBits();
        int width = matrix.getWidth();
        int height = matrix.getHeight();

        int onesContp = 0;

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; ++j) {
                byte value = bits[i][j];
                if (value == 1) {
                    onesContp++;
                }
            }
        }
        int total = matrix.getHeight() * matrix.getWidth();
        // Each full 5% step away from half 1s costs 10, because integer division floors the
        // deviation. For example, in a 21x21 grid with 250 ones, |500-441|*10/441 is 1, giving 10.
        // A zero-area matrix throws ArithmeticException here.
        return (Math.abs(2 * onesContp - total) * 10 / total) * 10;
    }

  /**
   * Returns whether the given mask pattern flips the module at the given column and row
   */
    public static boolean shouldFlip(int maskPattern, int columnNum, int rowNum) {
        /**
         * Table of encoding patterns
         * There are eight masks patterns in total:
         * b000: (row + columnNum) % 2 == 0
         * b001: rowNum % 2 == 0
         * b010: columnNum % 3 == 0
         * b011: (row + columnNum) % 3 == 0
         * b100: ((row / 2) + (columnNum / 3)) % 2 == 0
         * b101: (row * columnNum) % 2 + (row * columnNum) % 3 == 0
         * b110: ((row * columnNum) % 2 + (row * columnNum) % 3) % 2 == 0
         * b111: ((row + columnNum) % 2 + (row * columnNum) % 3) % 2 == 0
         */
        switch (maskPattern) {
            case 0:
                // &0x1 tests evenness. For example, mask 0 at row 1, column 2 gives 3&1=1, so that
                // cell is not flipped, while row 2, column 2 is flipped.
                return ((rowNum + columnNum) & 0x1) == 0;
            case 1:
                return (rowNum & 0x1) == 0;
            case 2:
                return columnNum % 3 == 0;
            case 3:
                return (rowNum + columnNum) % 3 == 0;
            case 4:
                return (((rowNum / 2) + (columnNum / 3)) & 0x1) == 0;
            case 5:
                // Both terms are non-negative, so the sum is zero only when the product is
                // divisible by 2 and by 3. For example, row 2, column 3 gives 0+0, so that cell
                // flips.
                return (((rowNum * columnNum) & 0x1) + ((rowNum * columnNum) % 3)) == 0;
            case 6:
                return ((((rowNum * columnNum) & 0x1) + ((rowNum * columnNum) % 3)) & 0x1) == 0;
            case 7:
                return ((((rowNum + columnNum) & 0x1) + ((rowNum * columnNum) % 3)) & 0x1) == 0;
            default:
                // Mask numbers outside 0 to 7 are rejected with IllegalArgumentException.
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
    }
}
