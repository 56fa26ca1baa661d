/*
 * Decodes a bitmap from the app's assets through Config's context. An asset that cannot be opened
 * is rethrown as a RuntimeException wrapping the IOException.
 */
package com.TalteTra.ChineseChess.Helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads images from the assets.
 */
public class AssetHelper {
	public static Bitmap LoadBitmap(String name)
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
