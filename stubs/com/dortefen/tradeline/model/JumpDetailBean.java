// Stand-in for the maker's trade-line library: what a jump to a detail page carries.
package com.dortefen.tradeline.model;

public class JumpDetailBean {
    public String full_path;
    public String infoID;
    public String infoLog;
}
