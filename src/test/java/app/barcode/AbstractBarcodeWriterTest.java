/*
 * Tests AbstractBarcodeWriter's scaling, centring, margin hint and argument checks. It uses a stub
 * writer whose contents are simply bar widths, so each expected row can be worked out by hand.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

import java.util.Map;

public class AbstractBarcodeWriterTest {
    // Each digit of the contents is the width of the next bar, bars and spaces taking turns.
    private final AbstractBarcodeWriter writer = new AbstractBarcodeWriter() {
        @Override
        public boolean[] encodeContents(String contents) {
            // For "2112", the widths {2, 1, 1, 2} add up to a 6-module code. Starting with a bar,
            // this gives bar, bar, space, bar, space, space.
            int[] widths = contents.chars().map(c -> c - '0').toArray();
            boolean[] code = new boolean[java.util.stream.IntStream.of(widths).sum()];
            appendPattern(code, 0, widths, true);
            return code;
        }
    };

    @Test
    public void thePatternIsScaledToTheAskedSizeInsideTheMargin() {
        // 6 modules + 10 margin fit twice into 34: 12 pixels of code centred, 11 on the left.
        BitMatrix plain = writer.encode("2112", BarcodeFormat.CODE_128, 34, 3);
        // toString draws each set pixel as '#'. A height of 3 gives three identical rows, and each
        // module of "##.#.." doubles to "####..##....".
        assertEquals(rows(3, "...........####..##..............."), plain.toString("#", "."));

        // With a margin of 1, 6 + 1 fits four times: 24 pixels, 5 on the left.
        BitMatrix narrow = writer.encode("2112", BarcodeFormat.CODE_128, 34, 1, Map.of(EncodeHintType.MARGIN, 1));
        // At scale 4 the same modules become 8 bar pixels, 4 space, 4 bar and 8 space, with 5
        // pixels of padding before them.
        assertEquals(rows(1, ".....########....####............."), narrow.toString("#", "."));
    }

    @Test
    public void emptyContentsAndNegativeSizesAreRefused() {
        // Empty contents are rejected before the size is checked, and the exact message is
        // asserted.
        assertEquals("Found empty contents", assertThrows(IllegalArgumentException.class,
                () -> writer.encode("", BarcodeFormat.CODE_128, 34, 3)).getMessage());
        assertEquals("Negative size is not allowed. Input: 34x-1", assertThrows(IllegalArgumentException.class,
                () -> writer.encode("2112", BarcodeFormat.CODE_128, 34, -1)).getMessage());
        // A negative width is also refused; only the exception type is checked here.
        assertThrows(IllegalArgumentException.class, () -> writer.encode("2112", BarcodeFormat.CODE_128, -34, 3));
    }

    private static String rows(int count, String row) {
        // Each row ends with a newline, matching how BitMatrix.toString prints rows.
        return (row + "\n").repeat(count);
    }
}
