/*
 * Turns the card number passed as the "number" extra into a QR code image and shows the optional
 * hospital name. Encoding runs on a worker thread started once the ImageView has been laid out,
 * and the bitmap is set back on the UI thread.
 */
package com.velmenix.guahao.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velmenix.health.R;

public class ZXcodeActivity extends BaseActivity{
	private ImageView btn_back;
	private ImageView zxcode_img;
	private TextView titletext;
	private TextView hospital_name_tv;//医院名称
	
	private String code;
	private String hospitalName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxcode);
		findViewById();
		initView();
	}
	@Override
	protected void findViewById() {
		zxcode_img = (ImageView) this.findViewById(R.id.zxcode_img);
		titletext = (TextView) this.findViewById(R.id.titletext);
		btn_back = (ImageView) this.findViewById(R.id.btn_back);
		hospital_name_tv = (TextView) this.findViewById(R.id.hospital_name_tv);
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZXcodeActivity.this.finish();
			}
		});
	}
	@Override
	protected void initView() {
		
		final Intent intent = getIntent();
		// Without a card number the screen closes after one second and no code is generated.
		if(intent.hasExtra("number")&&!TextUtils.isEmpty(intent.getStringExtra("number"))){
		}else{
			Toast.makeText(getApplicationContext(), "没有就诊卡号,页面将在1秒后关闭!", Toast.LENGTH_SHORT).show();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					ZXcodeActivity.this.finish();
				}
			}, 1000);
			return;
		}
		code = intent.getStringExtra("number");
		if(intent.hasExtra("hospitalName")){
			hospitalName = intent.getStringExtra("hospitalName");
			hospital_name_tv.setText(hospitalName);
		}
		titletext.setText("二维码");
		
		
		// post runs after layout, when getWidth and getHeight return real sizes; encoding then
		// moves off the UI thread and runOnUiThread sets the result.
		zxcode_img.post(new Runnable() {
			@Override
			public void run() {
				final int w = zxcode_img.getWidth();
				final int h = zxcode_img.getHeight();
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Bitmap bitmap = generateQRCode(code,w,h);
						if(bitmap==null){
							try {
								// A failed encode is only logged; the null bitmap still reaches
								// setImageBitmap, which leaves the image empty.
								throw new Exception("图片生成失败!");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								zxcode_img.setImageBitmap(bitmap);
							}
						});
					}
				}).start();
				
			}
		});
	}





	/**
	 * 将矩阵转换为二维码位图
	 * 
	 * @param matrix
	 *            矩阵
	 * @return 二维码位图
	 */
	private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
		// Pixels are stored row by row: column i and row j map to index i + j * w, so with w = 500
		// the module at (3, 2) lands at 1003. A set bit is black, an unset one white.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] rawData = new int[w * h];
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				int color = Color.WHITE;
				if (matrix.get(i, j)) {
					color = Color.BLACK;
				}
				rawData[i + (j * w)] = color;
			}
		}

		// RGB_565 holds pure black and white; setPixels uses stride w to match rawData's row
		// layout.
		Bitmap bitmap = Bitmap.createBitmap(w, h,Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);  
		return bitmap;
	}
	/**
	 * 根据内容生产二维码
	 */
	private Bitmap generateQRCode(String content, int w, int h) {
        Bitmap bitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            // QRCodeWriter fits the code into a 500 by 500 matrix; a WriterException is logged and
            // makes the method return null.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE,
                    500, 500);
            bitmap = bitMatrix2Bitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
