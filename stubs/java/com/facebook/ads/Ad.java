// Stand-in for the Facebook Audience Network interface of the same name (the SDK is not in the registry).
package com.facebook.ads;

public interface Ad {
}
