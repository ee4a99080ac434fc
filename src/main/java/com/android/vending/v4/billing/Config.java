package com.android.vending.v4.billing;

public class Config {

    //Your License Key from the Play Console
    public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    //Your Merchant ID. This parameter is optional. Pass null if you don't plan to pass it.
    public static final String MERCHANT_ID = null;
    public static final String PRODUCT_ID_IAP = "iap.piggy.1";
    public static final String PRODUCT_ID_IAP_2 = "iap.piggy.2";
}
