/*
 * Stand-in for the four ad networks' SDK banners, which can't be had here: a plain bar with the
 * network's name, 50/320 of the screen's width high. When the device has no active network
 * connection it takes itself out and reports the failure, after the caller has returned.
 */
package adstub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;

public class StubBanner extends View {
	private final String name;
	private final Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);

	public StubBanner(Context context, String name, final Runnable onFailed) {
		super(context);
		this.name=name;
		setContentDescription(name);
		int width=context.getResources().getDisplayMetrics().widthPixels;
		setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width*50/320));
		NetworkInfo info=((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info==null || !info.isConnected())
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (getParent()!=null)
						((ViewGroup) getParent()).removeView(StubBanner.this);
					onFailed.run();
				}
			});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.DKGRAY);
		paint.setColor(Color.WHITE);
		paint.setTextSize(getHeight()/2f);
		canvas.drawText(name+" ad", getHeight()/4f, getHeight()*0.65f, paint);
	}
}
