// Stand-in for the Audience Network SDK's AdError: the error passed to onError. The stand-in
// ads never fail, so nothing creates one.
package com.facebook.ads;

public class AdError {
}
