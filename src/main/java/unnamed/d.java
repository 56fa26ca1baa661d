package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import com.TalteTra.ChineseChess.Helper.Config;

/**
 * Loads images from the assets.
 */
public class d {
	public static Bitmap a(String name)
	{
		try
		{
			InputStream in=Config.GetContext().getAssets().open(name);
			Bitmap bmp=BitmapFactory.decodeStream(in);
			in.close();
			return bmp;
		}catch(IOException e)
		{
			throw new RuntimeException(e);
		}
	}
}
