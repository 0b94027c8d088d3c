/* Stand-in for ConvenientBanner's CBViewHolderCreator: makes a new Holder for each banner page. */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {

    /**
     * A new Holder for one page.
     */
    Object createHolder();
}
