package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.fennevex.mfclmachanic.log.Log;

import java.io.ByteArrayOutputStream;

/**
 * Takes one picture through the system camera (ACTION_IMAGE_CAPTURE, which hands back the picture
 * as a Bitmap in its "data" extra) and returns it as JPEG bytes in the extra "data" with result
 * code 1, which is what its callers test for. With the boolean extra KEY_PHOTO_RESIZED_OR_NOT set
 * to true the picture is scaled down to fit within MAX_WIDTH x MAX_HEIGHT and compressed harder.
 * A cancelled or failed capture returns RESULT_CANCELED without data.
 */
public class CameraActivity extends Activity {

	private static final String TAG = "CameraActivity";
	public static String KEY_PHOTO_RESIZED_OR_NOT = "photo_resized_or_not";
	/** Result code the callers read as "photo taken". */
	public static final int RESULT_PHOTO_TAKEN = 1;
	static final int CAMERA_PIC = 1888;
	static final int MAX_WIDTH = 640, MAX_HEIGHT = 480;
	boolean resize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resize = getIntent().getBooleanExtra(KEY_PHOTO_RESIZED_OR_NOT, false);

		// On recreation the camera was already asked; its answer comes to onActivityResult.
		if (savedInstanceState == null) {
			try {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_PIC);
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
		if (requestCode != CAMERA_PIC) {
			return;
		}
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null
				&& data.getExtras().get("data") instanceof Bitmap) {
			try {
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				int quality = 100;
				if (resize) {
					bitmap = scaleDown(bitmap);
					quality = 50;
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
				Log.i(TAG, "Photo " + bitmap.getWidth() + "x" + bitmap.getHeight() + ", "
						+ out.size() + " bytes");

				Intent result = new Intent();
				result.putExtra("data", out.toByteArray());
				setResult(RESULT_PHOTO_TAKEN, result);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				setResult(RESULT_CANCELED);
			}
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * Keeps the aspect ratio; a picture that already fits is returned as it is.
	 */
	private Bitmap scaleDown(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width <= MAX_WIDTH && height <= MAX_HEIGHT) {
			return bitmap;
		}
		float scale = Math.min((float) MAX_WIDTH / width, (float) MAX_HEIGHT / height);
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
				Math.max(1, Math.round(height * scale)), true);
	}
}
