// Stand-in for anjlab in-app billing (no store here): nothing is ever purchased, so none is made.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
    private PurchaseInfo() {
    }
}
