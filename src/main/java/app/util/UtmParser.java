/*
 * Extracts UTM campaign fields from a referrer string into a UtmData object. parseReferrer splits
 * the string on '?', ',' and '&' and passes each piece to parseUtmParam. That method sets the
 * field named by the text before the first '=', and a later piece overwrites an earlier one for
 * the same key.
 */
package app.util;

import com.dorrotia.pojo.UtmData;

public class UtmParser {


    public static void parseUtmParam(UtmData utmDataPojo, String code){
        int idxEq = code.indexOf('=');
        // These pieces are skipped: ones with no '=' or starting with it, keys that aren't one of
        // the five utm names, and an empty value. The literal value "null", as in "utm_term=null",
        // sets the field to null.
        if(idxEq > 0) {
            String key = code.substring(0, idxEq);
            if(idxEq >= code.length() - 1) return;// no value after the '='
            String val = code.substring(idxEq + 1);
            if(val != null && val.equals("null")) val = null;
            switch (key){
                case "utm_source":
                    utmDataPojo.setUtmSource(val);
                    break;
                case "utm_content":
                    utmDataPojo.setUtmContent(val);
                    break;
                case "utm_campaign":
                    utmDataPojo.setUtmCampaign(val);
                    break;
                case "utm_medium":
                    utmDataPojo.setUtmMedium(val);
                    break;
                case "utm_term":
                    utmDataPojo.setUtmTerm(val);
                    break;
            }
        }
    }

    public static UtmData parseReferrer(String refrrerData){
        UtmData utmDataPojo = new UtmData();
        String[] params = refrrerData.split("[?,&]");
        for(String param : params)
            parseUtmParam(utmDataPojo, param);
        return utmDataPojo;
    }
}
