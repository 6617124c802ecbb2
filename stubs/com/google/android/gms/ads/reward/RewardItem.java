/* Stand-in for the AdMob SDK (no ads are fetched): the reward that a watched video earns. */
package com.google.android.gms.ads.reward;

public class RewardItem {
    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
