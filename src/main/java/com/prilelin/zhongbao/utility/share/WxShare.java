package com.prilelin.zhongbao.utility.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.StringUtility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares an image, a link or a text to WeChat. The scene is 0 for a chat and 1 for Moments.
 * WeChat's answer arrives in wxapi.WXEntryActivity.
 */
public class WxShare {
    private static final int THUMB_SIZE = 150;

    private final Context context;
    private final IWXAPI api;

    public WxShare(Context context) {
        this.context = context.getApplicationContext();
        String appid = context.getString(R.string.wxappid);
        api = WXAPIFactory.createWXAPI(this.context, appid, true);
        api.registerApp(appid);
    }

    /**
     * Shares the image file at the path. The image goes as data, so WeChat needs no access to the
     * app's files.
     */
    public void ShareImageToWx(int scene, String path) {
        Bitmap bitmap = StringUtility.isNullOrEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            CustomToAst.ShowToast(context, "分享图片获取失败，请稍后重试");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumbData(bitmap);
        send(msg, "img", scene);
    }

    public void shareLink(int scene, String title, String description, String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        send(msg, "webpage", scene);
    }

    public void shareTxt(int scene, String text) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObject);
        msg.description = text;
        send(msg, "text", scene);
    }

    private void send(WXMediaMessage msg, String type, int scene) {
        if (!api.isWXAppInstalled()) {
            CustomToAst.ShowToast(context, "您还未安装微信客户端");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * A small jpeg of the image for the message preview (WeChat caps thumbnails at 64 KB).
     */
    private static byte[] thumbData(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = (float) THUMB_SIZE / Math.max(w, h);
        int tw = Math.max(1, Math.round(w * scale));
        int th = Math.max(1, Math.round(h * scale));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, tw, th, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
