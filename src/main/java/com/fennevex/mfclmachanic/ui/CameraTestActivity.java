package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.fennevex.mfclmachanic.log.Log;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Barcode scan for SerialNumberScanner: takes one picture through the system camera
 * (ACTION_IMAGE_CAPTURE, Bitmap in the "data" extra), decodes the barcode in it with ZXing and
 * returns result code 2 with the extras "barCode" (the code's text) and "barCodeString" (its
 * format, e.g. CODE_128). Without a readable barcode it returns RESULT_CANCELED.
 */
public class CameraTestActivity extends Activity {

	private static final String TAG = "CameraTestActivity";
	/** Result code SerialNumberScanner reads as "barcode scanned". */
	public static final int RESULT_BARCODE = 2;
	static final int SCAN_PIC = 1889;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			try {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), SCAN_PIC);
			} catch (ActivityNotFoundException e) {
				Log.printStackTrack(e);
				Toast.makeText(this, "No camera application found", Toast.LENGTH_LONG).show();
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != SCAN_PIC) {
			return;
		}
		setResult(RESULT_CANCELED);
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null
				&& data.getExtras().get("data") instanceof Bitmap) {
			Result barcode = decode((Bitmap) data.getExtras().get("data"));
			if (barcode != null) {
				Log.i(TAG, "Barcode " + barcode.getBarcodeFormat() + ": " + barcode.getText());
				Intent result = new Intent();
				result.putExtra("barCode", barcode.getText());
				result.putExtra("barCodeString", barcode.getBarcodeFormat().toString());
				setResult(RESULT_BARCODE, result);
			} else {
				Toast.makeText(this, "Barcode not found. Please try again", Toast.LENGTH_LONG).show();
			}
		}
		finish();
	}

	/**
	 * The barcode in the picture, or null when none can be read.
	 */
	private Result decode(Bitmap bitmap) {
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

			BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels)));
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
			hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
			return new MultiFormatReader().decode(binaryBitmap, hints);
		} catch (NotFoundException e) {
			Log.i(TAG, "No barcode in the picture");
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return null;
	}
}
