package unnamed;

import android.content.Context;

public final class InterstitialLoader implements java.lang.Runnable
{
	public final Context context;
	public final String adUnitId;
	public final com.google.android.gms.ads.AdRequest request;
	public final InterstitialLoadCallback listener;

	public InterstitialLoader(Context context, String adUnitId, com.google.android.gms.ads.AdRequest adRequest, InterstitialLoadCallback adLoadCallback)
	{
		this.context = context;
		this.adUnitId = adUnitId;
		this.request = adRequest;
		this.listener = adLoadCallback;
	}

	@Override
	public final void run()
	{
		// Copies the fields into locals before the load call.
		Context context = this.context;
		String adUnitId = this.adUnitId;
		com.google.android.gms.ads.AdRequest adRequest = this.request;
		InterstitialLoadCallback adLoadCallback = this.listener;

		try
		{
			new com.google.android.gms.internal.ads.n5(context, adUnitId).ٴٴٴٴٴ(adRequest.ٴ(), adLoadCallback);
		}
		catch (IllegalStateException e)
		{
			com.google.android.gms.internal.ads.vc.ٴٴٴ(context).ٴ(e, "InterstitialAd.load");
		}
	}
}
