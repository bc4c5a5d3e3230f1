/*
 * Turns text into a one-dimensional barcode image. A subclass supplies encodeContents, which gives
 * one boolean per module (true = bar). encode checks the input and takes the quiet-zone width from
 * the MARGIN hint or from getDefaultMargin. It then passes the modules to renderResult, which
 * widens every module by the same whole-number factor and centres the row in a BitMatrix.
 * appendPattern is a helper that subclasses use while filling the module array.
 */
package app.barcode;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;

public abstract class AbstractBarcodeWriter implements Writer {
    /**
     * Writes runs of alternating colour starting at pos and returns how many cells were written.
     * For example, pattern {1,2} with startColor true sets one true cell, then two false cells,
     * and returns 3. The target must have room for every run.
     */
    protected static int appendPattern(boolean[] target, int pos, int[] pattern, boolean startColor) {
        boolean color = startColor;
        int numAdded = 0;
        for (int len : pattern) {
            for (int j = 0; j < len; j++) {
                target[pos] = color;
                pos++;
            }
            numAdded += len;
            color = !color;
        }
        return numAdded;
    }

    private static BitMatrix renderResult(boolean[] code, int width, int height, int sidesMargin) {
        int inputWidth = code.length;
        int fullWidth = inputWidth + sidesMargin;
        int outputWidth = Math.max(width, fullWidth);
        int outputHeight = Math.max(1, height);
        // Integer division keeps every module the same width. For example, 95 modules, margin 10
        // and width 300 give fullWidth 105, multiple 2 and leftPadding (300-190)/2 = 55. With
        // width 0 the matrix is 105 wide, multiple is 1 and leftPadding is 5.
        int multiple = outputWidth / fullWidth;
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        int outputX = leftPadding;
        for (int inputX = 0; inputX < inputWidth; inputX++) {
            if (code[inputX]) {
                output.setRegion(outputX, 0, multiple, outputHeight);
            }
            outputX += multiple;
        }
        return output;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Negative size is not allowed. Input: " + width + 'x' + height);
        }
        int sidesMargin = getDefaultMargin();
        if (hints != null) {
            EncodeHintType marginKey = EncodeHintType.MARGIN;
            if (hints.containsKey(marginKey)) {
                // The hint is read through toString, so an Integer and a numeric String both work;
                // any non-numeric value throws NumberFormatException.
                sidesMargin = Integer.parseInt(hints.get(marginKey).toString());
            }
        }
        boolean[] code = encodeContents(contents);
        return renderResult(code, width, height, sidesMargin);
    }

    public int getDefaultMargin() {
        return 10;
    }

    public abstract boolean[] encodeContents(String contents);
}
