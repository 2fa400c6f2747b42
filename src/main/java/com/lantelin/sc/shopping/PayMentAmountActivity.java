/*
 * Builds a QR code for paying on site, without any network call. When the button is tapped, the
 * entered amount is compared with the balance stored in PreManager. If it does not exceed the
 * balance, ZXing encodes a comma-separated text into a 400×400 matrix: a fixed "-1", then the user
 * id, amount, nickname and mobile. The matrix is copied pixel by pixel into an ARGB bitmap, the
 * bitmap is shown in the image view, and the container holding it is made visible.
 */
package com.lantelin.sc.shopping;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;

import java.util.Hashtable;

public class PayMentAmountActivity extends BaseActivity implements View.OnClickListener{

	private EditText layout_pay_edit;
	private Button create_btn;
	private RelativeLayout layout_pay_rela;
	private ImageView layout_pay_img;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_payment_amount);
		initTitle(context, "现场支付");
		imgTitleBack.setVisibility(View.VISIBLE);
		
		initView();
	}

	private void initView(){
		
		layout_pay_edit = (EditText) findViewById(R.id.layout_pay_edit);
		create_btn = (Button) findViewById(R.id.create_btn);
		create_btn.setOnClickListener(this);
		layout_pay_rela = (RelativeLayout) findViewById(R.id.layout_pay_rela);
		layout_pay_img = (ImageView)findViewById(R.id.layout_pay_img);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_btn:
			// Both values are parsed with Double.parseDouble, so an empty or non-numeric entry
			// throws NumberFormatException, which ends the click without building a code.
			double remainCurrency;
			double wirteMoney;
			try {
				remainCurrency = Double.parseDouble(PreManager.instance(context).getRemainCurrency());
				wirteMoney = Double.parseDouble(layout_pay_edit.getText().toString());
			} catch (NumberFormatException e) {
				break;
			}
			// Equal amounts pass: with a balance of 50, an entry of 50 builds a code and an entry
			// of 50.01 shows the low-balance toast.
			if(wirteMoney>remainCurrency){
				CustomToast.showToast(this, "您的余额不足");
			}else{
				try {          
                     QRCodeWriter writer = new QRCodeWriter();          
                     // The raw edit text is used, not the parsed double, so an entry of "050" is
                     // encoded as typed: "-1,<user>,050,<nick>,<mobile>".
                     String cv = "-1"+","+PreManager.instance(context).getUserId()+","+layout_pay_edit.getText().toString()+","+PreManager.instance(context).getNickName()+","+PreManager.instance(context).getMobile();          
                     if (cv == null || "".equals(cv) || cv.length() < 1) {          
                         return;          
                     }          
                    BitMatrix martix = writer.encode(cv,BarcodeFormat.QR_CODE, 400, 400);          
           
                     System.out.println("w:" + martix.getWidth() + "h:" + martix.getHeight());          
                     Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();          
                     // Sets UTF-8 as the character set, so non-ASCII text such as the nickname is
                     // encoded as UTF-8 bytes in the code.
                     hints.put(EncodeHintType.CHARACTER_SET, "utf-8");          
                     BitMatrix bitMatrix = new QRCodeWriter().encode(cv,BarcodeFormat.QR_CODE, 400, 400, hints);          
                     // The buffer is row-major: module (x, y) is stored at y*400+x, e.g. x=3, y=2
                     // is index 803. Set modules become opaque black and all others opaque white.
                     int[] pixels = new int[400 *400];          
                     for (int y = 0; y < 400; y++) {          
                      for (int x = 0; x < 400; x++) {          
                       if (bitMatrix.get(x, y)) {          
                        pixels[y * 400 + x] = 0xff000000;  
                       }           
                       else {          
                        pixels[y * 400 + x] = 0xffffffff;  
                       }          
                         
                      }          
                     }          
                     Bitmap bitmap = Bitmap.createBitmap(400, 400,          
                       Bitmap.Config.ARGB_8888);          
                     // The stride of 400 matches the row width used to fill the buffer, so the
                     // rows line up.
                     bitmap.setPixels(pixels, 0, 400, 0, 0, 400, 400);          
                     layout_pay_img.setImageBitmap(bitmap);  
                     layout_pay_rela.setVisibility(View.VISIBLE);
                 } catch (WriterException e) {          
                     e.printStackTrace();          
                 } catch (Exception e) {          
                     e.printStackTrace();          
                 }          
			}
			break;
		}
	}
}
