// Stand-in for the maker's detail framework: the base of a block's bean.
package com.dortefen.tradeline.detail.bean;

public class DBaseCtrlBean {
}
