/*
 * Static helpers that turn views and bitmaps into shareable files and hand them to WeChat, QQ or
 * the system share sheet. Views become bitmaps through viewBitmap or noneViewBitmap.
 * saveImageToGallery writes a bitmap as a JPEG under the app's external "MyDate" folder and
 * returns its path, which QQBitmapShare and toPDF build on. saveBitmapForPdf slices one tall
 * bitmap into A4 pages with cropBitmap, and the resulting file can go to sharePdfFile. The two
 * package checks scan installed apps for the WeChat and QQ package names.
 */
package com.jallevel.newyijianpadstu.errorbook.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.jallevel.core.common.application.HSHApplication;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.newyijianpadstu.errorbook.pdfutils.PdfItextUtil;
import com.itextpdf.text.PageSize;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ShareUtils {

    /**
     * Sends the bitmap to a WeChat chat with a 200 by 200 thumbnail. When WeChat is not installed
     * it only shows a toast and leaves the bitmap untouched.
     */
    public static void shareWxImage(Context context, Bitmap bitmap) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, HSHApplication.WXAPPID);

        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 200, 200, true);                //设置缩略图
        // The caller's bitmap is recycled here, after the thumbnail has been scaled from it, so
        // the caller must not draw or reuse it once this returns.
        bitmap.recycle();
        msg.setThumbImage(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

    /**
     * Builds QQ share parameters for a link with title, summary and target URL, then starts the
     * share from the given context, which must be an Activity for the cast to succeed.
     */
    public static void QQWebShare(Context context, String url, String title, String description) {
        Tencent mTencent = Tencent.createInstance(HSHApplication.QQAPPID, HSHApplication.instance().getApplicationContext(), "com.jallevel.newyijianpadstu.fileProvider");

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);// 标题
        params.putString("summary", description);// 摘要
        params.putString("targetUrl", url);// 内容地址
        params.putString("appName", "精准作业");// 应用名称
        mTencent.shareToQQ((Activity)context, params, null);
    }

    //qq分享图片
    public static void QQBitmapShare(Context context, Bitmap bitmap) {
        // QQ gets a local image path here, so the bitmap is first written to a JPEG file and that
        // file's absolute path is passed on. The context must again be an Activity.
        Tencent mTencent = Tencent.createInstance(HSHApplication.QQAPPID, HSHApplication.instance().getApplicationContext(), "com.jallevel.newyijianpadstu.fileProvider");
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        String imageUri = saveImageToGallery(context, bitmap);
        params.putString("imageLocalUrl", imageUri);
        params.putString("appName", "精准作业");
        params.putInt("cflag", 2);
        mTencent.shareToQQ((Activity) context, params, null);
    }

    //系统方式分享PDF文件
    public static void sharePdfFile(String pdfFileString, Context mContext) {
        File pdfFile = new File(pdfFileString);

        Uri uri;
        if (Build.VERSION.SDK_INT >= 24)
            uri = FileProvider.getUriForFile(mContext, "com.jallevel.newyijianpadstu.fileProvider", pdfFile);
        else
            uri = Uri.fromFile(pdfFile);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("*/*");
        // The read grant lets the receiving app open the content URI without holding storage
        // permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Checking for a handler first avoids ActivityNotFoundException and shows a message
        // instead when no app accepts the share.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        } else {
            MsgUtil.showMsg(mContext, "没有可以处理该文件的应用");
        }
    }

    /**
     * Captures the view as it is currently laid out, so the view must already have a nonzero width
     * and height, since Bitmap.createBitmap throws for zero sizes. A null view returns null.
     */
    public static Bitmap viewBitmap(View v) {
        if (null == v) {
            return null;
        }

        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        // The background, or plain white when there is none, is painted first so that transparent
        // areas of the view do not stay transparent in the bitmap.
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        v.draw(c);

        return screenshot;
    }

    /**
     * Writes the bitmap as a full-quality JPEG into the app-specific external "MyDate" directory,
     * not the public gallery, and returns the file's absolute path.
     */
    public static String saveImageToGallery(Context context, Bitmap bmp) {

        // 保存图片
        String storePath = context.getExternalFilesDir("MyDate").getAbsolutePath();

        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        // The millisecond timestamp keeps names distinct between calls, so earlier images are not
        // overwritten.
        String fileName = "Screen_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even when writing failed and the exception was only printed, so the
        // file may be missing or incomplete.
        return file.getAbsolutePath();
    }

    /**
     * 将未显示的视图按指定尺寸绘制为位图
     * @param v
     * @param width
     * @param height
     * @return
     */
    public static Bitmap noneViewBitmap(View v, int width, int height) {
        // Measuring with EXACTLY specs and then laying out gives a real size to a view that was
        // never attached, which draw needs. Without these steps getWidth would stay 0.
        if (null == v) {
            return null;
        }
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap screenshot;
        // The height is the requested one rather than the measured one, and the background here is
        // always white.
        screenshot = Bitmap.createBitmap(v.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        c.drawColor(Color.WHITE);
        v.draw(c);

        return screenshot;
    }

    /**
     * Builds a PDF named name in the "MyDate" folder with one image per bitmap, in list order.
     * Each bitmap first goes through saveImageToGallery because PdfItextUtil is handed a file
     * path, and those JPEGs stay in the folder afterwards.
     */
    public static void toPDF(List<Bitmap> mBitmapList, String name) {
        File path = new File(HSHApplication.instance().getExternalFilesDir("MyDate").getAbsolutePath());
        if (!path.exists()) {
            path.mkdirs();
        }
        try {
            PdfItextUtil pdfItextUtil = new PdfItextUtil(HSHApplication.instance().getExternalFilesDir("MyDate").getAbsolutePath() + "/" + name);

            if (mBitmapList.size() > 0) {
                for (int start = 0; start < mBitmapList.size(); start++) {
                    // The width argument is the iText A4 width minus 20 points, which is 575 for
                    // the 595-point page. The height argument is the bitmap's own pixel height.
                    pdfItextUtil.addImageToPdfCenterH(saveImageToGallery(HSHApplication.instance(), mBitmapList.get(start)), PageSize.A4.getWidth() - 20, mBitmapList.get(start).getHeight());
                }
            }

            // Any exception skips close and is only printed, so the caller gets no sign of
            // failure.
            pdfItextUtil.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 智能分割大图
    public static File saveBitmapForPdf(Bitmap bitmap, String filePath, String fileName, float dpi) {
        // Cuts one tall bitmap into A4 pages at a single scale and writes them to
        // filePath/fileName, so that directory must already exist. PdfDocument sizes pages in
        // points, and mils divided by 1000 are inches, so a dpi of 720 gives a pageDpi of 72 and
        // exactly A4 in points.
        PdfDocument document = new PdfDocument();
        // crop bitmap to A4 pdf size
        int pageDpi = (int) (dpi / 10);
        // PageSize直接转换为它的实际像素尺寸
        int A4_WIDTH = PrintAttributes.MediaSize.ISO_A4.getWidthMils() * pageDpi / 1000;
        // The scale maps the bitmap's full width onto the page width. For a 1190-pixel-wide bitmap
        // and a 595-point page it is 0.5, and with an 841-point page height each slice is then 841
        // / 0.5 = 1682 source rows.
        float pdfDocScale = (float) A4_WIDTH / bitmap.getWidth();
        int A4_HEIGHT = PrintAttributes.MediaSize.ISO_A4.getHeightMils() * pageDpi / 1000;
        // Source rows that fill one page height once scaled by pdfDocScale.
        int sliceHeight = (int) (A4_HEIGHT / pdfDocScale);
        int bitmapHeight = bitmap.getHeight();
        // Ceiling division: 2000 rows with a sliceHeight of 841 gives 3 pages, and the last page
        // holds 318 rows.
        int totalPages = bitmapHeight % sliceHeight == 0 ?
                bitmapHeight / sliceHeight : bitmapHeight / sliceHeight + 1;
        // scale original bitmap to pdf document size
        Matrix matrix = new Matrix();
        // The same matrix scales every slice, so all pages share one scale and the shorter last
        // slice just leaves blank space at the bottom of its page.
        matrix.postScale(pdfDocScale, pdfDocScale);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // crop bitmap
        for (int i = 0; i < totalPages; i++) {
            // This is the number of rows left. It is capped at one slice height, so only the final
            // page can be shorter.
            int height = bitmapHeight - sliceHeight * i;
            if (height / sliceHeight >= 1) {
                height = sliceHeight;
            }
            // Slices are sliceHeight rows of the source bitmap, which fill one page height once
            // the page scale is applied.
            Bitmap pageCreateBitmap = cropBitmap(bitmap, i, height, sliceHeight);
            // Page numbers start at 0, and every page gets the full A4 size whatever the slice
            // height.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(A4_WIDTH, A4_HEIGHT, i).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            // save current cropped bitmap info to document
            Canvas canvas = page.getCanvas();
            canvas.drawBitmap(pageCreateBitmap, matrix, paint);
            document.finishPage(page);
            // Each slice is recycled once it is drawn, so at most one cropped copy is held besides
            // the source bitmap.
            pageCreateBitmap.recycle();
        }
        // write pages to file
        File file = new File(filePath, fileName);
        FileOutputStream fos = null;
        try {
            // Any open or write error is only printed. The finally block still closes the document
            // and the stream, and the File is returned whether or not it was written.
            fos = new FileOutputStream(file);
            document.writeTo(fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            document.close();
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    // crop a part from a bitmap, return a sub bitmap
    public static Bitmap cropBitmap(Bitmap bitmap, int pageIndex, int bitmapHeight, int
            mainHeight) {
        // Copies full-width rows starting at pageIndex * mainHeight. Bitmap.createBitmap throws if
        // that start plus bitmapHeight runs past the source height, which is why the caller caps
        // the last slice to the rows left.
        return Bitmap.createBitmap(bitmap, 0, pageIndex * mainHeight, bitmap
                .getWidth(), bitmapHeight, null, false);
    }

    /**
     *判断微信是否安装
     * @param context
     * @return
     */

    public static boolean isWeixinAvilible(Context context) {

        // Returns true as soon as an installed package is named exactly "com.tencent.mm". A null
        // package list counts as not installed.
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager

        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息

        if (pinfo != null) {

            for (int i = 0; i < pinfo.size(); i++) {

                String pn = pinfo.get(i).packageName;

                if (pn.equals("com.tencent.mm")) {

                    return true;

                }

            }

        }
        return false;

    }

    //判断QQ是否安装
    public static boolean isQQAvilible(Context context) {
        // Same linear scan as the WeChat check, but matching the QQ package name
        // "com.tencent.mobileqq".
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager

        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息

        if (pinfo != null) {

            for (int i = 0; i < pinfo.size(); i++) {

                String pn = pinfo.get(i).packageName;

                if (pn.equals("com.tencent.mobileqq")) {

                    return true;

                }

            }

        }
        return false;
    }
}
