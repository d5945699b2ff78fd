// Stand-in for ConvenientBanner: CBViewHolderCreator, only the members this app calls.
package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for ConvenientBanner's holder factory: only the members this app calls.
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
