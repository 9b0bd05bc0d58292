/*
 * Static helpers used across the app: color and bitmap manipulation, resource and preference
 * lookups, MD5 hashing and a character-shifting text encoding built on it, permission checks and
 * requests, connectivity checks, and several dialogs. Most methods stand alone and work only on
 * the Context, Activity, Editor or values the caller passes in. Two static fields are shared
 * state: typeface, which loadTypeface overwrites, and dialog, which showImageDialog sets and its
 * photo-tap listener reads back through getDialog to dismiss it. encodeWithKey and decodeWithKey
 * both take their shift sequence from md5Hash, so a string round-trips only when both calls use
 * the same key.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenbetix.como.library.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Every member is static, so the class is used without instances, and any state it keeps is shared
 * by all callers.
 */
public class AppUtils {

	/**
	 * Holds the font from the most recent loadTypeface call; each call replaces it.
	 */
	public static Typeface typeface;
	/**
	 * The endpoint addresses are public and not final, so any class can read or reassign them at
	 * runtime.
	 */
	public static String apiUrl = "https://api.vendor.example/app.php";
	public static String secondaryApiUrl = "https://portal.vendor.example/app.php";
	public static String shopApiUrl = "https://shop.client.example/api/app.php";
	/**
	 * Only the latest dialog from showImageDialog is kept; a second call overwrites the field, and
	 * getDialog then returns the newer one.
	 */
	public static Dialog dialog;

	/**
	 * Scales each RGB channel by 0.8 and rounds, leaving alpha unchanged; for example (200, 100,
	 * 50) becomes (160, 80, 40).
	 */
	public static int darkenColor(int color) {
		int a = Color.alpha(color);
		int r = Math.round(Color.red(color) * 0.8f);
		int g = Math.round(Color.green(color) * 0.8f);
		int b = Math.round(Color.blue(color) * 0.8f);
		return Color.argb(a, Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));
	}

	/**
	 * On API 23 and later, Context.getColor is called directly; on older versions the lookup goes
	 * through ContextCompat.
	 */
	public static int getColor(Context c, int id) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return c.getColor(id);
		}
		return ContextCompat.getColor(c, id);
	}

	public static Dialog getDialog() {
		return dialog;
	}

	/**
	 * SRC_IN keeps the source's alpha and replaces its color, so opaque pixels take the given
	 * color and transparent areas stay transparent. The result is a new ARGB_8888 bitmap of the
	 * same size, and the input bitmap is not modified.
	 */
	public static Bitmap tintBitmap(Bitmap bitmap, int color) {
		Paint paint = new Paint();
		Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	    paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
	    Canvas canvasResult = new Canvas(bitmapResult);
	    canvasResult.drawBitmap(bitmap, 0, 0, paint);
	    return bitmapResult;
	}

	/**
	 * Builds the asset path from assetCode, so "body" loads "fonts/body.ttf". The font is also
	 * stored in the static typeface field.
	 */
	public static Typeface loadTypeface(Context context, String assetCode) {
		typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/" + assetCode + ".ttf");
		return typeface;
	}
	
	/**
	 * Decodes the resource at full size, then scales it. The factors multiply each side, so a
	 * 100x50 bitmap with scaleX 2 and scaleY 0.5 becomes 200x25. The true argument turns on
	 * filtering to smooth the scaled pixels. drawableId must name a bitmap resource, because a
	 * null decode result fails at getWidth.
	 */
	public static Drawable createScaledDrawable(Resources res, int drawableId,
			float scaleX, float scaleY) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, drawableId);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix scaleMatrix = new Matrix();
		scaleMatrix.postScale(scaleX, scaleY);
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				scaleMatrix, true);
		Drawable scaledDrawble = new BitmapDrawable(res, scaledBitmap);
		return scaledDrawble;
	}

	/**
	 * Works like createScaledDrawable, but starts from a bitmap the caller supplies.
	 * Bitmap.createBitmap returns the scaled copy, and the source bitmap is left unmodified.
	 */
	public static Drawable createScaledDrawableFromBitmap(Resources res, Bitmap bitmap,
			float scaleX, float scaleY) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix scaleMatrix = new Matrix();
		scaleMatrix.postScale(scaleX, scaleY);
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				scaleMatrix, true);
		Drawable scaledDrawble = new BitmapDrawable(res, scaledBitmap);
		return scaledDrawble;
	}


	/**
	 * Asks the content resolver for the file-path column of contentUri and reads it from the first
	 * row. Returns null when the resolver gives no cursor.
	 */
	public static String getRealPathFromUri(Activity activity,
			Uri contentUri) {
		String result;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.getContentResolver().query(contentUri,
				proj, null, null, null);
		if (cursor == null) {
			result = null;
		} else {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			result = cursor.getString(column_index);
			cursor.close();
		}
		return result;
	}

	/**
	 * Reads the APPID string resource; getAppIdFromContext does the same for any Context.
	 */
	public static String getAppId(Application application) {
		return application.getString(R.string
				.APPID);
	}

	public static String getAppIdFromContext(Context cxt) {
		return cxt.getString(R.string
				.APPID);
	}


	/**
	 * Returns the lowercase hex MD5 of the message's US-ASCII bytes, or "wrong" when MD5 is
	 * unavailable.
	 */
	public static String md5Hash(String message) {
		String md5 = "wrong";
		try {
			MessageDigest md = MessageDigest
					.getInstance("MD5");
			md.update(message.getBytes(Charset.forName("US-ASCII")), 0,
					message.length());
			byte[] digest5 = md.digest();
			BigInteger bigInt = new BigInteger(1, digest5);
			String hashtext = bigInt.toString(16);
			// Now we need to zero pad it if you actually want the full
			// 32 chars.
			while (hashtext.length() < digest5.length << 1) {
				// BigInteger.toString drops leading zeros, so a digest whose first byte is 0x0a
				// yields 31 hex characters. Formatting with %032x pads the result back to 32, so
				// the loop runs at most once.
				hashtext = String.format("%0" + (digest5.length << 1)
						+ "x", bigInt);
			}
			md5 = hashtext;
			return md5;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5;
	}

	// encrypt encryptText with encryptKey
	public static String encodeWithKey(String encryptText, String encryptKey) {
		// Each character is shifted up by (hash character % 32), cycling through the 32-character
		// MD5 hex of the key. The digits '0' to '9' give shifts of 16 to 25, and 'a' to 'f' give
		// shifts of 1 to 6. For example, a hash character 'a' turns 'H' (72) into 'I' (73).
		String newKey = md5Hash(encryptKey);
		String cipher_text = "";
		for (int i = 0; i < encryptText.length(); i++) {
			char c = encryptText.charAt(i);
			char k = newKey.charAt(i % newKey.length());
			cipher_text += (char) (c + (k % 32));
		}
		return cipher_text;
	}

	// decrypt cipher text with key
	public static String decodeWithKey(String cipher_text, String key) {
		String plain_text = "";
		String newKey = md5Hash(key);
		for (int i = 0; i < cipher_text.length(); i++) {
			char c = cipher_text.charAt(i);
			char k = newKey.charAt(i % newKey.length());
			plain_text += (char) ((int) c - (k % 32));
		}
		return plain_text;
	}


	/**
	 * Returns the stored language code, or "en" when none has been saved.
	 */
	public static String getLanguage(SharedPreferences prefs) {
		return prefs.getString("language", "en");
	}
	
	
	
	/**
	 * Shows url full-screen in a zoomable PhotoView inside a borderless, transparent dialog. The
	 * dialog is sized from the screenWidth and screenHeight preferences, with defaults of 720 and
	 * 1280. The dialog is stored in the static field so the tap listener can dismiss it.
	 */
	public static void showImageDialog(final Activity act, String url) {
		SharedPreferences prefs = act.getSharedPreferences(
				act.getString(R.string.KEY), Context.MODE_PRIVATE);
		dialog = new Dialog(act);
		// The window feature must be requested before setContentView adds content; requesting it
		// afterwards throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		LayoutInflater li = act.getLayoutInflater();
		View v = li
				.inflate(
						R.layout.imagedialog,
						null);
		dialog.setContentView(v);
		WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();
		// Multiplying by 1.0 keeps the stored size unchanged, so the window matches the saved
		// screen dimensions exactly.
		params.width = (int) (prefs.getInt("screenWidth", 720) * 1.0);
		params.height = (int) (prefs.getInt("screenHeight", 1280) * 1.0);
		dialog.getWindow().setAttributes(params);
		final PhotoView photoView = (PhotoView) v
				.findViewById(R.id.imageView);
		photoView
				.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

					@Override
					public void onPhotoTap(
							View view, float x,
							float y) {
						// Dismisses whatever dialog the static field holds at tap time. If a later
						// showImageDialog call replaced the field, the tap dismisses that newer
						// dialog.
						AppUtils.getDialog().dismiss();
					}
				});
		// Hands url to App.imageLoader, which puts the image into photoView.
		App.imageLoader.load(url).into(photoView);
		photoView.getLayoutParams().height = (int) (prefs.getInt(
				"screenHeight", 1280) * 1.0);
		photoView.getLayoutParams().width = (int) (prefs
				.getInt("screenWidth", 720) * 1.0);
		dialog.show();
	}

	/**
	 * Returns true only when all three permissions are granted; any one missing gives false.
	 */
	public static boolean hasStorageAndCameraPermissions(Activity activity) {
		int wr_status = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int rd_status = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		int ca_status = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.CAMERA);
		if (wr_status == PackageManager.PERMISSION_GRANTED
				&& rd_status == PackageManager.PERMISSION_GRANTED
				&& ca_status == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}

	public static boolean hasRecordAudioPermission(Activity activity) {
		int au_status = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.RECORD_AUDIO);
		if (au_status == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}

	public static boolean hasCamera(Context context) {
		if (context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			return true;
		}
		return false;
	}

	/**
	 * A null target gives false. Otherwise the whole string must match the platform EMAIL_ADDRESS
	 * pattern, because matches() does not accept partial matches.
	 */
	public static boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}


	/**
	 * Returns true after handing a matching URL to an external app through an ACTION_VIEW intent,
	 * which tells the WebView not to load it. Every other URL returns false. If no app can handle
	 * the intent, ActivityNotFoundException is caught and false is returned, so the WebView tries
	 * the URL itself.
	 */
	public static boolean shouldOverrideUrl(String url, Context context, WebView view) {
		boolean shouldOverrideUrl = false;
		try {
			logWebAction("webAction_url", url);

			if (url != null) {
				//Check against scheme list
				boolean MATCH = url.startsWith(("hsbcpaymepay://") )|| url.startsWith("whatsapp://")
						|| url.startsWith("octopus://") || url.startsWith("itmss://") || url.contains("mailto:")
						|| url.startsWith("tel:")|| url.startsWith("https://s.openrice.com")
						|| url.contains("https://m.me");

				if(MATCH) {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					context.startActivity(i);

						// After the hand-off, the WebView steps back to its previous page when it
						// has one.
						if (view.canGoBack()) {
							view.goBack();
						}
					return true;
				}
			}
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return shouldOverrideUrl;
	}

	// Logging hook; intentionally does nothing.
	public static void logWebAction(String key, String value){
	}

	/**
	 * Reads 1024-byte chunks until read returns -1 and appends each one, so the array holds the
	 * whole remaining stream. The caller keeps ownership of is, which is not closed here.
	 */
	public static byte[] readStream(InputStream is) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int nRead = 0;
		while (nRead != -1) {
			nRead = is.read(data);
			if (nRead != -1) {
				bo.write(data, 0, nRead);
			}
		}
		bo.close();
		return bo.toByteArray();
	}

	/**
	 * Makes two decode passes. The first reads only the dimensions, so it allocates no pixels, and
	 * the second decodes with a sample size. The sample size is the longer side divided by the
	 * matching screen side; for example, a 4000x3000 image on a 1080-wide screen gives 4000/1080 =
	 * 3. The decoder rounds that down to a power of two, which is 2. Square images use the height
	 * branch.
	 */
	public static Bitmap loadRotatedBitmap(Context context, String photoPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photoPath, options);
		int imageWidth = options.outWidth;
		int imageHeight = options.outHeight;
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		int scaleFactor = 1;
		options.inSampleSize = scaleFactor;
		if (imageWidth > imageHeight) {
			if (imageWidth > screenWidth) {
				scaleFactor = imageWidth / screenWidth;
				options.inSampleSize = scaleFactor;
			}
		} else {
			if (imageHeight > screenHeight) {
				scaleFactor = imageHeight / screenHeight;
				options.inSampleSize = scaleFactor;
			}
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
		// Returns null when the file cannot be decoded, before any EXIF work.
		if (bitmap == null) {
			return null;
		}
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(photoPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// When EXIF cannot be read or has no orientation tag, the orientation falls back to
		// NORMAL, the angle stays 0, and the bitmap is copied without rotation.
		String orientString = exif == null ? null : exif
				.getAttribute(ExifInterface.TAG_ORIENTATION);
		int orientation = orientString != null ? Integer.parseInt(orientString)
				: ExifInterface.ORIENTATION_NORMAL;
		int rotationAngle = 0;
		// Only the 90, 180 and 270 tags rotate; every other tag leaves the angle at 0.
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			rotationAngle = 90;
		}
		if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			rotationAngle = 180;
		}
		if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			rotationAngle = 270;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(rotationAngle);
		Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return rotatedBitmap;

	}

	/**
	 * Always uses the same "temp.jpg" at the external storage root. createNewFile leaves an
	 * existing file in place, so repeated calls share one file. An IOException is only printed,
	 * and the File is still returned. Returns null when external storage is not mounted.
	 */
	public static File createTempImageFile() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File tempPicture = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
			try {
				tempPicture.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return tempPicture;
		} else {
			return null;
		}
	}

	public static Uri createImageUri(Activity act) {
		ContentResolver contentResolver = act.getContentResolver();
		ContentValues cv = new ContentValues();
		// Titles the new MediaStore entry with the current time in yyyyMMdd_HHmmss form.
		// ContentResolver.insert may return null, and this method passes that null through.
		cv.put(MediaStore.Images.Media.TITLE,
				new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));
		Uri uri = contentResolver.insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
		return uri;
	}

	/**
	 * Asks for all of storageAndCameraPermissions if any one of them is missing. The result
	 * arrives in the activity's onRequestPermissionsResult with request code 1.
	 */
	public static void requestCameraPermissions(Activity activity) {
		int wr_status = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int rd_status = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		int ca_status = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.CAMERA);
		if (wr_status != PackageManager.PERMISSION_GRANTED
				|| rd_status != PackageManager.PERMISSION_GRANTED
				|| ca_status != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, storageAndCameraPermissions, 1);
		}
	}

	/**
	 * Passed by requestAllPermissions; it has the three storage and camera permissions plus
	 * RECORD_AUDIO.
	 */
	public static final String[] allPermissions = new String[] {
		Manifest.permission.READ_EXTERNAL_STORAGE,
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
		Manifest.permission.RECORD_AUDIO,
		Manifest.permission.CAMERA,
	};

	public static final String[] storageAndCameraPermissions = new String[] {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA,
	};

	/**
	 * Asks for all four permissions if any one is missing; the result comes back with request code
	 * 111.
	 */
	public static void requestAllPermissions(Activity activity) {
		int wr_status = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int rd_status = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		int ca_status = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.CAMERA);
		int au_status = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.RECORD_AUDIO);
		if (wr_status != PackageManager.PERMISSION_GRANTED
				|| rd_status != PackageManager.PERMISSION_GRANTED
				|| ca_status != PackageManager.PERMISSION_GRANTED
				|| au_status != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, allPermissions, 111);
		}
	}
	
	/**
	 * Marks the shop member as logged out and removes the stored account fields. commit writes
	 * synchronously before it returns.
	 */
	public static void clearShopLogin(SharedPreferences.Editor edt) {
		edt.putBoolean("HKShop_Member_login", false);
		edt.remove("memberloginPw");
		edt.remove("memberID");
		edt.remove("vendorID");
		edt.remove("username");
		edt.remove("email");
		edt.remove("branch");
		edt.remove("currency");
		edt.remove("vendorNameZH");
		edt.remove("vendorNameEN");
		edt.commit();
	}

	/**
	 * FB_Login is reset to App.noTokenTag rather than removed, so readers find the no-token marker
	 * instead of a missing key.
	 */
	public static void clearMemberPrefs(SharedPreferences.Editor edt) {
		edt.putString("FB_Login", App.noTokenTag);
		edt.putBoolean("Fb_plus_Member_login", false);
		edt.remove("Member_id");
		edt.remove("Member_status");
		edt.remove("Member_Name");
		edt.remove("Member_Email");
		edt.remove("Member_Gender");
		edt.remove("Member_Height");
		edt.remove("Member_Weight");
		edt.remove("Member_birth_year");
		edt.remove("Member_birth_month");
		edt.remove("Member_birth_day");
		edt.commit();		
	}

	/**
	 * Drops App's static chat and session references; restartActivity calls this before it
	 * relaunches the activity.
	 */
	public static void clearAppState() {
			App.talkAdapter = null;
			App.chatMessages = null;
			App.chatHistoryAdapter = null;
			App.sessionManager = null;
	}

	/**
	 * Each check accepts either mobile or Wi-Fi on its own, so a device with mobile available and
	 * Wi-Fi connected also counts as online.
	 */
	public static boolean isOnline(Context context) {
		if (isNetworkAvailable(context) && isNetworkConnected(context)) {
			return true;
		}
		return false;
	}

	/**
	 * Looks only at the mobile and Wi-Fi network types; other transports do not count toward the
	 * result.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = conManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = conManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((mobileInfo != null && mobileInfo.isAvailable())
				|| (wifiInfo != null && wifiInfo.isAvailable())) {
			return true;
		}
		return false;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = conManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = conManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((mobileInfo != null && mobileInfo.isConnected())
				|| (wifiInfo != null && wifiInfo.isConnected())) {
			return true;
		}
		return false;
	}

	/**
	 * The default height here is 1080, while showImageDialog defaults to 1280. The stored int is
	 * returned widened to float.
	 */
	public static float getScreenHeight(Activity act) {
		// retrieve Shared preferences
		SharedPreferences prefs = act.getSharedPreferences(
				act.getString(R.string.KEY), Context.MODE_PRIVATE);
		return prefs.getInt("screenHeight", 1080);
	}

	public static float getScreenWidth(Activity act) {
		SharedPreferences prefs = act.getSharedPreferences(
				act.getString(R.string.KEY), Context.MODE_PRIVATE);
		return prefs.getInt("screenWidth", 720);
	}

	public static void showNoNetworkDialog(Context context) {
		// The dialog is created as a progress type and then switched to the warning type. The
		// title is set twice, and the final text is "No Network".
		LoadingDialog loadingDialog = new LoadingDialog(context, LoadingDialog.PROGRESS_TYPE);
		loadingDialog.setTitleText("Loading");
		loadingDialog.changeAlertType(LoadingDialog.WARNING_TYPE);
		loadingDialog.setTitleText("No Network");
		loadingDialog.setContentText("Please check your internet connection.");
		loadingDialog.setCancelText("Retry");
		loadingDialog.setConfirmText("Exit");
		loadingDialog.showCancelButton(true);
		loadingDialog.show();
	}

	public static void hideKeyboard(Activity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = activity.getCurrentFocus();
		// Does nothing when no view in the activity has focus, because there is no window token to
		// pass.
		if (v != null)
			inputManager.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Finishes the activity and starts its own intent again, so the new instance gets the original
	 * extras with App state already cleared.
	 */
	public static void restartActivity(Activity activity) {
		AppUtils.clearAppState();
		Intent intent = activity.getIntent();
		activity.finish();
		activity.startActivity(intent);
	}

	/**
	 * errorCode chooses the title, message and buttons, and a null activity shows nothing. The
	 * dialog cannot be cancelled, so the user must press a button. For "P", the negative button
	 * reads "Exit" and the positive reads "OK". "S" has only a Retry button. For unknown codes,
	 * the message shows the fixed code 7 instead of errorCode.
	 */
	public static void showErrorDialog(final Activity activity, final String errorCode,
			final RetryCallback callback) {
		if (activity != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			String retryString = "Retry";
			String exitString = "Exit";
			switch (errorCode) {
				case "P":
					builder.setTitle("Testing in progress");
					retryString = "Exit";
					exitString = "OK";
					break;
				case "S":
					builder.setTitle("Service suspended");
					builder.setMessage("Please contact our customer service for assistance.");
					break;
				case "001":
					builder.setTitle("Error Message");
					builder.setMessage("Please check your network connection.(Code :" + errorCode + ")");
					break;
				case "MD5_ERR":
					builder.setTitle("Error Message");
					builder.setMessage("Please check your network connection.(Code :" + errorCode + ")");
					break;
				default:
					builder.setTitle("Error Message");
					builder.setMessage("Please check your network connection.(Code :7)");
					break;
			}
			builder.setNegativeButton(retryString, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// "P" finishes and then falls into recreate. "S", "001" and "MD5_ERR" recreate
					// the activity, and any other code only finishes it.
					switch (errorCode) {
						case "P":
							activity.finish();
							// falls through to recreate
						case "S":
						case "001":
						case "MD5_ERR":
							activity.recreate();
							break;
						default:
							activity.finish();
					}
				}
			});
			// The positive button is left out for "S". For "P" it calls the callback, when one is
			// given, instead of finishing the activity.
			if (!errorCode.equals("S")) {
				builder.setPositiveButton(exitString, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (errorCode.equals("P")) {
							if (callback != null) {
								callback.navigateToSplash();
							}
						} else {
							activity.finish();
						}
					}
				});
			}
			AlertDialog dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	public static String getAndroidId(Activity activity) {
		return Settings.Secure.getString(activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Groups thousands, keeps up to two decimals and drops trailing zeros. FLOOR rounds toward
	 * negative infinity: 1234.567 gives "1,234.56", 5 gives "5", and -1.234 gives "-1.24".
	 */
	public static String formatDecimal(BigDecimal amount) {
		DecimalFormat nf = new DecimalFormat("#,##0.00");
		nf.setRoundingMode(RoundingMode.FLOOR);
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(2);
		return nf.format(amount);
	}

	public static String formatDouble(Double input) {
		// valueOf goes through Double.toString, so 0.1 stays 0.1 rather than its exact binary
		// expansion. A null input fails when it is unboxed.
		BigDecimal value = BigDecimal.valueOf(input);
		return formatDecimal(value);
	}

	/**
	 * Hashes the bytes in the platform's default charset and writes two hex digits per byte, so
	 * the result is always 32 characters. Returns "wrong" when MD5 is unavailable.
	 */
	public static String md5Hex(String message) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(message.getBytes());
			byte[] md5 = md.digest();
			StringBuilder ret = new StringBuilder(md5.length << 1);
			for (int i=0; i<md5.length; i++) {
				ret.append(Character.forDigit((md5[i] & 0xf0) >> 4, 16));
				ret.append(Character.forDigit(md5[i] & 0xf, 16));
			}
			return ret.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "wrong";
	}

	/**
	 * Parses the string with URL, then rebuilds it with the multi-argument URI constructor, which
	 * percent-quotes illegal characters; a path containing "a b" comes back as "a%20b". Returns
	 * null when either parse fails.
	 */
	public static String normalizeUrl(String turl) {
		String result = null;
		URL url = null;
		try {
			url = new URL(turl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		try {
			URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
					url.getPath(), url.getQuery(), url.getRef());
			result = uri.toString();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return result;
	}

}
