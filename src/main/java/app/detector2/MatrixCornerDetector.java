/*
 * Refines the four corners of a code in a bit matrix by growing a small box outward from a start
 * point until each side lies on a line with no set bits, then searching each box corner for the
 * nearest set bit. The constructors only fix the start box. detect does the work: it calls
 * hasBlackPixel while growing, findBlackPointOnLine once per corner step, and computeCorners to
 * nudge and order the result. A start box past the matrix edge, a grown box reaching the edge, or
 * a corner with no set bit each end in DetectException.
 */
package app.detector2;

import barcode.DetectException;
import barcode.ImagePoint;
import bitmatrix.BitMatrix;

/**
 * <p>二维码几何校正:</p>
 * <p>从二维码中心点出发往外扩散，先找出包围所有黑点的矩形边界，
 * 然后在该矩形的4个角上寻找黑点，重新定位二维码的4个顶点的位置。</p>
 */
public final class MatrixCornerDetector {
    /**
     * 二维码bit矩阵
     */
    private final BitMatrix matrix;
    private final int width;
    private final int height;
    /**
     * 开始检测时所用矩形的4条边的坐标。
     * 从此矩形向外扩展，找出二维码所在的区域。
     */
    private final int minX;
    private final int maxX;
    private final int minY;
    private final int maxY;

    /**
     * Starts from a 10-pixel box centred on the matrix; for a 100x80 matrix that is x 45..55 and y
     * 35..45.
     */
    public MatrixCornerDetector(final BitMatrix matrix) throws DetectException {
        this(matrix, 10, matrix.getWidth() / 2, matrix.getHeight() / 2);
    }

    public MatrixCornerDetector(final BitMatrix matrix, final int initSize, final int x, final int y) throws DetectException {
        this.matrix = matrix;
        height = matrix.getHeight();
        width = matrix.getWidth();
        // Integer halving: initSize 10 and 11 both give 5, so the box spans x-5..x+5 inclusive.
        int halfsize = initSize / 2;
        minX = x - halfsize;
        maxX = x + halfsize;
        minY = y - halfsize;
        maxY = y + halfsize;
        // Rejects a start box that extends past the matrix, so detect begins with every side
        // inside it.
        if (minY < 0 || minX < 0 || maxY >= height || maxX >= width) {
            throw DetectException.getInstance();
        }
    }

    /**
     * 计算二维码的四个顶点坐标点
     */
    private ImagePoint[] computeCorners(ImagePoint pointA, ImagePoint pointB, ImagePoint pointC, ImagePoint pointD) {
        float Ax = pointA.getX();
        float Ay = pointA.getY();
        float Bx = pointB.getX();
        float By = pointB.getY();
        float Cx = pointC.getX();
        float Cy = pointC.getY();
        float Dx = pointD.getX();
        float Dy = pointD.getY();

        // The branch depends on the first point's x against the image centre. With width 200 and
        // Ax 120 the else branch runs. The output order is always D, B, C, A.
        if (Ax < width / 2.0f) {
            ImagePoint p0 = new ImagePoint(Dx - 1, Dy + 1);
            ImagePoint p1 = new ImagePoint(Bx + 1, By + 1);
            ImagePoint p2 = new ImagePoint(Cx - 1, Cy - 1);
            ImagePoint p3 = new ImagePoint(Ax + 1, Ay - 1);
            return new ImagePoint[]{p0, p1, p2, p3};
        } else {
            // As detect passes its points, D comes from the (left, top) search, B from (left,
            // down), C from (right, top) and A from (right, down), so here each point moves one
            // pixel toward the box interior.
            ImagePoint p0 = new ImagePoint(Dx + 1, Dy + 1);
            ImagePoint p1 = new ImagePoint(Bx + 1, By - 1);
            ImagePoint p2 = new ImagePoint(Cx - 1, Cy + 1);
            ImagePoint p3 = new ImagePoint(Ax - 1, Ay - 1);
            return new ImagePoint[]{p0, p1, p2, p3};
        }
    }

    /**
     * 判断某一行或列是否出现黑点
     */
    private boolean hasBlackPixel(int iStart, int iEnd, int iFixed, boolean ifColumn) {
        // As detect calls it, true scans the row at y = iFixed across x, and false scans the
        // column at x = iFixed. Both bounds are inclusive, and an empty range returns false.
        if (ifColumn) {
            for (int j = iStart; j <= iEnd; j++) {
                boolean flag = matrix.get(j, iFixed);
                if (flag) {
                    return true;
                }
            }
        } else {
            for (int j = iStart; j <= iEnd; j++) {
                boolean flag = matrix.get(iFixed, j);
                if (flag) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * <p>检测实现数字图像处理中的几何矫正</p>
     *
     * @return 表示一个矩形的4个点坐标数组
     * @throws DetectException 抛出异常
     */
    public ImagePoint[] detect() throws DetectException {
        int left = minX;
        int right = maxX;
        int top = minY;
        int down = maxY;
        boolean sizeExceeded = false;
        // 本轮扩展中边线上是否出现过黑点
        boolean foundOnBorder = true;
        // 是否至少有一轮在边线上发现过黑点
        boolean foundOnBorderOnce = false;
        // One flag per side. Until a side has crossed a line with a set bit it keeps moving out
        // over blank lines; after that it stops at the first blank line.
        boolean rightc = false;
        boolean downc = false;
        boolean leftc = false;
        boolean upc = false;
        // 从中心矩形向四周扩展，直到4条边线上都不再有黑点
        while (foundOnBorder) {
            foundOnBorder = false;
            boolean notWhite = true;
            // Example: right starts at 55, columns 55..70 hold set bits and 71 is blank, so right
            // ends at 71. In later rounds one blank test stops it, while a column newly covered by
            // a taller box makes it grow again.
            while ((notWhite || !rightc) && right < width) {
                notWhite = hasBlackPixel(top, down, right, false);
                if (notWhite) {
                    right += 1;
                    rightc = true;
                    foundOnBorder = true;
                } else if (!rightc) {
                    right += 1;
                }
            }
            // Reaching width means the set bits run to the matrix edge or no set bit was met on
            // this side; either way detection fails.
            if (right >= width) {
                sizeExceeded = true;
                break;
            }
            notWhite = true;
            while ((notWhite || !downc) && down < height) {
                // The bottom scan spans the right value just found, so each side sees the box
                // already widened by the sides before it in this round.
                notWhite = hasBlackPixel(left, right, down, true);
                if (notWhite) {
                    down += 1;
                    downc = true;
                    foundOnBorder = true;
                } else if (!downc) {
                    down += 1;
                }
            }
            if (down >= height) {
                sizeExceeded = true;
                break;
            }
            notWhite = true;
            while ((notWhite || !leftc) && left >= 0) {
                notWhite = hasBlackPixel(top, down, left, false);
                if (notWhite) {
                    left -= 1;
                    leftc = true;
                    foundOnBorder = true;
                } else if (!leftc) {
                    left -= 1;
                }
            }
            if (left < 0) {
                sizeExceeded = true;
                break;
            }
            notWhite = true;
            while ((notWhite || !upc) && top >= 0) {
                notWhite = hasBlackPixel(left, right, top, true);
                if (notWhite) {
                    top -= 1;
                    upc = true;
                    foundOnBorder = true;
                } else if (!upc) {
                    top -= 1;
                }
            }
            if (top < 0) {
                sizeExceeded = true;
                break;
            }
            // Skipped when a round breaks out at an edge; the outer loop ends after a round in
            // which no side grew.
            if (foundOnBorder) {
                foundOnBorderOnce = true;
            }
        }
        if (sizeExceeded || !foundOnBorderOnce) {
            throw DetectException.getInstance();
        }
        int barcodeWidth = right - left;
        // 重新定位二维码的4个顶点的位置
        ImagePoint pDown = null;
        ImagePoint pUp = null;
        ImagePoint pLeft = null;
        ImagePoint pRight = null;
        int i = 1;
        // Step i tests a 45-degree segment from (left, down-i) to (left+i, down), cutting i pixels
        // deeper into that corner, so the first hit is the set bit closest to the corner
        // diagonally. The other three searches work the same way from their own corners.
        for (; i < barcodeWidth; i++) { // 确定二维码左下角点位置
            pUp = findBlackPointOnLine(left, down - i, left + i, down);
            if (pUp != null) {
                break;
            }
        }
        if (pUp == null) {
            throw DetectException.getInstance();
        }
        for (i = 1; i < barcodeWidth; i++) { // 确定二维码左上角点的位置
            pLeft = findBlackPointOnLine(left, top + i, left + i, top);
            if (pLeft != null) {
                break;
            }
        }
        if (pLeft == null) {
            throw DetectException.getInstance();
        }
        for (i = 1; i < barcodeWidth; i++) { // 确定二维码右上角点位置
            pRight = findBlackPointOnLine(right, top + i, right - i, top);
            if (pRight != null) {
                break;
            }
        }
        if (pRight == null) {
            throw DetectException.getInstance();
        }
        for (i = 1; i < barcodeWidth; i++) {// 确定二维码右下角点位置
            pDown = findBlackPointOnLine(right, down - i, right - i, down);
            if (pDown != null) {
                break;
            }
        }
        if (pDown == null) {
            throw DetectException.getInstance();
        }
        // 重新定位二维码的4个顶点的位置
        return computeCorners(pDown, pUp, pRight, pLeft);
    }

    /**
     * 沿两点之间的连线查找第一个黑点，找不到时返回null
     */
    private ImagePoint findBlackPointOnLine(float x1, float y1, float x2, float y2) {
        // One sample per step at i*delta; the end point (i = line) is never tested. Example: from
        // (10,47) to (13,50) the length is about 4.24, and if it rounds to 4 then delta is 0.75
        // and the samples lie at offsets 0, 0.75, 1.5 and 2.25.
        int line = MathUtils.round(MathUtils.distance(x1, y1, x2, y2));
        float deltaX = (x2 - x1) / line;
        float deltaY = (y2 - y1) / line;
        for (int i = 0; i < line; i++) {
            int x = MathUtils.round(x1 + i * deltaX);
            int y = MathUtils.round(y1 + i * deltaY);
            if (matrix.get(x, y)) {
                return new ImagePoint(x, y);
            }
        }
        return null;
    }
}
