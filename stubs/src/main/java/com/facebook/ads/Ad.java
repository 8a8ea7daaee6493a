// Stand-in for Facebook Audience Network (com.facebook.ads), which no registry serves. It serves no
// ad: only the members the app calls, written from its callers.
package com.facebook.ads;

public interface Ad {
}
