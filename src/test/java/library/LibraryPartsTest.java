/*
 * Makes one call each through the PDF417 writer, the tracing component registrar and the crash
 * logger, checking a single behavior of each: that the margin hint pads the barcode, that only
 * named components are wrapped, and that debug messages are not logged.
 */
package library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.tracing.TracedComponentRegistrar;
import barcode.pdf417.Pdf417Writer;
import crash.reporting.CrashLogger;

/** One call through each copied library part. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void pdf417WriterEncodesWithTheMarginHint() throws Exception {
        BitMatrix plain = new Pdf417Writer().encode("ORDER-1234", BarcodeFormat.PDF_417, 0, 0,
                Collections.singletonMap(EncodeHintType.MARGIN, 0));
        BitMatrix framed = new Pdf417Writer().encode("ORDER-1234", BarcodeFormat.PDF_417, 0, 0,
                Collections.singletonMap(EncodeHintType.MARGIN, 10));
        // The middle row of the unpadded code; in the padded code the same row lies 10 rows lower.
        int row = plain.getHeight() / 2;
        // the start pattern opens with a bar, pushed right by the margin
        assertTrue(plain.get(0, row));
        assertFalse(framed.get(0, row + 10));
        assertTrue(framed.get(10, row + 10));
        // A margin of 10 adds 10 blank columns on each side: width grows by 20, and the first bar
        // moves from column 0 to column 10.
        assertEquals(plain.getWidth() + 20, framed.getWidth());
    }

    @Test
    public void tracedRegistrarWrapsOnlyNamedComponents() {
        Component<String> named = Component.builder(String.class).name("named").factory(c -> "made").build();
        Component<Integer> plain = Component.of(7, Integer.class);
        ComponentRegistrar registrar = () -> Arrays.asList(named, plain);

        List<Component<?>> traced = new TracedComponentRegistrar().processRegistrar(registrar);

        assertEquals(2, traced.size());
        // The named component is replaced by a wrapper whose factory still yields the original
        // value.
        assertEquals("made", traced.get(0).getFactory().create(null));
        // The unnamed component comes back as the very same instance, in its original position.
        assertSame(plain, traced.get(1));
    }

    @Test
    public void crashLoggerWritesErrorsButNotDebug() {
        CrashLogger logger = new CrashLogger("CrashTest");
        logger.debug("quiet");
        logger.error("boom");
        // Only the error reached the log; the debug call wrote nothing under the tag.
        assertEquals(1, ShadowLog.getLogsForTag("CrashTest").size());
        assertEquals("boom", ShadowLog.getLogsForTag("CrashTest").get(0).msg);
    }
}
