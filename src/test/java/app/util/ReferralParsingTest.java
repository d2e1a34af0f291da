/*
 * Plain JUnit tests, with no Robolectric, of how an invite or deep-link code and the UTM part of a
 * referrer are parsed. CodeParser splits a code into letter-type and value pairs and picks a
 * landing type and value. UtmParser fills request fields from the utm_ query parameters, which are
 * then checked as serialized JSON.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorrotia.pojo.CodeParsedData;

import org.junit.Test;

import app.json.JsonSerializer;

/** The invite code and the UTM part of an install referrer or deep link (SplashActivity). */
public class ReferralParsingTest {

    @Test
    public void deepLinkCodeSplitsIntoTypedValuesAndLandsOnTheLast() {
        // "P123C45" splits at each letter into P/123 and C/45, and the landing pair is the last
        // one, C/45.
        CodeParsedData data = CodeParser.parseCode("P123C45");
        assertEquals(2, data.getCodeTypeAndValues().size());
        assertEquals("P", data.getCodeTypeAndValues().get(0).getType());
        assertEquals("123", data.getCodeTypeAndValues().get(0).getValue());
        assertEquals("C", data.getLandingCodeType());
        assertEquals("45", data.getLandingCodeValue());
    }

    @Test
    public void referralCodeLandsHome() {
        // A referral code lands on type "H" with the whole code as its value, while the pair list
        // still records the R type.
        CodeParsedData data = CodeParser.parseCode("R12345");
        assertEquals("H", data.getLandingCodeType());
        assertEquals("R12345", data.getLandingCodeValue());
        assertEquals("R", data.getCodeTypeAndValues().get(0).getType());
    }

    @Test
    public void emptyCodeGivesNothing() {
        // Both an empty and a blank code give null rather than an empty result.
        assertNull(CodeParser.parseCode(""));
        assertNull(CodeParser.parseCode("  "));
    }

    @Test
    public void utmParametersFillTheRequestKeys() {
        // utm_source and utm_medium map to utmSource and utmMedium. The serializer leaves unset
        // fields out of the output, so the expected JSON has only these two keys.
        String json = new JsonSerializer().toJson(UtmParser.parseReferrer(
                "https://app.example/i?utm_source=google&utm_medium=cpc&utm_campaign=null&utm_term="));
        // "null" and an empty value stay unset
        assertEquals("{\"utmSource\":\"google\",\"utmMedium\":\"cpc\"}", json);
        // An empty referrer fills nothing, which serializes as an empty object.
        assertEquals("{}", new JsonSerializer().toJson(UtmParser.parseReferrer("")));
    }
}
