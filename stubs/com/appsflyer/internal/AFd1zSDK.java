// Stand-in for an AppsFlyer internal event type.
package com.appsflyer.internal;

public class AFd1zSDK {}
