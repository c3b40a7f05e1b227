/* Stand-in for the AMap search SDK (not rebuilt here: it geocodes through the vendor's search service): the answer to a point-to-address query; GeocodeSearch here makes none (callers only ask for addresses to points), so this type only appears in the listener's signature. */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
