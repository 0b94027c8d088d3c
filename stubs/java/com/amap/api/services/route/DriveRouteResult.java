/* Stand-in for AMap search's DriveRouteResult (com.amap.api.services.route): only named by the
 * route listener; the RouteSearch stand-in plans walking routes only. */
package com.amap.api.services.route;

public class DriveRouteResult {
}
