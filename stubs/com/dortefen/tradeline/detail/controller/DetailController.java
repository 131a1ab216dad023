// Stand-in for the maker's detail framework: what a detail page's parts tell it.
package com.dortefen.tradeline.detail.controller;

public class DetailController {
    public interface DetailItemListener {
        void onItemClick(int position);
    }
}
