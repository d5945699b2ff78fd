// Stand-in for ConvenientBanner: OnItemClickListener, only the members this app calls.
package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for ConvenientBanner's page click listener: only the members this app calls.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
