package ir.evlabex.otp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.evlabex.app.R;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Screen that collects an 11-character mobile number, posts it, and opens EntercodenumerActivity
 * once the server replies "ok".
 */
public class otpActivity extends AppCompatActivity {
	
	private HashMap<String, Object> requestBody = new HashMap<>();
	private HashMap<String, Object> reply = new HashMap<>();
	private HashMap<String, Object> requestParams = new HashMap<>();
	private final Intent nextsplash = new Intent();
	
	private ConstraintLayout linear1;
	private ImageView imageview1;
	private LinearLayout linear2;
	private LinearLayout sendButton;
	private ImageView imageview2;
	private EditText mobileEditText;
	private TextView textview1;
	private ImageView imageview3;
	
	private RequestNetwork req;
	private RequestNetwork.RequestListener _req_request_listener;
	private SharedPreferences app;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.otp);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		imageview1 = findViewById(R.id.imageview1);
		linear2 = findViewById(R.id.linear2);
		sendButton = findViewById(R.id.linear10);
		imageview2 = findViewById(R.id.imageview2);
		mobileEditText = findViewById(R.id.edittext1);
		textview1 = findViewById(R.id.textview1);
		imageview3 = findViewById(R.id.imageview3);
		req = new RequestNetwork(this);
		app = getSharedPreferences("data", MODE_PRIVATE);
		
		sendButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						// The request is never sent while an interface named like a tunnel is up;
						// vpn() returns false if interface enumeration throws.
						if(vpn()){
							SketchwareUtil.showMessage(getApplicationContext() , "فیلتر شکن خود را خاموش کنید");
						}else {
							// Only the length is checked, so any 11 characters pass, including
							// non-digits.
							if (mobileEditText.getText().toString().length() == 11) {
								try {
									requestBody = new HashMap<>();
									requestBody.put("mobile", mobileEditText.getText().toString());
									// The Gson round trip turns requestBody into a fresh HashMap<String,
									// Object> of the same content before it goes to the request.
									requestParams =  (new Gson()).fromJson(new Gson().toJson(requestBody), new TypeToken<HashMap<String, Object>>(){}.getType())  ;
									req.setParams(requestParams, RequestNetwork.REQUEST_BODY);
									// _req_request_listener is assigned after this click listener
									// is set, but it is read only when the click happens, by which
									// time initialize has finished assigning it.
									req.startRequestNetwork("POST", app.getString("otp_url", "https://web.otp-service.example/otp/otp-send.php"), "", _req_request_listener);
									SketchwareUtil.showMessage(getApplicationContext(), "کد بزودی ارسال می شود");
									// The button is enabled again only when the request fails or
									// its reply can't be read; after "bad req" it stays disabled.
									sendButton.setEnabled(false);
								} catch (Exception e) {
								}
							} else {
								SketchwareUtil.showMessage(getApplicationContext(), "شماره تلفن را به درستی وارد کنید");
							}
						}
					}
		});
		
		_req_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				try {
					// A body that is not a JSON object, or lacks "message", throws here; the catch
					// below handles it as a failed request.
					reply = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					if(reply.get("message").toString().equals("ok")){
						SketchwareUtil.showMessage(getApplicationContext(), "کد ارسال شد");
						// commit() writes synchronously, so the number is stored before the next
						// screen starts.
						app.edit().putString("mobile", mobileEditText.getText().toString()).commit();
						nextsplash.setClass(getApplicationContext(), EntercodenumerActivity.class);
						nextsplash.setAction(Intent.ACTION_VIEW);
						startActivity(nextsplash);
					}
					else {
						// Any other message value is ignored without feedback.
						if(reply.get("message").toString().equals("bad req")){
							SketchwareUtil.showMessage(getApplicationContext(), "خطایی در ارسال کد وجود دارد");
						}
					}
				} catch (Exception e) {
					onErrorResponse(_tag, e.getMessage());
				}
			}
			@Override
			public void onErrorResponse(String _tag, String _message) {
				SketchwareUtil.showMessage(getApplicationContext(), "خطایی در ارسال کد وجود دارد");
				sendButton.setEnabled(true);
			}
		};
	}
	
	private void initializeLogic() {
		_cardView("#2979ff", 50d, 50d, sendButton);
		_cardView("#eeeeee", 30d, 30d, linear2);
		mobileEditText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/yekan.ttf"), Typeface.BOLD);
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/yekan.ttf"), Typeface.BOLD);
	}
	/**
	 * Radius and elevation are cast to int and used as raw pixels, not dp: 50d gives a 50 px
	 * radius.
	 */
	public void _cardView(final String _c, final double _cornerRadius, final double _elevation, final View _view) {
		android.graphics.drawable.GradientDrawable ab = new android.graphics.drawable.GradientDrawable();
		ab.setColor(Color.parseColor(_c));
		ab.setCornerRadius((int)_cornerRadius);
		_view.setBackground(ab);
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
			 _view.setElevation((int)_elevation);
		} catch (Exception e) {}
	}


	public boolean vpn() {
			try {
				// Each interface whose name contains "tun", "ppp" or "pptp" counts as a VPN.
				List<NetworkInterface> list = Collections.list(NetworkInterface.getNetworkInterfaces());
				String iface = "";
				for (NetworkInterface networkInterface : list) {
					if (networkInterface.isUp()) {
						iface = networkInterface.getName();
					}
					Log.d("DEBUG", "IFACE NAME: " + iface);
					if (iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp")) {
						return true;
					}
				}
			} catch (Exception e2) {
	 e2.printStackTrace();
			}
			return false;
	}

	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive: min 1, max 6 gives nextInt(6) + 1, so 1 to 6.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// Only positions whose value is true are returned, as doubles.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
