/*
 * Scans camera frames for a QR code and turns its text into one of two posts, then acts on the
 * server's answer. CameraFrames runs while the activity is resumed and hands each frame to
 * onFrame. A successful decode stops the frames and passes the text to handleDecode, which picks
 * the request and records type for finishListener; for a payment it also records nickname and
 * amount. Unknown text, a server refusal or a network error all restart the frames so scanning
 * goes on. Success either opens the success screen or shows the message and closes.
 */
package com.lantelin.sc.ZXingDemo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.ZXingDemo.camera.CameraFrames;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.UpdateCpninfoRequest;
import com.lantelin.sc.net.request.UserPay2scRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.CaptureSuccessActivity;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫（核销权限 H）：相机画面用 zxing 解码。
 * "barcode,infoId"（优惠券二维码）核销优惠券；"-1,userid,金额,昵称,手机"（付款二维码）向本商户付2SC币，
 * 成功后打开 CaptureSuccessActivity。
 */
public class CaptureActivity extends BaseActivity implements AsyncHttp.AsyncHttpListener, CameraFrames.Callback {

    private AsyncHttp mAsyncHttp;
    private CustomProgressDialog pdLoading;
    private ImageView capture_preview;
    // 付款二维码的昵称、金额
    private String username, price;
    // 0 核销优惠券，1 付款
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initTitle(this, "扫一扫");
        imgTitleBack.setVisibility(View.VISIBLE);
        capture_preview = (ImageView) findViewById(R.id.capture_preview);
        mAsyncHttp = new AsyncHttp(this, this);
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                mAsyncHttp.cancelPost();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Frames start on every resume and stop on every pause, so the camera is in use only while
        // this screen is in front.
        CameraFrames.start(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CameraFrames.stop();
    }

    /** 解码一帧；识别不到二维码时继续扫描 */
    @Override
    public void onFrame(Bitmap frame) {
        capture_preview.setImageBitmap(frame);
        int width = frame.getWidth(), height = frame.getHeight();
        // The ARGB pixels are copied into one array of width*height ints with row stride width.
        // For example, a 640x480 frame gives 307200 entries, which RGBLuminanceSource reads as
        // grey levels.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // UTF-8 is the decoding hint, so the Chinese nickname in a payment code comes through.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        try {
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
            // Frames stop before the post so that no later frame decodes again and starts a second
            // request while this one runs.
            CameraFrames.stop();
            handleDecode(text);
        } catch (ReaderException e) {
            // 没有二维码，等下一帧
        }
    }

    private void handleDecode(String text) {
        Context context = this;
        // Example: "-1,u1,50,nick,m1" splits into 5 parts with "-1" first and is a payment;
        // "ABC,7" splits into 2 parts and is a coupon.
        String[] s = text.split(",");
        // split drops trailing empty fields, so a payment code whose last field is empty has only
        // 4 parts and ends in the unrecognised branch.
        if (s.length == 5 && "-1".equals(s[0])) {
            // type, price and username are kept because finishListener runs only after the reply
            // and needs them.
            type = 1;
            price = s[2];
            username = s[3];
            UserPay2scRequest request = new UserPay2scRequest(context);
            request.fromuserid = s[1];
            request.number = s[2];
            request.username = s[3];
            request.mobile = s[4];
            // The scanning merchant is the receiver, so touserid and traderid come from the
            // logged-in user's stored values.
            request.touserid = PreManager.instance(context).getUserId();
            request.traderid = PreManager.instance(context).getTraderId();
            mAsyncHttp.postData(request);
        } else if (s.length == 2) {
            type = 0;
            UpdateCpninfoRequest request = new UpdateCpninfoRequest(context);
            request.barcode = s[0];
            request.infoid = s[1];
            request.userid = PreManager.instance(context).getUserId();
            mAsyncHttp.postData(request);
        } else {
            CustomToast.showToast(context, "无法识别的二维码");
            // onFrame already stopped the frames, so they must restart here or scanning would end.
            CameraFrames.start(this);
        }
    }

    @Override
    public void startListener() {
        if (!pdLoading.isShowing()) {
            pdLoading.setMessage(getString(R.string.msg));
            pdLoading.setCanceledOnTouchOutside(false);
            pdLoading.show();
        }
    }

    @Override
    public void finishListener(Response response) {
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
        }
        // On a null response only the dialog is closed; frames are not restarted.
        if (response == null) {
            return;
        }
        // Only a decode of "1" counts as success.
        if (!"1".equals(response.decode)) {
            // 失败：提示后继续扫描
            CustomToast.showToast(this, response.info);
            CameraFrames.start(this);
        } else if (type == 1) {
            Intent intent = new Intent(this, CaptureSuccessActivity.class);
            intent.putExtra("username", username);
            intent.putExtra("price", price);
            startActivity(intent);
            finish();
        } else {
            CustomToast.showToast(this, response.info);
            finish();
        }
    }

    @Override
    public void failedListener(Throwable error) {
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
        }
        CustomToast.showToast(this, getString(R.string.error));
        // A network error also resumes scanning.
        CameraFrames.start(this);
    }

    @Override
    public Class<? extends Response> getReponseClass() {
        return Response.class;
    }
}
