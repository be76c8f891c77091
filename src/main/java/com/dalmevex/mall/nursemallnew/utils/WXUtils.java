/*
 * Shares a web page to WeChat through the app's message API, optionally with a thumbnail fetched
 * by Fresco. shareUrl decides whether a thumbnail can be had and ends in send, either at once or
 * from one of the image pipeline's callbacks. send packs the url, title, description and thumbnail
 * bytes into a request and hands it to NurseApp.getMsgApi().
 */
package com.dalmevex.mall.nursemallnew.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享
 */
public final class WXUtils {
    /**
     * Side in pixels of the square thumbnail; the fetched image is scaled to 150×150 without
     * keeping its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    private WXUtils() {
    }

    /**
     * 分享网页，scene 0 为微信好友；先取 imageUrl 的图片做缩略图，取不到时不带缩略图分享。
     */
    public static void shareUrl(final String webUrl, String imageUrl, final String title, final String description, final int scene) {
        if (StringUtils.isEmpty(imageUrl)) {
            send(webUrl, title, description, null, scene);
            return;
        }
        // The callbacks run on the UI thread through the immediate executor. A failed fetch still
        // shares, just without a thumbnail.
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(imageUrl)), null)
                .subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        // The decoded bitmap belongs to Fresco and is only held during this
                        // callback, so the scaled copy is made here, before send compresses it.
                        send(webUrl, title, description, bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true), scene);
                    }

                    @Override
                    protected void onFailureImpl(DataSource dataSource) {
                        send(webUrl, title, description, null, scene);
                    }
                }, UiThreadImmediateExecutorService.getInstance());
    }

    private static void send(String webUrl, String title, String description, Bitmap thumb, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The thumbnail goes out as JPEG at quality 80, and the resulting bytes become
            // thumbData.
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
            msg.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current milliseconds makes the transaction string differ between requests.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        NurseApp.getMsgApi().sendReq(req);
    }
}
