/*
 * Relays each VideoAdListener callback unchanged to the listener given at construction, and does
 * nothing when that listener is null. As an AdListenerBase, it can be handed to code that works
 * with that base type.
 */
package com.sdk.ad.request;

import com.sdk.ad.base.listener.VideoAdListener;
import com.sdk.ad.base.render.AdInfo;

public class AdStateListenerWrapper extends AdListenerBase
		implements VideoAdListener {
	/**
	 * The target of every forwarded call; it is set once by the constructor and never replaced
	 * here.
	 */
	private VideoAdListener listener;

	public AdStateListenerWrapper(VideoAdListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAdError(AdInfo ad, int code, String msg) {
		if (listener != null) {
			listener.onAdError(ad, code, msg);
		}
	}

	@Override
	public void onAdLoaded(AdInfo ad) {
		if (listener != null) {
			listener.onAdLoaded(ad);
		}
	}

	@Override
	public void onAdShow(AdInfo ad) {
		if (listener != null) {
			listener.onAdShow(ad);
		}
	}

	@Override
	public void onAdClick(AdInfo ad) {
		if (listener != null) {
			listener.onAdClick(ad);
		}
	}

	@Override
	public void onVideoStart(AdInfo ad) {
		if (listener != null) {
			listener.onVideoStart(ad);
		}
	}

	@Override
	public void onVideoPause(AdInfo ad) {
		if (listener != null) {
			listener.onVideoPause(ad);
		}
	}

	@Override
	public void onVideoComplete(AdInfo ad) {
		if (listener != null) {
			listener.onVideoComplete(ad);
		}
	}

	@Override
	public void onAdClose(AdInfo ad) {
		if (listener != null) {
			listener.onAdClose(ad);
		}
	}

}
