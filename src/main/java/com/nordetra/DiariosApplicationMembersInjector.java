package com.nordetra;

import app.ads.NativeAdProvider;
import app.ads.SdkInitializer;

import wa.MembersInjector;

public final class DiariosApplicationMembersInjector implements MembersInjector<DiariosApplication> {

  public static void injectSdkInitializer(DiariosApplication instance,
      SdkInitializer sdkInitializer) {
    instance.sdkInitializer = sdkInitializer;
  }

  public static void injectNativeAdProvider(DiariosApplication instance,
      NativeAdProvider nativeAdProvider) {
    instance.nativeAdProvider = nativeAdProvider;
  }
}
