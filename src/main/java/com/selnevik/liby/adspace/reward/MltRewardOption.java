/*
 * Immutable set of three values fixed at construction. The name and amount are passed to the CSJ
 * reward slot. Nothing is range-checked, so a null name or a negative amount is kept as given.
 */
package com.selnevik.liby.adspace.reward;

/**
 * The reward a caller grants for a watched video, and the orientation to show it in (0 = landscape).
 */
public class MltRewardOption {
    private final String rewardName;
    private final int rewardAmount;
    private final int orientation;

    public MltRewardOption(String rewardName, int rewardAmount, int orientation) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.orientation = orientation;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public int getOrientation() {
        return orientation;
    }
}
