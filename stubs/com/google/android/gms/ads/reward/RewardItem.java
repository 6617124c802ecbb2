/* Stand-in for the AdMob SDK (no ads are fetched): the reward that a watched video earns. */
package com.google.android.gms.ads.reward;

public class RewardItem {
}
