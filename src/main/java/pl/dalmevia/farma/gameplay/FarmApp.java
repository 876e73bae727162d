/*
 * Application entry that installs MultiDex before the app code runs, applies an empty VM policy on
 * create, and then fixes a campaign index in private preferences.
 */
package pl.dalmevia.farma.gameplay;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import java.util.Random;

public class FarmApp extends Application 
{

	private String prefsName = "pl.digitalvirgo.bramkasms";
	private String campaignKey = "showCampaign";
	private int campaignIndex;
	
	/**
	 * -1 means nothing is stored yet. On first launch a random index from 0 to 4 is saved, and
	 * later launches reuse it.
	 */
	private void initCampaign()
	{
		SharedPreferences prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		campaignIndex = prefs.getInt(campaignKey, -1);
		if(campaignIndex == -1)
		{
			Random rand = new Random();
			campaignIndex = rand.nextInt(5);
			prefs
					.edit()
					.putInt(campaignKey, campaignIndex)
					.apply();
		}
		
	}

	@Override
	protected void attachBaseContext(Context base) 
	{
		super.attachBaseContext(base);
		// Runs in `attachBaseContext` so that the secondary dex files are available before
		// `onCreate`.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() 
	{
		super.onCreate();
		
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		
		initCampaign();
	}
	
	@Override
	public void onTerminate() 
	{
		super.onTerminate();
	}
}
