/*
 * Combines display geometry with general helpers. create builds a snapshot of screen size and
 * density from resource and window metrics. Static methods perform a plain HTTP GET, look up
 * resource IDs by name in the app's package, locate external storage and test strings for
 * emptiness.
 */
package com.dravora.adsdk;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.IOException;
import java.lang.reflect.Field;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class ScreenMetrics
{

	private int width;
	private int height;
	/**
	 * The constructor overwrites these; densityDpi keeps the default when reflection fails.
	 */
	private float density = 1.0f;
	private int densityDpi = DisplayMetrics.DENSITY_DEFAULT;
	private int shortSide;
	private int longSide;

	/**
	 * dm1 supplies width, height, density and densityDpi; dm2 supplies the sides only when
	 * densityDpi is the default.
	 */
	private ScreenMetrics(DisplayMetrics dm1, DisplayMetrics dm2)
	{

		this.width = dm1.widthPixels;
		this.height = dm1.heightPixels;
		this.density = dm1.density;

		this.densityDpi = DisplayMetrics.DENSITY_DEFAULT;
		try
		{
			// Reflection with a catch-all keeps the default whenever the field cannot be read.
			Field f1 = dm1.getClass().getField("densityDpi");
			if (f1 != null)
				this.densityDpi = f1.getInt(dm1);
		}

		catch (Throwable t)
		{
		}

		int dpi = DisplayMetrics.DENSITY_DEFAULT;
		try
		{
			Field f2 = dm2.getClass().getField("densityDpi");
			if (f2 != null)
				dpi = f2.getInt(dm2);
		}

		catch (Throwable t)
		{
		}

		// At the default dpi the sides come from dm2 scaled by its density, e.g. 320x480 at 1.5
		// gives 480x720. Otherwise dm1's pixel size is used as is.
		if (this.densityDpi == DisplayMetrics.DENSITY_DEFAULT)
		{
			this.shortSide = Math.round(dm2.widthPixels * dm2.density);
			this.longSide = Math.round(dm2.heightPixels * dm2.density);
		}

		else
		{
			this.shortSide = width;
			this.longSide = height;
		}

		// Normalises orientation so shortSide is never larger than longSide, e.g. 800x480 becomes
		// 480 and 800.
		if (shortSide > longSide)
		{
			int tmp = shortSide;
			shortSide = longSide;
			longSide = tmp;
		}
	}

	public final int getShortSide()
	{
		return shortSide;
	}

	public final float getDensity()
	{
		return density;
	}

	/**
	 * Returns null if any lookup throws, so callers must check the result.
	 */
	public static ScreenMetrics create(Context ctx)
	{
		try
		{
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE));
			wm.getDefaultDisplay().getMetrics(dm);
			DisplayMetrics resourceMetrics = ctx.getResources().getDisplayMetrics();
			return new ScreenMetrics(resourceMetrics, dm);
		} catch (Throwable t)
		{
			t.printStackTrace();
		}

		return null;
	}

	/**
	 * Connects within 15 s, waits up to 20 s for data and does not follow redirects, so a 3xx
	 * response is returned to the caller.
	 */
	public static HttpResponse httpGet(String url) throws IOException
	{
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 20000);
		HttpClientParams.setRedirecting(client.getParams(), false);
		HttpGet get = new HttpGet(url);
		get.setHeader("Content-Type", "application/x-www-form-urlencoded");
		get.setHeader("Charset", "UTF-8");
		return client.execute(get);
	}

	/**
	 * Returns 0 when no resource of that name and type exists, as getIdentifier does.
	 */
	public static int getDrawableId(Context context, String name)
	{
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static int getLayoutId(Context context, String name)
	{
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getViewId(Context ctx, String viewId)
	{
		return ctx.getResources().getIdentifier(viewId, "id", ctx.getPackageName());
	}

	public static String getSdcardPath()
	{
		// Returns the empty string when external storage is not mounted.
		return isSdcardMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
	}

	public static boolean isSdcardMounted()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static boolean isEmpty(String content)
	{

		if (content == null || content.length() == 0)
		{
			return true;
		}
		return false;
	}
}
