/*
 * Stand-in for the Baidu map SDK (not served by any registry), a map renderer's plain stand-in
 * written from the callers in src: a point of interest tapped on the map (the
 * stand-in raises no taps).
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
