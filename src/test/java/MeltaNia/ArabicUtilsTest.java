package MeltaNia;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArabicUtilsTest {
    @Test
    public void shapesAndReversesArabic() {
        // beh yeh teh: initial, medial, final forms, right to left
        assertEquals("\uFE96\uFEF4\uFE91", ArabicUtils.ArabicString("\u0628\u064A\u062A"));
        // seen lam alef meem: lam-alef becomes its final ligature
        assertEquals("\uFEE1\uFEFC\uFEB3", ArabicUtils.ArabicString("\u0633\u0644\u0627\u0645"));
        // kaf lam alef: lam-alef at the end joins the kaf
        assertEquals("\uFEFC\uFEDB", ArabicUtils.ArabicString("\u0643\u0644\u0627"));
        // a fatha inside a word is kept
        assertEquals("\uFE8F\u064E\uFEF3\uFE96", new Shapper().ShapeString("\u0628\u064E\u064A\u062A"));
    }

    @Test
    public void keepsLatinTextAndDigitsInReadingOrder() {
        assertEquals("Version 1.0", ArabicUtils.ArabicString("Version 1.0"));
        // The Latin run stays in reading order and comes before the reversed Arabic word.
        assertEquals("Build 123 \uFE96\uFEF4\uFE91", ArabicUtils.ArabicString("\u0628\u064A\u062A Build 123"));
    }
}
