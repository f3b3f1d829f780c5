/*
 * Callback contract with one no-argument method, LoadMore, that implementers supply.
 */
package com.fenvinor.techmainstay.interfaces;

public interface ILoadMore {
    void LoadMore();
}
