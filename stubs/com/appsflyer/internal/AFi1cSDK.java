// Stand-in for an AppsFlyer internal request type.
package com.appsflyer.internal;

public class AFi1cSDK {}
