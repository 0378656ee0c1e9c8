package com.prilelin.zhongbao.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.AppTestBase;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.model.PhoneVerifyCodeModel;
import com.prilelin.zhongbao.model.UserLoginModel;
import com.prilelin.zhongbao.model.UserRegisterModel;
import com.prilelin.zhongbao.utility.Md5Utility;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.PhoneUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The stand-in platform server (issue 3), driven through the app's own models and NetUtility,
 * with request bodies built the way the screens build them.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformServerTest extends AppTestBase {

    /** RegisterActivity: send a code (verifytype 1), then userregister with the code the SMS carried. */
    private static BaseObjectBean<UserInfo> register(String phonetext, String password) {
        String json = StringUtility.getjsonstr("phone=" + phonetext + "&verifytype=" + 1);
        BaseObjectBean<String> sent = new PhoneVerifyCodeModel().getphoneverifycode(app(),
                SignUtility.GetRequestParams(app(), "getphoneverifycode", json), SignUtility.getbody(json)).blockingFirst();
        assertEquals(sent.getMessage(), 0, sent.getCode());
        json = StringUtility.getjsonstr("regtype=" + 0 + "&phone=" + phonetext + "&verifycode=" + server.lastCode(phonetext)
                + "&userpass=" + Md5Utility.md5_32_lower(password) + "&channelcode=&channelscene=" + "&email=");
        return new UserRegisterModel().userregister(app(),
                SignUtility.GetRequestParams(app(), "userregister", json), SignUtility.getbody(json)).blockingFirst();
    }

    /** LoginActivity: password login (logintype 1) with the md5 of the password. */
    private static BaseObjectBean<UserInfo> login(String phonetext, String password) {
        String json = StringUtility.getjsonstr("logintype=1&phone=" + phonetext + "&userpass=" + Md5Utility.md5_32_lower(password) + "&verifycode=");
        return new UserLoginModel().userlogin(app(),
                SignUtility.GetRequestParams(app(), "userlogin", json), SignUtility.getbody(json)).blockingFirst();
    }

    @Test
    public void registersWithTheSentCodeThenLogsIn() {
        String phonetext = PhoneUtility.getencodephone("13800000001");
        BaseObjectBean<UserInfo> registered = register(phonetext, "secret1");
        assertEquals(registered.getMessage(), 0, registered.getCode());
        assertEquals(server.userid(phonetext), registered.getData().getUserid());

        BaseObjectBean<UserInfo> loggedin = login(phonetext, "secret1");
        assertEquals(loggedin.getMessage(), 0, loggedin.getCode());
        assertEquals(registered.getData().getUserid(), loggedin.getData().getUserid());
        assertFalse(StringUtility.isNullOrEmpty(loggedin.getData().getUserhash()));
    }

    @Test
    public void wrongPasswordIsRefusedWithItsMessage() {
        String phonetext = PhoneUtility.getencodephone("13800000002");
        assertEquals(0, register(phonetext, "secret1").getCode());

        BaseObjectBean<UserInfo> refused = login(phonetext, "secret2");
        assertNotEquals(0, refused.getCode());
        assertEquals("密码错误", refused.getMessage());
    }

    /** DubIndexFragment's request: the recommended roles of every sex, one page at a time. */
    private static JSONObject dubIndexPage(int pageindex) {
        String jsonstr = StringUtility.getjsonstr("dubpricetype=-1&rolesex=-1&pagesize=10&pageindex=" + pageindex);
        String url = app().GetBaseUrl(app()) + "audiodub/" + SignUtility.GetRequestParams(app(), "getdubindexlist", jsonstr);
        return JSON.parseObject(NetUtility.request_post(url, jsonstr));
    }

    @Test
    public void pagedListAnswers999PastItsEnd() {
        JSONObject first = dubIndexPage(1);
        assertEquals(0, first.getIntValue("code"));
        int rows = first.getJSONArray("data").size();
        assertTrue("rows on page 1: " + rows, rows > 0 && rows < 10);

        assertEquals(999, dubIndexPage(2).getIntValue("code"));
    }

    @Test
    public void badSignatureIsRefused() {
        String signed = SignUtility.GetRequestParams(app(), "getappsetting", "");
        String forged = signed.substring(0, signed.lastIndexOf('/') + 1) + Md5Utility.md5_32_lower("forged");
        JSONObject refused = JSON.parseObject(NetUtility.request_post(app().GetBaseUrl(app()) + "audiodub/" + forged, ""));
        assertNotEquals(0, refused.getIntValue("code"));
        assertFalse(StringUtility.isNullOrEmpty(refused.getString("message")));

        JSONObject answered = JSON.parseObject(NetUtility.request_post(app().GetBaseUrl(app()) + "audiodub/" + signed, ""));
        assertEquals(0, answered.getIntValue("code"));
    }

    /** ChapterClipActivity's upload: a local WAV posted by post_file, signed over "". */
    @Test
    public void uploadedFileIsServedBackAtItsFileurl() throws Exception {
        loginNewUser("13800000003");
        byte[] bytes = new byte[5000];
        new Random(7).nextBytes(bytes);
        File file = File.createTempFile("clip", ".wav");
        Files.write(file.toPath(), bytes);

        String url = app().GetBaseUrl(app()) + "audiofile/" + SignUtility.GetRequestParams(app(), "dubclip", "");
        JSONObject reply = JSON.parseObject(NetUtility.post_file(url, file));
        assertEquals(reply.getString("message"), 0, reply.getIntValue("code"));
        String fileurl = reply.getJSONObject("data").getString("fileurl");

        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new URL(fileurl).openStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                served.write(buf, 0, n);
            }
        }
        assertArrayEquals(bytes, served.toByteArray());
    }
}
