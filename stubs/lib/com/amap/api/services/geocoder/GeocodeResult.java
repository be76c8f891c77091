// Stand-in for the AMap search SDK's GeocodeResult (server not reachable); no forward geocoding is asked for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
