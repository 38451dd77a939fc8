// Stand-in for Google Mobile Ads (com.google.android.gms.ads): only what this app calls; see README.md.
// No adapters in the stand-in, so no members.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
}
