/*
 * Sends a recorded voice buffer to the chat API as a multipart POST, doing all of its work in the
 * constructor. The request fields depend on whether a member id is stored. A spinner dialog shows
 * while the request runs. Success shows a toast, logs the response and calls the
 * VoiceSentListener. Failure shows a translated error toast.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenbetix.como.library.App;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.apache.http.Header;

public class VoiceChatUploader {

	public SpinnerDialog saveDialog; 
	public VoiceChatUploader(final Activity activity, final VoiceSentListener callback, final SharedPreferences preferences, byte[] buffer, int menuPosition, String urlString) {
		
		// When offline, the constructor returns without sending and without any message or
		// callback.
		if (!AppUtils.isOnline(activity))
			return;
		final RequestParams params = new RequestParams();
		// A stored member id selects the logged-in field set: login type, member id and videoId.
		// Otherwise the menu name is sent as NavigationName.
		if (preferences.getString("Member_id", null) != null) {
	        params.put("audio", new ByteArrayInputStream(buffer), "voice.mp3");
	        params.put("loginType", "FB");
	        params.put("uuid", AppUtils.getAndroidId(activity));
	        // The null check above guarantees a stored id, so the "000" default is not used on
	        // this path.
	        params.put("loginId", preferences.getString("Member_id", "000"));
	        params.put("videoId", App.menu.getName(menuPosition));
		}
		else {
	        params.put("audio", new ByteArrayInputStream(buffer), "voice.mp3");
	        params.put("NavigationName", App.menu.getName(menuPosition));
	        params.put("uuid", AppUtils.getAndroidId(activity));
		}
        params.put("MessageEditText", "[Audio]");	
		// The :app_id placeholder in the query string is replaced with App.appId.
		String url = (App.apiUrl + "?action=addChat&appId=:app_id").replace(":app_id", App.appId);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {
				
				@Override
				public void onStart() {
					
					// The dialog is created here, and the success and failure handlers assume it
					// exists, which depends on onStart running before them.
					saveDialog = new SpinnerDialog(activity, "talkdialog", App.appConfig);    								
					if (!saveDialog.isShowing()) {						
						saveDialog.show();				
					}
				}
				
				@Override
				public void onSuccess(int responseCode, Header[] headers, byte[] responseBody) {
					
                    if (saveDialog.isShowing())            		
                    	saveDialog.cancel();
					
					// If the activity or callback is null, the dialog still closes but no toast is
					// shown and no callback fires.
					if (activity != null && callback != null) {
						Toast.makeText(activity, R.string.SENT_VOICE, Toast.LENGTH_SHORT).show();
						// The response body is decoded with the platform default charset.
						AppUtils.logWebAction("onSuccess", responseCode + "  " + Arrays.toString(headers) + "  " + new String(responseBody));
						callback.onVoiceSent();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] response, Throwable throwable) {
					
                    if (saveDialog.isShowing())            		
                    	saveDialog.cancel();					
					// The failure text is looked up in the translations for the language stored in
					// preferences.
					if (activity != null)
						Toast.makeText(activity, App.translations.translate(AppUtils.getLanguage(preferences), "@cs_toast_fail"), Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onRetry(int retryNo) {
				}
			});		
	}		
}
