/*
 * Checks SignUtility's request path against a sign worked out separately from the same fields, and
 * checks that an encrypted phone passes through a request string unchanged. The path has eight
 * slash-separated fields. The last field is an MD5 over the other fields, sorted and URL-encoded,
 * plus the app secret, with the body entered as its own MD5, or as the word blank when it is
 * empty. setUp installs user 42 so that the userid field has a known value.
 */
package com.prilelin.zhongbao.utility;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.App;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The signed request path SignUtility builds, and the encrypted phone's trip through a request
 * string.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUtilityTest {
    private App app;

    @Before
    public void setUp() {
        // The Robolectric application is the app's own App, which supplies the resources, media
        // code and package version that the path must carry.
        app = (App) RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUserid("42");
        // This id has to appear as the third path field, seg[2].
        app.SetUserInfo(user);
    }

    @Test
    public void requestPathCarriesSettingsAndSign() throws Exception {
        String body = "{\"pageindex\":\"1\",\"pagesize\":\"10\"}";
        long before = System.currentTimeMillis() / 1000;
        // Splitting with limit -1 keeps trailing empty fields, so an empty value still counts
        // toward the eight.
        String[] seg = SignUtility.GetRequestParams(app, "getwithdrawlist", body).split("/", -1);
        // The timestamp is in seconds and is checked against readings taken before and after, so a
        // second boundary crossed during the call still passes.
        long after = System.currentTimeMillis() / 1000;

        // op/apiversionid/userid/mediacode/appversionid/timestamp/appkey/sign
        assertEquals(8, seg.length);
        assertEquals("getwithdrawlist", seg[0]);
        assertEquals(app.getString(R.string.apiversionid), seg[1]);
        assertEquals("42", seg[2]);
        assertEquals(app.GetMediaCode(app), seg[3]);
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, seg[4]);
        long ts = Long.parseLong(seg[5]);
        assertTrue(ts >= before && ts <= after);
        assertEquals(app.getString(R.string.appkey), seg[6]);

        String secret = app.getString(R.string.appsecret);
        assertEquals(expectedSign(seg, md5(body), secret), seg[7]);
        // MD5 gives 16 bytes, and two hex digits per byte make 32 characters.
        assertEquals(32, seg[7].length());

        // The app's own GetSign over the same fields: another body or another secret signs differently.
        Map<String, String> fields = new HashMap<>();
        fields.put("apiversionid", seg[1]);
        fields.put("userid", seg[2]);
        fields.put("mediacode", seg[3]);
        fields.put("appversionid", seg[4]);
        fields.put("timestamp", seg[5]);
        fields.put("appkey", seg[6]);
        fields.put("postcontent", md5(body));
        // HashMap gives no order, so the match shows that GetSign sorts the keys itself.
        assertEquals(seg[7], SignUtility.GetSign(fields, secret));
        assertNotEquals(seg[7], SignUtility.GetSign(fields, secret + "x"));
        // Changing the page size from 10 to 20 changes the body's MD5 and so the sign.
        fields.put("postcontent", md5(body.replace("10", "20")));
        assertNotEquals(seg[7], SignUtility.GetSign(fields, secret));

        // An empty body is signed as "blank".
        String[] blank = SignUtility.GetRequestParams(app, "getkefudata", "").split("/", -1);
        // For an empty body the literal "blank" stands in the postcontent slot, not the MD5 of an
        // empty string.
        assertEquals(expectedSign(blank, "blank", secret), blank[7]);
    }

    @Test
    public void encodedPhoneSurvivesRequestStringAndDecodes() {
        String phone = "13812345678";
        String encoded = PhoneUtility.getencodephone(phone);
        assertTrue(encoded.startsWith("ph_"));
        // The same phone always encodes to the same string, so an encoding can be compared or
        // stored.
        assertEquals(encoded, PhoneUtility.getencodephone(phone));

        String json = StringUtility.getjsonstr("logintype=1&phone=" + encoded + "&userpass=abc&verifycode=");
        String carried = JSONObject.parseObject(json).getString("phone");
        assertEquals(encoded, carried);
        // Reading the value back out of the JSON and decoding it returns the original number, so
        // getjsonstr did not alter any character of the encoding.
        assertEquals(phone, PhoneUtility.getdecodephone(carried));
    }

    /** Sorted key=URLEncoded(value) pairs joined by '&', then the secret, through MD5. */
    private static String expectedSign(String[] seg, String postcontent, String secret) throws Exception {
        // Keys are listed alphabetically: apiversionid, appkey, appversionid, mediacode,
        // postcontent, timestamp, userid. The secret is appended with no separator.
        String text = "apiversionid=" + enc(seg[1])
                + "&appkey=" + enc(seg[6])
                + "&appversionid=" + enc(seg[4])
                + "&mediacode=" + enc(seg[3])
                + "&postcontent=" + enc(postcontent)
                + "&timestamp=" + enc(seg[5])
                + "&userid=" + enc(seg[2])
                + secret;
        return md5(text);
    }

    private static String enc(String value) throws Exception {
        // Form encoding: for example, a space becomes "+" and "/" becomes "%2F".
        return URLEncoder.encode(value, "UTF-8");
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // For %x, Formatter treats a negative byte as unsigned, so -1 prints as "ff", and %02x
            // pads 5 to "05".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
