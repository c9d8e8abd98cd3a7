package com.velmenix.health.protocol;

import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.protocol.model.FirstLoginResultInfo;
import com.velmenix.health.protocol.model.MarqueeResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The annotation-driven JSON binding as the app's models and their callers use it. */
public class JsonBindingTest {

    /** The main screen's banner reply: envelope fields inherited from ResultInfo, a list of nested beans. */
    @Test
    public void marqueeReplyBindsEnvelopeAndList() {
        // "totals" comes as the number 2 but is read back as the string "2".
        MarqueeResultInfo info = new JsonParser("{\"status\":200,\"msg\":\"成功\",\"data\":["
                + "{\"link\":\"\",\"photo\":\"/upload/banner.png\",\"model\":\"\",\"placeholder\":false},"
                + "{\"link\":\"http://a.example/x\",\"photo\":\"/upload/ad.png\",\"model\":\"sns\",\"placeholder\":true}"
                + "],\"totals\":2}").parse(MarqueeResultInfo.class);
        // Status 200 is what makes the reply count as ok.
        assertTrue(info.isResponseOk());
        assertEquals("成功", info.getMessage());
        assertEquals("2", info.getTotals());
        List<MarqueeResultInfo.MarqueeData> list = info.getMarqueeData();
        assertEquals(2, list.size());
        assertEquals("/upload/banner.png", list.get(0).getPhoto());
        assertFalse(list.get(0).getPlaceholder());
        assertEquals("http://a.example/x", list.get(1).getLink());
        assertEquals("sns", list.get(1).getModel());
        assertTrue(list.get(1).getPlaceholder());
    }

    /** A refusal without "data" (negligible) still parses: SplashActivity toasts its msg. */
    @Test
    public void refusalWithoutDataKeepsTheEnvelope() {
        // "data" is missing here; because it is negligible in this model, the getter gives null
        // instead of parsing failing.
        MothersResultInfo info = new JsonParser("{\"status\":404,\"msg\":\"未建档\"}").parse(MothersResultInfo.class);
        assertNull(info.getMothersData());
        assertFalse(info.isResponseOk());
        assertEquals("未建档", info.getMessage());
    }

    /** Bad JSON, or a missing key that is not negligible, throws an Exception that the callers catch. */
    @Test
    public void badTextOrMissingRequiredKeyThrows() {
        // Each case is a different failure: text that is not JSON, truncated JSON, and a
        // well-formed reply missing a key that FirstLoginResultInfo requires.
        assertThrows(Exception.class, () -> new JsonParser("<html>502 Bad Gateway</html>").parse(MothersResultInfo.class));
        assertThrows(Exception.class, () -> new JsonParser("{\"status\":200,\"data\":{").parse(MothersResultInfo.class));
        assertThrows(Exception.class, () -> new JsonParser("{\"status\":200,\"msg\":\"成功\"}").parse(FirstLoginResultInfo.class));
    }
}
