// Stand-in for the Baidu map SDK: the map's gesture and control settings (none are used here).
package com.baidu.mapapi.map;

public class UiSettings {
}
