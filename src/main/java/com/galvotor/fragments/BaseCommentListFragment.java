/*
 * Base for comment lists that only turns section headers off.
 */
package com.galvotor.fragments;

public abstract class BaseCommentListFragment extends BaseListFragment
{
    @Override
    public boolean canShowSectionHeaders()
    {
        return false;
    }
}
