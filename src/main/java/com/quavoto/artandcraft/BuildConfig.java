/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.quavoto.artandcraft;

public final class BuildConfig {
  // Fields from default config.
  // baseUrl and floderurl point at the content server stand-in on this machine (stubs/).
  public static final String baseUrl = "http://localhost:8765/list";
  public static final String floderurl = "http://localhost:8765/";
  public static final String pass = "stub-pass";
  public static final String apikey = "stub-api-key";
  public static final String plyer_Activity_banner_ad_unit_id = "stub-player-banner";
  public static final String viewPager_Activity_banner_ad_unit_id = "stub-list-banner";
  public static final String fav_dwonload_interstitial = "stub-save-interstitial";
  public static final String fav_share_interstitial = "stub-share-interstitial";
}
