// Stand-in for the Baidu search SDK's SearchResult (not rebuilt): the error code shared by search results.
// With no search service every result carries NETWORK_ERROR.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    public SearchResult() {
    }

    public SearchResult(ERRORNO error) {
        this.error = error;
    }

    /**
     * Only three codes exist here; the SDK's enum has more.
     */
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }
}
