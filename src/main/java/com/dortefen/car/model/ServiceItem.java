/*
 * Plain data: a title, a show log string and a list of entry strings.
 */
package com.dortefen.car.model;

import java.util.List;

/**
 * A service layer: its title, show log and entries.
 */
public class ServiceItem {
    public String title;
    public String showlog;
    public List<String> list;
}
