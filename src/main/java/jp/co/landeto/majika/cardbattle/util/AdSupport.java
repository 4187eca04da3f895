/*
 * Interface for ads: icon and banner setup, full-screen ads prepared, shown and closed by scene
 * name, and pause, resume and terminate hooks.
 */
package jp.co.landeto.majika.cardbattle.util;

import android.view.View;

public interface AdSupport {
	public void setupIcon(View view);
	public void setupBanner();
	public void fitBanner(View layout);
	public void setupFull(String sceneName);
	public boolean showFull(String sceneName);
	public void handleCloseAd(String sceneName);
	public void resumeAd();
	public void pauseAd();
	public void terminateAd();
}
