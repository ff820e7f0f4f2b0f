// Stand-in for the Baidu search SDK's SuggestionSearch (not rebuilt): the project only declares a field of it.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
}
