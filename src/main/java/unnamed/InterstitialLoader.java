/*
 * Wraps one InterstitialAd.load call with fixed arguments as a Runnable, so the load can be handed
 * to whatever thread or handler runs it; the result reaches the stored callback.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import timber.log.Timber;

public final class InterstitialLoader implements java.lang.Runnable
{
	public final Context context;
	public final String adUnitId;
	public final com.google.android.gms.ads.AdRequest request;
	public final InterstitialAdLoadCallback listener;

	public InterstitialLoader(Context context, String adUnitId, com.google.android.gms.ads.AdRequest adRequest, InterstitialAdLoadCallback adLoadCallback)
	{
		this.context = context;
		this.adUnitId = adUnitId;
		this.request = adRequest;
		this.listener = adLoadCallback;
	}

	@Override
	public final void run()
	{
		// An IllegalStateException from the load is logged through Timber and swallowed, so it
		// never escapes run() into the thread executing this task.
		try
		{
			InterstitialAd.load(context, adUnitId, request, listener);
		}
		catch (IllegalStateException e)
		{
			Timber.e(e, "InterstitialAd.load");
		}
	}
}
