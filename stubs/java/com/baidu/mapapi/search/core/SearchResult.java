/* Stand-in for the map search's result base (com.baidu.mapapi.search.core.SearchResult): written for this project; not the real library. */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error;
}
