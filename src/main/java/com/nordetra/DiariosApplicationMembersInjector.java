/*
 * Copies the two ad dependencies into a DiariosApplication's public fields, as a Dagger
 * MembersInjector. injectMembers calls get() on each provider every time it runs, setting the
 * native ad provider first and then the SDK initializer. The static methods let a component set a
 * single field directly, without creating an injector instance.
 */
package com.nordetra;

import app.ads.NativeAdProvider;
import app.ads.SdkInitializer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiariosApplicationMembersInjector implements MembersInjector<DiariosApplication> {

  private final Provider<NativeAdProvider> nativeAdProvider;

  private final Provider<SdkInitializer> sdkInitializer;

  public DiariosApplicationMembersInjector(Provider<NativeAdProvider> nativeAdProvider,
      Provider<SdkInitializer> sdkInitializer) {
    this.nativeAdProvider = nativeAdProvider;
    this.sdkInitializer = sdkInitializer;
  }

  @Override
  public void injectMembers(DiariosApplication instance) {
    injectNativeAdProvider(instance, nativeAdProvider.get());
    injectSdkInitializer(instance, sdkInitializer.get());
  }

  public static void injectSdkInitializer(DiariosApplication instance,
      SdkInitializer sdkInitializer) {
    instance.sdkInitializer = sdkInitializer;
  }

  public static void injectNativeAdProvider(DiariosApplication instance,
      NativeAdProvider nativeAdProvider) {
    instance.nativeAdProvider = nativeAdProvider;
  }
}
