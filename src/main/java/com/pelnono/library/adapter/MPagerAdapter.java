/*
 * Serves pages to a FragmentStatePagerAdapter from a list that callers must supply through
 * setFragments before the pager asks for a count or an item. Returning POSITION_NONE makes every
 * page be rebuilt on notifyDataSetChanged, and every page title is empty.
 */
package com.pelnono.library.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MPagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;

    public MPagerAdapter(FragmentManager fm) {
        super(fm);
        // getFragments returns this same field, so fragments is still null after construction and
        // only gets a list from setFragments.
        fragments = getFragments();
    }

    private List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return "";
    }

}
