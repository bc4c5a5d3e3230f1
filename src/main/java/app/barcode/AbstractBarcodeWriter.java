package app.barcode;

import java.util.Map;

import kb.a_2;
import kb.c_2;
import kb.g_2;
import nb.b_2;

public abstract class AbstractBarcodeWriter implements g_2 {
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

    private static b_2 renderResult(boolean[] code, int width, int height, int sidesMargin) {
        int inputWidth = code.length;
        int fullWidth = inputWidth + sidesMargin;
        int outputWidth = Math.max(width, fullWidth);
        int outputHeight = Math.max(1, height);
        int multiple = outputWidth / fullWidth;
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        b_2 output = new b_2(outputWidth, outputHeight);
        int outputX = leftPadding;
        for (int inputX = 0; inputX < inputWidth; inputX++) {
            if (code[inputX]) {
                output.j(outputX, 0, multiple, outputHeight);
            }
            outputX += multiple;
        }
        return output;
    }

    @Override
    public b_2 a(String contents, a_2 format, int width, int height, Map<c_2, ?> hints) {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Negative size is not allowed. Input: " + width + 'x' + height);
        }
        int sidesMargin = getDefaultMargin();
        if (hints != null) {
            c_2 marginKey = c_2.MARGIN;
            if (hints.containsKey(marginKey)) {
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
