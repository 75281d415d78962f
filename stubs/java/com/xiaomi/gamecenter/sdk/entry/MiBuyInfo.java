/*
 * Keeps an order; only cpOrderId and amount read back.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Bundle;

/** Stand-in for Xiaomi's SDK: one order to pay. */
public class MiBuyInfo {
    private String cpUserInfo, cpOrderId;
    private int amount;
    private Bundle extraInfo;

    public void setCpUserInfo(String cpUserInfo) { this.cpUserInfo = cpUserInfo; }
    public String getCpOrderId() { return cpOrderId; }
    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public void setExtraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; }
}
